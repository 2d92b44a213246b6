/*
 * Renders one loan-account activity row from a LoanAccountActivityItemViewState bound by
 * LoanAccountAdapter: title, optional subtitle and a formatted amount whose text colour comes from
 * the amount's theme mapping.
 */
package app.loanaccount.ui

import androidx.core.view.isVisible
import app.bindings.AmountRowBinding2
import app.currency.theme.themeToColorRes
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.LoanAccountActivityItemViewState
import ynab.ui_utils.context

internal class ActivityItemViewHolder(
    binding: AmountRowBinding2,
    actionHandler: (LoanAccountAction) -> Unit,
) : ViewBindingViewHolder<LoanAccountActivityItemViewState, AmountRowBinding2, LoanAccountAction>(binding, actionHandler) {
    override fun render(state: LoanAccountActivityItemViewState) {
        with(viewBinding) {
            secondaryLabel.text = state.title

            description.text = state.subtitle
            // An empty subtitle hides the description view instead of leaving a blank line under
            // the title.
            description.isVisible = state.subtitle.isNotEmpty()

            amount.text = state.amount.formattedAmount
            amount.setTextColor(this@ActivityItemViewHolder.context.getColor(state.amount.themeToColorRes()))
        }
    }
}
