/*
 * Binds a CategoryMovesRowViewState onto a SummaryBinding row. The source category name goes in
 * the title, the destination name goes in the footer, and the formatted amount goes in the value
 * label. Two shared sans-serif typefaces are swapped between title and footer, so exactly one of
 * the two lines renders in medium weight.
 */
package app.moves.views

import android.graphics.Typeface
import android.view.View
import app.bindings.SummaryBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.shared_library_ui.imageDescriptorDrawable
import ynab.sharedlibrary.v8.CategoryMovesRowViewState

class CategoryMovesRowView(binding: SummaryBinding, actionHandler: (ViewAction) -> Unit)
  : ViewBindingViewHolder<CategoryMovesRowViewState, SummaryBinding, ViewAction>(binding, actionHandler) {

  companion object {
    /**
     * Created once and shared by every row, so render only swaps typeface references instead of
     * building new ones on each bind.
     */
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
  }

  override fun render(state: CategoryMovesRowViewState) {
    binding.root.contentDescription = state.accessibilityLabel
    // The destination is emphasized when money moved into this category, otherwise the source.
    binding.titleLabel.apply {
      text = state.fromCategoryName
      typeface = if (state.moneyWasMovedIntoThisCategory) regularTypeface else mediumTypeface
    }
    binding.icon.setImageDrawable(state.moveSourceImageDescriptor.imageDescriptorDrawable(itemView.context))
    binding.footer.apply {
      text = state.toCategoryName
      typeface = if (state.moneyWasMovedIntoThisCategory) mediumTypeface else regularTypeface
    }
    binding.valueLabel.apply {
      // Hidden from screen readers so the amount is announced only through the root's content
      // description, not read again on its own.
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      text = state.amountMoved.formattedAmount
    }
  }
}
