/*
 * Renders a sub-item row under a loan activity entry and, for rows with an action, turns a tap
 * into an OpenTransaction action carrying the row's transaction entity id.
 */
package app.loanaccount.ui

import android.content.res.Resources
import app.bindings.IconRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.LoanAccountActivitySubItemViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.uicomponents.util.toPxInt

internal class SubItemViewHolder(
    binding: IconRowBinding,
    actionHandler: (LoanAccountAction) -> Unit,
) : ViewBindingViewHolder<LoanAccountActivitySubItemViewState, IconRowBinding, LoanAccountAction>(binding, actionHandler) {
    init {
        // change the thickness of the divider to 1dp
        binding.divider.layoutParams.height = 1.toPxInt(Resources.getSystem().displayMetrics)
    }

    override fun render(state: LoanAccountActivitySubItemViewState) {
        with(viewBinding) {
            label.text = state.text
            // Rows whose descriptor is None have any earlier row's click listener cleared.
            if (state.actionDescriptor != ViewStateModelActionDescriptor.None) {
                // Each bind either replaces or clears the listener, so a recycled row opens the
                // transaction of its current item.
                root.setOnClickListener {
                    // A null transaction id leaves the row clickable but the tap sends nothing.
                    state.transactionEntityId?.let {
                        sendAction(LoanAccountAction.OpenTransaction(it))
                    }
                }
            } else {
                root.setOnClickListener(null)
            }
        }
    }
}
