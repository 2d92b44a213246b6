/*
 * Renders one recent-move row: a from-category button, a move-source image, a to-category button,
 * the formatted amount, an optional budget-month label and an optional bottom divider. Both
 * buttons go through styleButton, which switches text color, background drawable and background
 * tint between the enabled and disabled resources. Each button's click sends a DescriptorAction
 * built from that button's own state. The root's content description speaks for the row, while the
 * amount label is hidden from screen readers.
 */
package app.moves.views

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import app.bindings.RecentMovesRowBinding
import app.keys.AppColors
import app.keys.DrawableResources
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.shared_library_ui.imageDescriptorDrawable
import ynab.sharedlibrary.v8.RecentMovesRowBaseViewState

class RecentMovesRowView(binding: RecentMovesRowBinding, actionHandler: (ViewAction) -> Unit)
  : ViewBindingViewHolder<RecentMovesRowBaseViewState, RecentMovesRowBinding, ViewAction>(binding, actionHandler) {

  private fun styleButton(button: Button, isEnabled: Boolean) {
    button.isEnabled = isEnabled
    button.importantForAccessibility = if (isEnabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    // Both branches set text color, background and tint together, so a rebound button never keeps
    // part of the other state's look.
    if (isEnabled) {
      button.setTextColor(button.context.getColor(AppColors.enabledButtonText))
      button.background = ContextCompat.getDrawable(button.context, DrawableResources.enabledButtonBackground)
      button.backgroundTintList = ColorStateList.valueOf(button.context.getColor(AppColors.enabledButtonTint))
    } else {
      button.setTextColor(button.context.getColor(AppColors.disabledButtonText))
      button.background = ContextCompat.getDrawable(button.context, DrawableResources.disabledButtonBackground)
      button.backgroundTintList = ColorStateList.valueOf(button.context.getColor(AppColors.disabledButtonTint))
    }
  }

  override fun render(state: RecentMovesRowBaseViewState) {
    binding.root.contentDescription = state.accessibilityLabel
    binding.fromCategoryButton.apply {
      text = state.fromCategoryButton.title
      styleButton(this, state.fromCategoryButton.isEnabled)
      // The listener is replaced on each render, so a reused row sends the identifier and
      // descriptor of the state it last rendered.
      setOnClickListener {
        sendAction(ViewAction.DescriptorAction(state.fromCategoryButton.identifier, state.fromCategoryButton.actionDescriptor))
      }
    }
    binding.moveSourceImage.setImageDrawable(state.moveSourceImageDescriptor.imageDescriptorDrawable(itemView.context))
    binding.toCategoryButton.apply {
      text = state.toCategoryButton.title
      styleButton(this, state.toCategoryButton.isEnabled)
      setOnClickListener {
        sendAction(ViewAction.DescriptorAction(state.toCategoryButton.identifier, state.toCategoryButton.actionDescriptor))
      }
    }
    binding.amountLabel.apply {
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      text = state.amountMoved.formattedAmount
    }
    // A null budgetMonthLabel hides the whole container rather than leaving an empty label. The
    // text is still assigned, and null clears whatever an earlier bind left there.
    binding.budgetMonthContainer.visibility = if (state.budgetMonthLabel != null) View.VISIBLE else View.GONE
    binding.budgetMonthLabel.text = state.budgetMonthLabel
    binding.bottomDivider.visibility = if (state.shouldShowBottomDivider) View.VISIBLE else View.GONE
  }
}
