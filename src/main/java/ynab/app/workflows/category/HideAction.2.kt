package ynab.app.workflows.category

import java.util.UUID
import ynab.sharedlibrary.budgetEntities.CategoryId

sealed class HideAction {

    data class RequestHide(val categories: List<CategoryId>) : HideAction()

    data class Unhide(val categories: List<CategoryId>) : HideAction()

    /**
     * Names the pending hide request being confirmed by its UUID.
     */
    data class ConfirmHide(val hideRequestId: UUID) : HideAction()

    data object Reset : HideAction()

    data object DoNothing : HideAction()
}
