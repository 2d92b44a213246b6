package ynab.family

/** What the member list screen asks of its view model. */
sealed interface MemberListAction {
    data object LoadAction : MemberListAction
    data object RefreshAction : MemberListAction
    data class EditAction(val userId: String) : MemberListAction
    data class RemoveAction(val userId: String) : MemberListAction
}
