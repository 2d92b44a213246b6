/*
 * Handles a tap on an alert button, following the same pattern as the action-sheet handler. With
 * no helper, the tap goes to handle as an ItemSelected interaction. With a helper, the helper is
 * told which button was tapped, and a closing descriptor resets the alert. The helper's next state
 * then decides what happens. A recategorization state is sent as an event, null clears the helper
 * and refreshes, and anything else throws.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction
import timber.log.Timber
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.CategoryRecategorizationViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal suspend fun BudgetViewModel.runAlertButtonTapped(
    helper: CategoryRemovalHelper?,
    buttonIdentifier: String,
    actionDescriptor: ViewStateModelActionDescriptor
) {
    if (helper == null) {
        handle(
            CategoryAction.ViewStateInteracted(
                viewStateAction = UiAction.ItemSelected(
                    buttonIdentifier,
                    actionDescriptor
                )
            )
        )
        return
    }

    helper.onAlertTapped(buttonIdentifier)

    when (actionDescriptor) {
        // alertState is cleared before the next state is read, so a dismissed alert is not shown
        // again.
        ViewStateModelActionDescriptor.CloseModal,
        ViewStateModelActionDescriptor.None,
        -> {
            // Reset the alert.
            alertState.value = null
        }

        else -> {
            Timber.e(IllegalStateException("Unhandled action descriptor: $actionDescriptor."))
        }
    }

    when (val viewState = helper.getCurrentState()) {
        is CategoryRecategorizationViewState -> {
            // send may suspend until the channel accepts the event.
            eventChannel.send(BudgetAction.ShowCategoryRecategorization(viewState))
        }

        // Unlike the action-sheet path, no inline edit is removed here.
        null -> {
            clearCategoryRemovalHelper()
            runCalcsAndRefresh.execute(true)
        }

        else -> {
            error("Unexpected view state of type ${viewState.type}.")
        }
    }
}
