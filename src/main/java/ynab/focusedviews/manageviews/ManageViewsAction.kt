package ynab.focusedviews.manageviews

/**
 * What the manage-views screen asks of its view model: switch between viewing and editing the
 * list, move a view, and ask, confirm or drop the deletion of one.
 */
sealed interface ManageViewsAction {
    data object SwitchToViewMode : ManageViewsAction

    data object SwitchToEditMode : ManageViewsAction

    data class MoveView(val currentIndex: Int, val newIndex: Int) : ManageViewsAction

    data class ShowDeleteConfirmation(val viewId: String) : ManageViewsAction

    data class ConfirmDelete(val viewId: String) : ManageViewsAction

    data class ClearDeleteConfirmationFor(val viewId: String) : ManageViewsAction
}
