/*
 * Renders a day section header with the date label in the label view and the day label in the
 * value view. Both child views are hidden from accessibility, so screen readers get only the
 * root's content description.
 */
package app.moves.views

import android.view.View
import app.bindings.LabelValueRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.RecentMovesDaySectionHeaderViewState

class RecentMovesDaySectionHeaderView(binding: LabelValueRowBinding, actionHandler: (ViewAction) -> Unit)
  : ViewBindingViewHolder<RecentMovesDaySectionHeaderViewState, LabelValueRowBinding, ViewAction>(binding, actionHandler) {

  override fun render(state: RecentMovesDaySectionHeaderViewState) {
    binding.root.contentDescription = state.accessibilityLabel
    binding.labelView.apply {
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      text = state.dateLabel
    }
    binding.valueView.apply {
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      text = state.dayLabel
      // Collapses the value view when dayLabel is null, empty or whitespace. For example, null or
      // "  " hides it, while any non-blank text shows it.
      visibility = if (state.dayLabel?.isNotBlank() == true) View.VISIBLE else View.GONE
    }
  }
}
