/*
 * Drives a two-step hide and a one-step unhide of budget categories as a state machine over
 * HideState. reduce moves Idle to Active on RequestHide or Unhide, and back to Idle on Reset or on
 * a completion action. The side effects call CategoryStore and emit those completions. Hiding goes
 * ahead only for a ConfirmHide whose UUID matches the one stored in the Active state's
 * confirmation.
 */
package ynab.app.workflows.category

import java.util.UUID
import kotlinx.coroutines.flow.map
import timber.log.Timber
import ynab.ui_utils.StringResolver
import ynab.workflow.Workflow

public class CategoryHideDeleteWorkflow(
    private val platformResources: StringResolver,
    private val categoryStore: CategoryStore,
) : Workflow<HideAction, HideState>(INITIAL_STATE) {
    companion object {
        /**
         * This is the start state, and Reset in either state also leads back to Idle(Waiting).
         */
        private val INITIAL_STATE: HideState.Idle = HideState.Idle(HideState.IdleState.Waiting)
    }

    override val sideEffects
        get() = listOf(
            sideEffectWithState<HideAction.ConfirmHide> { hideAction, currentState ->
                Timber.v("CategoryHideDeleteWorkflow calculating side effect of $hideAction action.")
                // Only an Active state holds categories to hide, so a ConfirmHide that arrives
                // while Idle resolves to DoNothing.
                when (currentState) {
                    is HideState.Active -> {
                        val confirmationState = currentState.confirmationState
                        when {
                            // Only hide when the confirmation belongs to the pending hide request.
                            confirmationState !is HideState.ConfirmationState.ShowHideConfirmation ||
                                hideAction.hideRequestId != confirmationState.hideRequestId -> {
                                HideAction.DoNothing
                            }
                            else -> {
                                categoryStore.hideCategories(currentState.categories)
                                // Emitting HideComplete makes reduceLoaded return to
                                // Idle(HideComplete).
                                CompletedHideAction.HideComplete
                            }
                        }
                    }

                    else -> HideAction.DoNothing
                }
            },

            sideEffect<HideAction.Unhide> { actions ->
                actions
                    .map { unhideAction ->
                        Timber.v("CategoryHideDeleteWorkflow calculating side effect of $unhideAction action.")
                        // This branch does not read state, so each Unhide action reaches the
                        // store. Separately, reduce records it as Active with isHidden true when
                        // the state is Idle.
                        categoryStore.unhideCategories(unhideAction.categories)

                        CompletedHideAction.UnhideComplete
                    }
            },
        )

    override fun reduce(state: HideState, action: HideAction): HideState {
        return when (state) {
            is HideState.Idle -> reduceIdle(state, action)
            is HideState.Active -> reduceLoaded(state, action)
        }
    }

    private fun reduceLoaded(state: HideState.Active, action: HideAction): HideState {
        return when (action) {
            HideAction.Reset -> HideState.Idle(HideState.IdleState.Waiting)
            is HideAction.ConfirmHide,
            is HideAction.Unhide -> state

            CompletedHideAction.HideComplete -> HideState.Idle(HideState.IdleState.HideComplete)
            CompletedHideAction.UnhideComplete -> HideState.Idle(HideState.IdleState.UnhideComplete)

            else -> state
        }
    }

    private fun reduceIdle(state: HideState.Idle, action: HideAction): HideState {
        return when (action) {
            // In Idle, completion actions and ConfirmHide fall through to else and leave the state
            // unchanged, including its recorded outcome.
            HideAction.Reset -> HideState.Idle(HideState.IdleState.Waiting)

            is HideAction.RequestHide -> {
                // The confirmation text depends only on how many categories are requested; for
                // example, two IDs give a count of 2.
                val message = platformResources.categoryCountMessage(
                    categoryCount = action.categories.size,
                )

                HideState.Active(
                    categories = action.categories,
                    confirmationState = HideState.ConfirmationState.ShowHideConfirmation(message, UUID.randomUUID()),
                    isHidden = false,
                )
            }

            is HideAction.Unhide -> HideState.Active(
                categories = action.categories,
                confirmationState = HideState.ConfirmationState.Waiting,
                isHidden = true,
            )

            else -> state
        }
    }
}
