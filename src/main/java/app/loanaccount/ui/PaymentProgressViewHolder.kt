/*
 * Fills the loan payment summary grid from a LoanAccountPaymentProgressViewState: the balance
 * amount as title with its label as subtitle, then label and amount pairs for the total paid and
 * the amount paid this month.
 */
package app.loanaccount.ui

import app.bindings.GridRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.LoanAccountPaymentProgressViewState

internal class PaymentProgressViewHolder(
    binding: GridRowBinding,
) : ViewBindingViewHolder<LoanAccountPaymentProgressViewState, GridRowBinding, Unit?>(binding, null) {
    override fun render(state: LoanAccountPaymentProgressViewState) {
        binding.apply {
            subtitleText.text = state.balanceLabel
            titleText.text = state.balanceAmountLabel

            // Cell 4 labels cell 1, and cell 3 labels cell 2.
            cellText4.text = state.paidLabel
            cellText1.text = state.paidAmountLabel

            cellText3.text = state.paidInCurrentMonthLabel
            cellText2.text = state.paidInCurrentMonthAmountLabel
        }
    }
}
