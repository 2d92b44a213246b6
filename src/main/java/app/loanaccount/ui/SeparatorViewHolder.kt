/*
 * Draws the labelled separator row in the loan history list; it takes no action handler.
 */
package app.loanaccount.ui

import android.content.res.Resources
import app.binding.ImageRowBinding
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.LoanAccountHistorySeparatorViewState
import ynab.uicomponents.util.toPxInt

internal class SeparatorViewHolder(
    binding: ImageRowBinding,
) : ViewBindingViewHolder<LoanAccountHistorySeparatorViewState, ImageRowBinding, Unit?>(binding, null) {
    init {
        // change the thickness of the divider to 1dp
        binding.divider.layoutParams.height = 1.toPxInt(Resources.getSystem().displayMetrics)
    }

    override fun render(state: LoanAccountHistorySeparatorViewState) {
        binding.label.text = state.text
    }
}
