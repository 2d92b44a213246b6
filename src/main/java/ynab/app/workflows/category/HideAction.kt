package ynab.app.workflows.category

import java.util.UUID
import ynab.sharedlibrary.budgetEntities.CategoryId

public sealed class HideAction {
    public data object Reset : HideAction()
    /**
     * The hide side effect emits this when a ConfirmHide does not apply. The reducers leave the
     * state unchanged.
     */
    public data object DoNothing : HideAction()

    public class RequestHide(
        public val categories: List<CategoryId>,
    ) : HideAction()

    public class ConfirmHide(
        public val hideRequestId: UUID,
    ) : HideAction()

    public class Unhide(
        public val categories: List<CategoryId>,
    ) : HideAction()
}
