/*
 * Renders a button view state into the secondary button of a two-button layout, setting its title
 * and an optional icon. A tap sends an ItemSelected action with the state's identifier and action
 * descriptor.
 */
package app.viewholders

import app.bindings.DoubleButtonBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.ButtonViewState

class ButtonViewHolder(
    binding: DoubleButtonBinding,
    actionHandler: (UiAction) -> Unit,
) : ViewBindingViewHolder<ButtonViewState, DoubleButtonBinding, UiAction>(
    binding,
    actionHandler
) {
    override fun render(state: ButtonViewState) = with(viewBinding) {
        secondaryButton.text = state.title
        // The icon is set when the descriptor resolves to a resource id, and cleared otherwise.
        state.iconDescriptor?.imageDescriptorIconRes()?.let {
            secondaryButton.setIconResource(it)
        } ?: run { secondaryButton.icon = null }

        // The listener is replaced on every render, so a reused holder sends the identifier of the
        // state it last rendered.
        secondaryButton.setOnClickListener {
            sendAction(
                UiAction.ItemSelected(
                    state.identifier,
                    state.actionDescriptor
                )
            )
        }
    }
}
