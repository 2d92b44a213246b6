/*
 * Shows a month header row in the loan activity list, with the month text as the secondary label
 * and that month's total as the primary one, and no action handler.
 */
package app.loanaccount.ui

import app.bindings.TwoTextRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.LoanAccountMonthHeaderViewState

internal class MonthHeaderViewHolder(
    binding: TwoTextRowBinding,
) : ViewBindingViewHolder<LoanAccountMonthHeaderViewState, TwoTextRowBinding, Unit?>(binding, null) {
    override fun render(state: LoanAccountMonthHeaderViewState) {
        binding.apply {
            secondaryText.text = state.text
            primaryText.text = state.monthTotal
        }
    }
}
