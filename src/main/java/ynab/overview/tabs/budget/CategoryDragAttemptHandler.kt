/*
 * Starts a category row drag only if the view model accepts the attempt, first clearing row focus
 * and the keyboard.
 */
package ynab.overview.tabs.budget

import androidx.recyclerview.widget.RecyclerView
import ynab.keyboard.KeyboardUtils

internal suspend fun handleCategoryDragAttempt(
    fragment: BudgetFragment,
    viewHolder: RecyclerView.ViewHolder
) {
    val shouldProcessDrag = fragment.requireViewModel().onCategoryDragAttempted()
    if (shouldProcessDrag) {
        fragment.binding.recyclerView.let { rows ->
            if (rows.hasFocus()) {
                // A focused row and the keyboard are dropped first; !! throws without an activity.
                rows.clearFocus()
                KeyboardUtils.hideKeyboard(fragment.activity!!)
            }
        }
        // The touch helper begins dragging this holder, and nothing happens when the view model
        // refuses.
        fragment.reorderCategoriesItemTouchHelper.startDrag(viewHolder)
    }
}
