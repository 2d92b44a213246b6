/*
 * Models the goal detail editing screen as either loading or ready; only the ready state carries
 * the editor content, the sections to show and optional date or month picker requests.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import ynab.app.navigation.FlexibleDatePickerDialogFragment
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.sharedlibrary.v8.GoalDetailEditorViewState
import ynab.sharedlibrary.v8.ViewStateSection

/**
 * Each subclass fixes the title: null while loading, the editor view state's title once ready,
 * which the fragment shows as the toolbar title.
 */
sealed class EditGoalDetailsViewState private constructor(open val title: String?) {

    /** Data is still loading. */
    data object Loading : EditGoalDetailsViewState(null)

    /** Data is loaded and ready to show. */
    data class Ready(
        val editorViewState: GoalDetailEditorViewState,
        val viewStateSections: List<ViewStateSection>,
        val datePickerData:
            Pair<String, FlexibleDatePickerDialogFragment.Configuration>?,
        val monthPickerData: Pair<String, YnabMonthPickerViewState>?,
    ) : EditGoalDetailsViewState(title = editorViewState.title)
}
