package app.reorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.category.HasViewStateIdentifier

/**
 * Custom [ItemTouchHelper] that handles reordering items in a [RecyclerView][androidx.recyclerview.widget.RecyclerView].
 *
 * Its callback does not support swiping, only vertical drag. Whether an item may be dropped over a position is
 * decided by [canMoveAbove] and [canMoveBelow].
 *
 * @param identifierAtIndex Method that takes an index of an item in the list and returns its identifier, or null if
 *                          the identifier does not exist at the specified index
 * @param canMoveAbove Callback return true if the item at the first id can be moved above the item at the second id;
 *                     false otherwise
 * @param canMoveBelow Callback return true if the item at the first id can be moved below the item at the second id;
 *                     false otherwise
 * @param moveVisually Callback to notify the adapter of an item's moved position. This is to move items visually;
 *                     when the corresponding item is dropped, clearView will be called
 * @param moveAbove Callback to move an item above another in persistence. The first id is the item to move, the
 *                  second is the item that the first should be above
 * @param moveBelow Callback to move an item below another in persistence. The first id is the item to move, the
 *                  second is the item that the first should be below
 */
class ReorderCallback(
    private val identifierAtIndex: (Int) -> String?,
    private val canMoveAbove: (String, String) -> Boolean,
    private val canMoveBelow: (String, String) -> Boolean,
    private val moveVisually: (Int, Int) -> Unit,
    private val moveAbove: (String, String) -> Unit,
    private val moveBelow: (String, String) -> Unit,
) : ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    /**
     * Only a drop whose landing spot passes canMoveAbove or canMoveBelow is allowed; any unknown
     * neighbour refuses the drop.
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        dragged: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dropping onto itself is always allowed, without asking either callback.
        if (dragged === target) return true

        // Both holders must implement HasViewStateIdentifier, or this cast throws.
        val draggedId = (dragged as HasViewStateIdentifier).viewStateIdentifier
        val draggedHolderPos = dragged.layoutPosition
        val targetId = (target as HasViewStateIdentifier).viewStateIdentifier
        val targetHolderPos = target.layoutPosition

        // The position test comes first, so a target at 0 is checked with canMoveAbove even while
        // dragging upward.
        val (targetItemId, canAny) = when {
            // Target at top; the item would land above it
            targetHolderPos == 0 -> targetId to canMoveAbove

            // Dragging upward; the item would land below the one above the target
            draggedHolderPos > targetHolderPos -> {
                // Never negative, because a target at 0 is handled above. Dragging from 5 onto 2
                // checks whether the item may go below the item at 1.
                val abovePosition = targetHolderPos - 1
                // A null id here makes the drop refused by the final "?: false".
                val aboveId = identifierAtIndex(abovePosition)
                aboveId to canMoveBelow
            }

            // Dragging downward; the item would land below the target
            draggedHolderPos < targetHolderPos -> targetId to canMoveBelow

            else -> error("Previous statements should be exhaustive.")
        }

        // If the target item would be above/below some item already...
        return targetItemId?.let { belowId ->
            // Check that the dragged item can be moved there
            canAny(draggedId, belowId)
        } ?: false
    }

    /**
     * Drags never start on long press; a drag only starts when something calls startDrag on this
     * helper.
     */
    override fun isLongPressDragEnabled() = false

    override fun onMove(
        recyclerView: RecyclerView,
        dragged: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // If the same item is being dragged onto itself, no need to do anything
        if (dragged === target) return true

        // These are layout positions, so they already reflect every earlier moveVisually during
        // this drag.
        val draggedHolderPos = dragged.layoutPosition
        val targetHolderPos = target.layoutPosition

        // Move the adapter positions
        moveVisually(draggedHolderPos, targetHolderPos)

        // Returning true tells ItemTouchHelper the move happened, so later drops are checked from
        // the new positions.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Intentionally do nothing; swipe is not supported
    }

    /**
     * Runs once when the drag ends, and persists a move even when the item never left its place.
     */
    override fun clearView(recyclerView: RecyclerView, dragged: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, dragged)
        val draggedId = (dragged as HasViewStateIdentifier).viewStateIdentifier
        // This is the final visual position, after every moveVisually call. Dropped at 0 means
        // moveAbove with the item at 1; dropped at 3 means moveBelow with the item at 2.
        val draggedHolderPos = dragged.layoutPosition

        val (adjacentId, move) = when {
            // Moved to top of list; do a move above the id that was at position 1 (will be below it now)
            draggedHolderPos == 0 -> identifierAtIndex(1) to moveAbove

            // Otherwise, do a move below the id that was above it
            else -> identifierAtIndex(draggedHolderPos - 1) to moveBelow
        }

        // With no neighbour, for example a one-item list, nothing is persisted.
        adjacentId?.let { move(draggedId, it) }
    }
})
