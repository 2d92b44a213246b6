/*
 * Renders up to three dialogs from the budget view model's state and turns their taps into
 * CategoryAction values sent to the view model. Each dialog is shown only while its view state is
 * non-null.
 */
package ynab.overview.tabs.budget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ynab.app.navigation.YnabMonthPickerDialog
import ynab.app.settings.DisplayOptionsDialog
import app.category.CategoryAction
import ynab.shared_library_ui.compose.viewstates.AlertDialog

// Shows the budget screen's dialogs for the current view model state.
@Composable
internal fun BudgetFragmentContent(fragment: BudgetFragment) {
    val viewModel = fragment.requireViewModel()
    val state by viewModel.state.collectAsState()
    // Any state other than Categories leaves this null, so no dialog is shown.
    val topBarState = state as? BudgetTabState2.Categories
    val removalAlert = topBarState?.removalFlowAlertViewState
    if (removalAlert != null) {
        // Dismiss requests are ignored, so only a button tap reaches the view model.
        AlertDialog(
            viewState = removalAlert,
            onDismiss = { /* no-op */ },
            onButtonClick = { viewStateIdentifier, actionDescriptor ->
                fragment.requireViewModel().handle(CategoryAction.ButtonActionTapped(viewStateIdentifier, actionDescriptor))
            }
        )
    }
    // The dialogs are independent, so the picker can show alongside the removal alert when both
    // view states are set.
    val monthPicker = topBarState?.monthPickerViewState
    if (monthPicker != null) {
        YnabMonthPickerDialog(
            viewState = monthPicker,
            onMonthTapped = { fragment.requireViewModel().handle(CategoryAction.MonthSelected(it)) },
            onDismissRequest = { fragment.requireViewModel().handle(CategoryAction.MonthPickingCancelled) }
        )
    }
    // Each callback looks up the view model through the fragment when it fires rather than reusing
    // the one read above.
    topBarState?.displayOptionsDialogViewState?.let { displayOptionsViewState ->
        DisplayOptionsDialog(
            viewState = displayOptionsViewState,
            onAppThemeTap = { fragment.requireViewModel().handle(CategoryAction.CategoryNameEntered(it.name)) },
            onDoneTap = { fragment.requireViewModel().handle(CategoryAction.DisplayOptionsDialogDoneTapped) },
            onDismissRequest = { fragment.requireViewModel().handle(CategoryAction.DisplayOptionsDialogDismissRequested) }
        )
    }
}
