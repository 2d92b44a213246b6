package ynab.overview.tabs.budget.reorder.groups

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.category.HasViewStateIdentifier

/**
 * Rows can only be dragged vertically and cannot be swiped. While a drag is in progress, only the
 * on-screen order changes. The new sort order is saved once, when the row is released in
 * clearView.
 */
class ReorderTouchCallback(
    private val identifierAtIndex: (Int) -> String?,
    private val canMoveAbove: (String, String) -> Boolean,
    private val canMoveBelow: (String, String) -> Boolean,
    private val moveVisually: (Int, Int) -> Unit,
    private val moveAbove: (String, String) -> Unit,
    private val moveBelow: (String, String) -> Unit,
) : ItemTouchHelper(
    object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0,
    ) {

        /**
         * Long-press does not start a drag, so a drag only begins when startDrag is called from
         * elsewhere, such as a handle touch.
         */
        override fun isLongPressDragEnabled() = false

        override fun onMove(
            recyclerView: RecyclerView,
            dragged: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            if (dragged === target) return true // nothing to do

            moveVisually(dragged.layoutPosition, target.layoutPosition)
            return true
        }

        override fun clearView(recyclerView: RecyclerView, dragged: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, dragged)

            // This cast throws if a row's view holder does not implement HasViewStateIdentifier.
            val target = dragged as HasViewStateIdentifier
            val newPosition = dragged.layoutPosition
            val neighborId: String?
            val addNeighbor: (String, String) -> Unit
            // The top row has no row above it, so it is anchored to the row below instead. For
            // example, a row dropped at position 3 sorts below the row at 2. If no neighbor
            // identifier comes back, nothing is saved.
            if (newPosition == 0) {
                // Get the identifier of the group now at position 1 (since 0 will be the one being moved to
                // the top), and make this moved group sort above it
                neighborId = identifierAtIndex(1)
                addNeighbor = moveAbove
            } else {
                // Otherwise, get the identifier of the group right above this one
                neighborId = identifierAtIndex(newPosition - 1)
                // And make this moved group sort below it
                addNeighbor = moveBelow
            }

            // Only move the group if a neighbor was found
            neighborId?.let { neighborId ->
                addNeighbor(target.viewStateIdentifier, neighborId)
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Swiping is disabled (no swipe directions), so there is nothing to handle here.
        }

        override fun canDropOver(
            recyclerView: RecyclerView,
            dragged: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            if (dragged === target) return true // nothing to do

            val currentId = (dragged as HasViewStateIdentifier).viewStateIdentifier
            val targetId = (target as HasViewStateIdentifier).viewStateIdentifier
            val targetPosition = target.layoutPosition
            val currentPosition = dragged.layoutPosition

            // Is the dragged row moving up past the target?
            val goingUp = targetPosition < currentPosition
            // Can the dragged row be sorted in that direction relative to the target?
            return if (goingUp) {
                canMoveAbove(currentId, targetId)
            } else {
                canMoveBelow(currentId, targetId)
            }
        }
    }
)
