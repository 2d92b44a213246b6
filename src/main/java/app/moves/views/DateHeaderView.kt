/*
 * Renders a date header row by copying the state's label into the title view; render sends no
 * actions.
 */
package app.moves.views

import app.bindings.TitleBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.DateHeaderViewState

class DateHeaderView(binding: TitleBinding, actionHandler: (ViewAction) -> Unit)
  : ViewBindingViewHolder<DateHeaderViewState, TitleBinding, ViewAction>(binding, actionHandler) {

  override fun render(state: DateHeaderViewState) {
    binding.titleView.text = state.label
  }
}
