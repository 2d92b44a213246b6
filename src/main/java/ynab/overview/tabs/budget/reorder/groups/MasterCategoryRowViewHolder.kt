/*
 * Shows one master category row in a reorder list and starts a drag when its icon is touched.
 * render picks the label: a draft row gets the localized draft name in the draft text color, and
 * any other row gets its own name in the default color. It then wires the icon to handleTouch,
 * which passes this holder to dragStartListener on a finger-down.
 */
package ynab.overview.tabs.budget.reorder.groups

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import app.binding.ConstraintBinding
import app.keys.AppColors
import ynab.app.StringIds
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.ViewBindingViewHolder
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

class MasterCategoryRowViewHolder(
    binding: ConstraintBinding,
    private val dragStartListener: (RecyclerView.ViewHolder) -> Unit
) : ViewBindingViewHolder<MasterCategoryRowViewState, ConstraintBinding, UiAction?>(binding, null) {

    override fun render(state: MasterCategoryRowViewState) {
        binding.labelText.let { view ->
            if (state.isDraft) {
                view.setText(view.context.getString(StringIds.draftMasterCategoryName))
                view.setTextColor(ContextCompat.getColor(view.context, AppColors.draftText))
            } else {
                view.text = state.name
                view.setTextColor(ContextCompat.getColor(view.context, AppColors.defaultText))
            }
        }
        binding.iconView.setOnTouchListener(this::handleTouch)
    }


    /**
     * Both branches return false, so the touch is never consumed here and the icon's other touch
     * handling still runs.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            dragStartListener(this)
            return false
        }
        return false
    }
}
