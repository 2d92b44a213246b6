/*
 * Turns each emitted editor into a view state paired with that editor. A null editor yields
 * Loading; otherwise Loaded is built from the editor's title, sticky, scrolling and footer view
 * states.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.v8.AssignModeEditor
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.EvviNiaState

class AssignEditorFlow(
    private val source: Flow<AssignModeEditor?>,
) : Flow<Pair<BulkAssignViewState, AssignModeEditor?>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<BulkAssignViewState, AssignModeEditor?>>,
    ) {
        source.collect { editor ->
            val state = editor?.run {
                val title = getEditorViewState().title
                val stickyViewStates = getStickyViewStates()
                // Alert fields start null for later stages to fill. The first sticky view state
                // must be an EvviNiaState, and a footer that is not a button leaves the save
                // button null.
                BulkAssignViewState.Loaded(
                    title = title,
                    stickyPrompt = stickyViewStates[0] as EvviNiaState,
                    rows = getScrollingViewStates(),
                    saveButtonViewState = getFooterViewState() as? ButtonViewState,
                    alertCardViewState = null,
                    alertViewState = null,
                    sendBackPresses = false,
                )
            } ?: BulkAssignViewState.Loading
            collector.emit(state to editor)
        }
    }
}
