/*
 * Renders a bulk-assign subcategory row: the name, the assigned amount colored by its theme, an
 * optional budget bar, an optional funding message and the selection state. Tapping the row body
 * reports the subcategory id through bodyTapListener, not through the action handler.
 */
package app.viewholders

import android.view.View
import app.bindings.BudgetBarRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.BudgetBarSection
import ynab.sharedlibrary.v8.hasBudgetBarData

class SubCategoryRowViewHolder(
    binding: BudgetBarRowBinding,
    actionHandler: (UiAction) -> Unit,
    private val bodyTapListener: (String) -> Unit
) : ViewBindingViewHolder<BulkAssignCategoryRowState, BudgetBarRowBinding, UiAction>(
    binding, actionHandler
) {
    private fun setAmount(valueFormatted: String, valueColor: Int) = with(viewBinding) {
        available.text = valueFormatted
        // valueColor is a color resource id, not a color, so it is resolved through the view's
        // context.
        available.setTextColor(available.context.getColor(valueColor))
    }

    private fun setBudgetBars(show: Boolean, sections: List<BudgetBarSection>) = with(viewBinding) {
        bar.visibility = if (show) View.VISIBLE else View.GONE
        // The sections are assigned even when the bar is hidden.
        bar.sections = sections
    }

    private fun setFundingMessage(description: String) = with(viewBinding) {
        // When the message is blank the view is hidden but its old text is kept.
        if (description.isNotBlank()) {
            value.text = description
            value.visibility = View.VISIBLE
        } else {
            value.visibility = View.GONE
        }
    }

    override fun render(state: BulkAssignCategoryRowState) = with(viewBinding) {
        title.text = state.rawViewState.name
        state.rawViewState.displayAssignment.let { amount ->
            setAmount(amount.formattedAmount, amount.amountColorRes())
        }

        setBudgetBars(state.rawViewState.hasBudgetBarData, state.rawViewState.budgetBarSections)
        setFundingMessage(state.rawViewState.fundingMessage)
        itemView.isSelected = state.isSelected
        if (state.rawViewState.canBeTapped) {
            itemView.setOnClickListener {
                bodyTapListener.invoke(state.rawViewState.subCategoryId)
            }
        } else {
            // Holders are reused, so the listener is cleared here. A listener left from an earlier
            // tappable row would otherwise fire for this row.
            itemView.setOnClickListener(null)
        }
    }
}
