package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

// Keeps only EditDate actions and maps them to side effects
class EditDateMapper : (Flow<Action>) -> Flow<*> {

	fun toSideEffects(actions: Flow<Action>) = sideEffects104(EditDateFlow(actions).filterNotNull())

	/**
	 * Lets the mapper be passed anywhere a Flow-to-Flow function is expected.
	 */
	override fun invoke(actions: Flow<Action>): Flow<*> = toSideEffects(actions)
}
