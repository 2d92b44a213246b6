/*
 * Fills each Loaded state's alert view state from its paired editor and leaves Loading unchanged.
 * It emits the state alone and drops the editor.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.v8.AssignModeEditor

class AlertFlow(
    private val source: Flow<Pair<BulkAssignViewState, AssignModeEditor?>>,
) : Flow<BulkAssignViewState> {
    override suspend fun collect(
        collector: FlowCollector<BulkAssignViewState>,
    ) {
        source.collect { (state, editor) ->
            val stateWithAlerts = when (state) {
                is BulkAssignViewState.Loaded -> {
                    // The copy keeps every other field, including an alert card set by an earlier
                    // stage.
                    state.copy(
                        alertViewState = editor!!.getAlertViewState(),
                    )
                }
                BulkAssignViewState.Loading -> state
            }
            collector.emit(stateWithAlerts)
        }
    }
}
