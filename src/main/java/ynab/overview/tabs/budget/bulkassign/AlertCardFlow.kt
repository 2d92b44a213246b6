/*
 * Maps each view state and editor pair to the same pair with the Loaded state's alert card view
 * state filled in from the editor. Loading passes through unchanged, and the editor is emitted
 * again so later stages can read it.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.v8.AssignModeEditor

class AlertCardFlow(
    private val source: Flow<Pair<BulkAssignViewState, AssignModeEditor?>>,
) : Flow<Pair<BulkAssignViewState, AssignModeEditor?>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<BulkAssignViewState, AssignModeEditor?>>,
    ) {
        source.collect { (state, editor) ->
            val stateWithAlertCards = when (state) {
                is BulkAssignViewState.Loaded -> {
                    // A Loaded state needs a non-null editor here; AssignEditorFlow emits Loaded
                    // only when its editor is non-null.
                    state.copy(
                        alertCardViewState = editor!!.getAlertCardViewState(),
                    )
                }
                BulkAssignViewState.Loading -> state
            }
            collector.emit(stateWithAlertCards to editor)
        }
    }
}
