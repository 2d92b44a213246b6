package ynab.app.transaction

import kotlinx.coroutines.flow.Flow

// Keeps only EditDate actions and maps them to side effects
class EditDateMapper : (Flow<Action>) -> Flow<*> {

	fun toSideEffects(actions: Flow<Action>) = EditDateFlow(actions).mapToSideEffect()

	/**
	 * Lets the mapper be passed anywhere a Flow-to-Flow function is expected.
	 */
	override fun invoke(actions: Flow<Action>): Flow<*> = toSideEffects(actions)
}
