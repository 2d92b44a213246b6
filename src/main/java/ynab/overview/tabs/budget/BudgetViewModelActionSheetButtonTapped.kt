/*
 * Handles a tap on an action-sheet button on the budget screen. With no helper, the tap is
 * forwarded through handle as a generic ItemSelected interaction and nothing else runs. With a
 * helper, the helper gets the button identifier and then supplies the next state. An alert is
 * published through alertState, and null ends the flow by dropping the inline edit, clearing the
 * helper and recalculating. Any other state throws.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction
import timber.log.Timber
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal suspend fun BudgetViewModel.runActionSheetButtonTapped(
    helper: CategoryRemovalHelper?,
    buttonIdentifier: String,
    actionDescriptor: ViewStateModelActionDescriptor
) {
    // A null helper means no removal flow is active, so the view model's generic interaction path
    // handles the tap.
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

    helper.onActionSheetButtonTapped(buttonIdentifier)

    // CloseModal and None need no extra work here. Other descriptors are only logged, and
    // processing still goes on to read the helper's state.
    when (actionDescriptor) {
        ViewStateModelActionDescriptor.CloseModal,
        ViewStateModelActionDescriptor.None,
        -> {
        }

        else -> {
            Timber.e(IllegalStateException("Unhandled action descriptor: $actionDescriptor."))
        }
    }

    when (val viewState = helper.getCurrentState()) {
        is AlertViewState -> {
            // A follow-up alert is needed; pass it along to the UI.
            alertState.value = viewState
        }

        null -> {
            // No follow-up alert: refresh the budget.
            inlineEdits.removeEdit(helper.identifierBeingRemoved)
            clearCategoryRemovalHelper()
            runCalcsAndRefresh.execute(true)
        }

        else -> {
            // error throws IllegalStateException, which ends this suspend call with that
            // exception.
            error("Unexpected view state of type ${viewState.type}.")
        }
    }
}
