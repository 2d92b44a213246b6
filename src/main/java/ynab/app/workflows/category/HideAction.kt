/*
 * Inputs to CategoryHideDeleteWorkflow. Hiding takes two steps, a RequestHide and then a
 * ConfirmHide echoing that request's UUID, while Unhide runs without confirmation and Reset or
 * DoNothing carry no data.
 */
package ynab.app.workflows.category

import java.util.UUID
import ynab.sharedlibrary.budgetEntities.CategoryId

public sealed class HideAction {
    public data object Reset : HideAction()
    public data object DoNothing : HideAction()

    public data class RequestHide(
        public val categories: List<CategoryId>,
    ) : HideAction()

    public data class ConfirmHide(
        public val hideRequestId: UUID,
    ) : HideAction()

    public data class Unhide(
        public val categories: List<CategoryId>,
    ) : HideAction()
}
