/*
 * Renders a detail row inside a group of recent moves: one category button, the formatted amount
 * and an optional bottom divider. The layout has two button slots, and isMovingFromCategory picks
 * which one carries the category while the other is hidden. styleButton sets the enabled state,
 * accessibility and text color of the shown button. Tapping it sends a DescriptorAction.
 */
package app.moves.views

import android.view.View
import android.widget.Button
import app.bindings.ButtonBarBinding
import app.keys.AppColors
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.RecentMovesGroupDetailRowViewState

class RecentMovesGroupDetailRowView(binding: ButtonBarBinding, actionHandler: (ViewAction) -> Unit)
  : ViewBindingViewHolder<RecentMovesGroupDetailRowViewState, ButtonBarBinding, ViewAction>(binding, actionHandler) {

  private fun styleButton(button: Button, isEnabled: Boolean) {
    button.isEnabled = isEnabled
    // A disabled button is also removed from accessibility, not only greyed out and made
    // unclickable.
    button.importantForAccessibility = if (isEnabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    button.setTextColor(button.context.getColor(if (isEnabled) AppColors.enabledTextButtonColor else AppColors.disabledTextButtonColor))
  }

  override fun render(state: RecentMovesGroupDetailRowViewState) {
    binding.root.contentDescription = state.accessibilityLabel
    with(state.categoryButton) {
      // Exactly one slot is visible: the primary one when isMovingFromCategory is true, otherwise
      // the secondary one.
      binding.primaryButton.visibility = if (state.isMovingFromCategory) View.VISIBLE else View.GONE
      binding.secondaryButton.visibility = if (!state.isMovingFromCategory) View.VISIBLE else View.GONE
      val button = if (state.isMovingFromCategory) binding.primaryButton else binding.secondaryButton
      button.text = title
      styleButton(button, isEnabled)
      // Inside with, identifier and actionDescriptor are those of state.categoryButton. The
      // listener is replaced on every render, so it always sends the last rendered button's
      // values.
      button.setOnClickListener {
        sendAction(ViewAction.DescriptorAction(identifier, actionDescriptor))
      }
    }
    binding.amountLabel.apply {
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
      text = state.amountMoved.formattedAmount
    }
    binding.bottomDivider.apply {
      visibility = if (state.shouldShowBottomDivider) View.VISIBLE else View.GONE
    }
  }
}
