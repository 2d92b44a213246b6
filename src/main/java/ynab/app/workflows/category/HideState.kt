package ynab.app.workflows.category

import java.util.UUID
import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.utils.Message

public sealed class HideState {
    /**
     * This records the outcome of the last operation. It is Waiting at start and after Reset.
     * IdleState and ConfirmationState are not HideState subclasses; they are only carried inside
     * Idle and Active.
     */
    public sealed class IdleState {
        public data object Waiting : IdleState()
        public data object HideComplete : IdleState()
        public data object UnhideComplete : IdleState()
    }

    public sealed class ConfirmationState {
        public data object Waiting : ConfirmationState()

        /**
         * The hide runs only when a ConfirmHide carries this same hideRequestId.
         */
        public data class ShowHideConfirmation(
            public val message: Message,
            public val hideRequestId: UUID,
        ) : ConfirmationState()
    }

    /**
     * Active pairs the target categories and their hidden flag with a confirmation substate.
     * isHidden is false for a pending hide and true for an unhide.
     */
    public data class Active(
        public val categories: List<CategoryId>,
        public val isHidden: Boolean,
        public val confirmationState: ConfirmationState,
    ) : HideState()

    public data class Idle(
        public val idleState: IdleState,
    ) : HideState()
}
