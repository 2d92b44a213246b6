package ynab.overview.tabs.budget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ynab.app.navigation.YnabMonthPickerDialog
import ynab.app.settings.DisplayOptionsDialog
import ynab.shared_library_ui.budget.BudgetAction
import ynab.shared_library_ui.compose.viewstates.AlertDialog

// Shows the budget screen's dialogs for the current view model state.
@Composable
internal fun BudgetFragmentContent(fragment: BudgetFragment) {
    val viewModel = fragment.requireViewModel()
    // collectAsState recomposes this content on every new view model state.
    val state by viewModel.state.collectAsState()
    // Dialogs appear only while the state is Loaded; other states show none.
    val topBarState = state as? BudgetViewState.Loaded
    val removalAlert = topBarState?.removalFlowAlertViewState
    // The removal alert ignores dismiss requests, so only a button tap closes it.
    if (removalAlert != null) {
        AlertDialog(
            alert = removalAlert,
            onDismissRequest = { /* no-op */ },
            onButtonClick = { viewStateIdentifier, actionDescriptor ->
                fragment.requireViewModel().handle(BudgetAction.ButtonActionTapped(viewStateIdentifier, actionDescriptor))
            }
        )
    }
    val monthPicker = topBarState?.monthPickerViewState
    // Dismissing the month picker reports a cancel rather than a selected month.
    if (monthPicker != null) {
        YnabMonthPickerDialog(
            viewState = monthPicker,
            onMonthSelected = { fragment.requireViewModel().handle(BudgetAction.MonthSelected(it)) },
            onDismiss = { fragment.requireViewModel().handle(BudgetAction.MonthPickingCancelled) }
        )
    }
    // Shown only while the Loaded state carries display options.
    topBarState?.displayOptionsDialogViewState?.let { displayOptionsViewState ->
        DisplayOptionsDialog(
            viewState = displayOptionsViewState,
            onThemeSelected = { fragment.requireViewModel().handle(BudgetAction.CategoryNameEntered(it.name)) },
            onRefreshRequested = { fragment.requireViewModel().handle(BudgetAction.DisplayOptionsDialogDoneTapped) },
            onDismiss = { fragment.requireViewModel().handle(BudgetAction.DisplayOptionsDialogDismissRequested) }
        )
    }
}
