/*
 * Models the goal-details screen as either Loading, which has no title, or Ready, whose title
 * comes from its editor view state.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import ynab.sharedlibrary.v8.GoalDetailEditorViewState
import ynab.sharedlibrary.v8.ViewStateSection

sealed class GoalDetailsViewState(
    private val title: String?,
) {
    data class Ready(
        val editorViewState: GoalDetailEditorViewState,
        val viewStateSections: List<ViewStateSection>,
    ) : GoalDetailsViewState(editorViewState.title)

    data object Loading : GoalDetailsViewState(title = null)
}
