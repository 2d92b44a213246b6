/*
 * Shows a master category's name, its assigned label and its formatted assignment amount in an
 * amount row. It sets no click listener and sends no actions.
 */
package app.viewholders

import app.bindings.AmountRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

class MasterCategoryRowViewHolder(
    binding: AmountRowBinding,
    actionHandler: (UiAction) -> Unit
) : ViewBindingViewHolder<MasterCategoryRowViewState, AmountRowBinding, UiAction>(
    binding, actionHandler
) {
    override fun render(state: MasterCategoryRowViewState) = with(viewBinding) {
        subtitle.text = state.name
        label.text = state.assignedLabel
        amount.text = state.displayAssignment.formattedAmount
    }
}
