/*
 * Describes the budget tab's screen states. A loading state and two slide states always hide the
 * app bar. A categories state carries a visible app bar along with the row list, selection, row
 * mode and the states of its dialogs, sheets and alerts. Categories also derives selection and
 * edit-mode flags from its own fields.
 */
package ynab.overview.tabs.budget

import app.category.BudgetRowViewState
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.ViewState

sealed class BudgetTabState2(
    open val appBarViewState: AppBarState
) {
    data object Loading : BudgetTabState2(AppBarState.Hidden)

    data class Slides(val url: String) : BudgetTabState2(AppBarState.Hidden)

    data class IntroSlides(val url: String, val currencyText: String) : BudgetTabState2(AppBarState.Hidden)

    /**
     * Narrows appBarViewState to Visible, so this state can never carry a hidden app bar.
     */
    data class Categories(
        override val appBarViewState: AppBarState.Visible,
        val scrollableViewStates: List<BudgetRowViewState> = emptyList(),
        val selection: Selection = Selection.None,
        val budgetRowMode: BudgetRowMode = BudgetRowMode.Default,
        val stickyViewState: ViewState? = null,
        val sendBackPresses: Boolean = false,
        val showRefreshing: Boolean = false,
        val removalFlowAlertViewState: AlertViewState?,
        val alertCardViewState: AlertCardViewState?,
        val ftueStepForDiffing: FTUEStep,
        val budgetTabModeForAnalytics: BudgetTabMode,
        val displayOptionsDialogViewState: DisplayOptionsDialogViewState?,
        val focusedViews: FocusedViewBottomSheetViewState,
        val monthPickerViewState: YnabMonthPickerViewState?,
    ) : BudgetTabState2(appBarViewState) {
        /**
         * This is computed once at construction, not on each read. Because Categories is a data
         * class, copy rebuilds the object and re-evaluates this from the new fields.
         */
        val hasSelectedCategory: Boolean = selection is Selection.SelectedCategory

        val editMode: Boolean = budgetRowMode == BudgetRowMode.Edit

        val notEditMode: Boolean = !editMode

        /**
         * Unlike the flags above, this looks up the selected row on every read. For example, if
         * the selected identifier belongs to the third row, it yields 2. If no row matches, the -1
         * from indexOfFirst becomes null.
         */
        val selectedIndex: Int?
            get() =
                when(val selection: Selection = selection) {
                    is Selection.SelectedCategory ->
                        scrollableViewStates.indexOfFirst { it.viewState.identifier == selection.viewStateIdentifier }
                            .takeIf{ it >= 0 }
                    Selection.None -> null
                }
    }
}
