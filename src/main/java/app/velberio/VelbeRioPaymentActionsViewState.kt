/*
 * Chooses the action buttons shown for a payment state: a primary action and, for some states, a
 * secondary prompt offering to create a debt payoff target. createPaymentActions maps each
 * PaymentState to a view state, or to null when the category is fully funded or fully paid, so
 * callers must handle the case with no actions. Primary actions are shared constants built once in
 * the companion, while createSecondaryAction builds a new secondary action on each call.
 */
package app.velberio

import androidx.annotation.StringRes
import ynab.app.StringIds2
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.sharedlibrary.v8.PaymentState

data class VelbeRioPaymentActionsViewState(
    val primaryActionViewState: VelbeRioPaymentSectionActionViewState,
    val secondaryActionViewState: VelbeRioPaymentSectionSecondaryActionViewState?
) {

    companion object PaymentActionsFactory {
        /**
         * Exhaustive when with no else, so any new PaymentState must be mapped here. Underfunded
         * and UnfundedPaymentMade share the fund action, but only Underfunded also gets a
         * secondary prompt.
         */
        fun createPaymentActions(paymentState: PaymentState): VelbeRioPaymentActionsViewState? {
            return when (paymentState) {
                PaymentState.CreditOverspending -> VelbeRioPaymentActionsViewState(
                    primaryActionViewState = PAYMENT_ACTION,
                    secondaryActionViewState = createSecondaryAction(StringIds2.creditOverspendingPrompt)
                )
                PaymentState.FullyOrOverFunded,
                PaymentState.FullyPaid -> null
                PaymentState.Underfunded -> VelbeRioPaymentActionsViewState(
                    primaryActionViewState = FUND_ACTION,
                    secondaryActionViewState = createSecondaryAction(StringIds2.underfundedPrompt)
                )
                PaymentState.UncategorizedTransactions -> VelbeRioPaymentActionsViewState(
                    primaryActionViewState = RESOLVE_ACTION,
                    secondaryActionViewState = null
                )
                PaymentState.UnfundedPaymentMade -> VelbeRioPaymentActionsViewState(
                    primaryActionViewState = FUND_ACTION,
                    secondaryActionViewState = null
                )
            }
        }

        /**
         * Every secondary action leads to the same create-debt-payoff-target button; only the
         * prompt text differs between states.
         */
        private fun createSecondaryAction(@StringRes actionPrompt: Int): VelbeRioPaymentSectionSecondaryActionViewState {
            return VelbeRioPaymentSectionSecondaryActionViewState(
                actionPrompt = actionPrompt,
                actionViewState = VelbeRioPaymentSectionActionViewState(
                    titleRes = StringIds2.createDebtPayoffTarget,
                    action = CategoryDetailsAction.CreateDebtPayoffTargetTapped
                )
            )
        }

        /**
         * Each constant is one shared instance, reused by every result that needs it.
         */
        private val FUND_ACTION = VelbeRioPaymentSectionActionViewState(
            titleRes = StringIds2.assignMoreMoney,
            action = CategoryDetailsAction.AssignMoreMoneyTapped
        )
        private val RESOLVE_ACTION = VelbeRioPaymentSectionActionViewState(
            titleRes = StringIds2.viewUncategorizedTransactions,
            action = CategoryDetailsAction.ViewUncategorizedTransactionsTapped
        )
        private val PAYMENT_ACTION = VelbeRioPaymentSectionActionViewState(
            titleRes = StringIds2.coverOverspending,
            action = CategoryDetailsAction.CoverOverspentCategoriesTapped
        )
    }
}
