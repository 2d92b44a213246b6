/*
 * Lists the user actions that the shared budget member list screen sends to its view model:
 * dismissing either alert, toggling a member's selection, pressing a member's button with its
 * action descriptor, and saving.
 */
package ynab.family

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface SharedBudgetMemberListAction {
    data object DismissInitializationFailure: SharedBudgetMemberListAction
    data object DismissedAlert: SharedBudgetMemberListAction
    data class SelectedMember (val identifier: String, val isSelected: Boolean): SharedBudgetMemberListAction
    data class PressedButton (val identifier: String, val action: ViewStateModelActionDescriptor): SharedBudgetMemberListAction
    data class PressedSaveButton (val identifier: String): SharedBudgetMemberListAction
}
