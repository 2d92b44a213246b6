package ynab.app.workflows.category

import java.util.UUID
import ynab.sharedlibrary.budgetEntities.CategoryId
import ynab.utils.Message

sealed class HideState {
    /**
     * IdleState and ConfirmationState are not HideState subclasses; they are only carried inside
     * Idle and Active.
     */
    sealed class IdleState {
        data object Waiting : IdleState()
        data object HideComplete : IdleState()
        data object UnhideComplete : IdleState()
    }

    sealed class ConfirmationState {
        data object Waiting : ConfirmationState()

        data class ShowHideConfirmation(val message: Message, val hideRequestId: UUID) :
            ConfirmationState()
    }

    /**
     * Active pairs the target categories and their hidden flag with a confirmation substate.
     */
    data class Active(
        val categories: List<CategoryId>,
        val isHidden: Boolean,
        val confirmationState: ConfirmationState,
    ) : HideState()

    data class Idle(val idleState: IdleState) : HideState()
}
