/*
 * Builds the SetFrequency pipeline: actions are filtered to SetFrequency by
 * SpecialSideEffect11Flow, and the filtered flow is passed to SideEffects34Map.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow

internal class SpecialSideEffect11Mapper : (Flow<Any?>) -> Flow<Any?> {
    override fun invoke(actions: Flow<Any?>): Flow<Any?> {
        return SideEffects34Map(
            SpecialSideEffect11Flow(
                upstream = actions,
            ),
        )
    }
}
