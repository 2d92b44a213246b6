package ynab.overview.tabs.budget

import ynab.sharedlibrary.v8.ActionSheetViewState
import ynab.sharedlibrary.v8.CategoryRecategorizationViewState
import ynab.sharedlibrary.v8.ValidationError
import ynab.ui_utils.UiText

/**
 * One-shot actions the budget screen hands to the UI to perform. Data classes compare by value, so
 * equal actions are indistinguishable.
 */
sealed class BudgetAction {

    /**
     * Clears any focused view.
     */
    data object ClearFocus : BudgetAction()

    /**
     * Something is selected for assigning, so the custom keypad takes the place of the system keyboard.
     */
    data object SelectionPresent : BudgetAction()

    /**
     * Launches add accounts feature.
     */
    data object LaunchAddAccounts : BudgetAction()

    /**
     * Launches add accounts introduction.
     */
    data object LaunchAddAccountsIntroduction : BudgetAction()

    /**
     * Launches the help site at the given [url].
     */
    data class LaunchHelp(val url: String) : BudgetAction()

    /**
     * Request to scroll to the row at a specific [index].
     */
    data class Scroll(val index: Int, val rowFocusTarget: RowFocusData.Target? = null) : BudgetAction()

    /**
     * Shows the bottom action sheet configured with the given [viewState].
     */
    data class ShowBottomSheet(val viewState: ActionSheetViewState) : BudgetAction()

    /**
     * Shows a budget picker that can be canceled.
     */
    data object ShowCancelableBudgetPicker : BudgetAction()

    /**
     * Show the category recategorization view with the given [viewState].
     */
    data class ShowCategoryRecategorization(val viewState: CategoryRecategorizationViewState) : BudgetAction()

    /**
     * Shows transaction entry with the given initial values.
     */
    data class ShowTransactionEntry(
        val initialAccountId: String?,
        val initialAmount: Long,
        val initialIsOutflow: Boolean,
        val initialPayeeId: String?,
        val initialCategoryId: String?,
    ) : BudgetAction()

    /**
     * A validation error that should show the user something failed. [viewStateIdentifier] optionally identifies the view the error belongs to.
     */
    data class ShowValidationError(val error: ValidationError, val viewStateIdentifier: String? = null) : BudgetAction()

    /**
     * Dispatch a message on the UI announcing the row information after rows scroll.
     */
    class AnnounceOnScrollingRows(val string: UiText.UiTextResource) : BudgetAction() {
        /**
         * This is a plain class, so equality is by identity and two announcements with the same
         * text stay distinct. The fixed toString leaves the text out.
         */
        override fun toString(): String = "AnnounceOnScrollingRows"
    }
}
