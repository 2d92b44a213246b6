/*
 * Lists the actions a family list screen can send: dismissing an alert or an initialization
 * failure, pressing a button or tapping a budget or detail item, and updating, dismissing or
 * saving an edited name. Each press or tap carries the screen identifier together with the action
 * descriptor from the shared library.
 */
package ynab.family

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface FamilyListAction {
    data object DismissedAlert : FamilyListAction
    data object DismissInitializationFailure : FamilyListAction
    data class PressedButton(
        val identifier: String,
        val action: ViewStateModelActionDescriptor,
    ) : FamilyListAction
    data class TappedBudgetListItem(
        val identifier: String,
        val budgetId: String,
        val actionDescriptor: ViewStateModelActionDescriptor,
    ) : FamilyListAction
    data class TappedDetailItem(
        val identifier: String,
        val actionDescriptor: ViewStateModelActionDescriptor,
    ) : FamilyListAction
    data object DismissedEditName : FamilyListAction
    data class UpdatedName(
        val identifier: String,
        val newName: String,
    ) : FamilyListAction

    data object SavedEditName : FamilyListAction
}
