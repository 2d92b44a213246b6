/*
 * Tracks a drag-to-reorder gesture over a LazyList whose LazyListState it holds. onDragStart
 * records the touched item as draggedItem and as the first targetIndex. onDrag adds each vertical
 * delta to dragOffset and moves targetIndex whenever the shifted item passes a neighbour. onDrop
 * reports the original and final indices through onMove, then reset clears the drag state.
 */
package ynab.uicomponents.dragdroplist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

class DragDropListState internal constructor(
    val listState: LazyListState,
    private val onMove: (Int, Int) -> Unit,
    private val onMoving: (Int, Int) -> Unit,
) {
    private var draggedItem: LazyListItemInfo? by mutableStateOf(null)
    var targetIndex: Int? by mutableStateOf(null)
    private val dragOffset = mutableFloatStateOf(0f)
    private var autoScrollJob: Job? by mutableStateOf(null)


    /**
     * Null when no drag is active or findVisibleItemInfo finds nothing for targetIndex.
     */
    private val targetItem: LazyListItemInfo?
        get() = targetIndex?.let { index ->
            listState.findVisibleItemInfo(index)
        }

    /**
     * Gap between where the dragged item is drawn (draggedItem's offset plus dragOffset) and the
     * current offset of the slot at targetIndex; e.g. offset 100, drag 130 and slot at 200 give
     * 30. Null without a target or when that slot is not found.
     */
    internal val targetDelta: Float?
        get() = targetIndex?.let {
            listState.findVisibleItemInfo(it)?.offset?.let { delta ->
                (draggedItem?.offset?.toFloat() ?: 0f) + dragOffset.floatValue - delta
            }
        }

    /**
     * Positive when a downward drag pushes the item's end past viewportEndOffset, negative when an
     * upward drag pushes its start before viewportStartOffset, otherwise 0; e.g. offsetEnd 900,
     * drag 150 and viewport end 1000 give 50.
     */
    internal fun getOverscroll(): Float {
        val draggedItem = draggedItem ?: return 0f
        val startOffset = draggedItem.offset + dragOffset.floatValue
        val endOffset = draggedItem.offsetEnd + dragOffset.floatValue
        val viewport = listState.layoutInfo
        return when {
            dragOffset.floatValue > 0 -> (endOffset - viewport.viewportEndOffset).let { if (it > 0) it else null }
            dragOffset.floatValue < 0 -> (startOffset - viewport.viewportStartOffset).let { if (it < 0) it else null }
            else -> null
        } ?: 0f
    }


    internal val isDraggingItem: Boolean
        get() = targetIndex != null

    fun onDrag(offset: Offset) {
        // Added before the early returns, so dragOffset grows even when no item is being dragged.
        dragOffset.floatValue = dragOffset.floatValue.plus(offset.y)
        val (draggedItemStartOffset, draggedItemStartEnd) = draggedItemRange() ?: return
        val start = draggedItemStartOffset + dragOffset.floatValue
        val end = draggedItemStartEnd + dragOffset.floatValue
        val draggedItem = targetItem ?: return
        // First visible item the dragged item has moved past, in the drag direction
        val overlapItem = listState.layoutInfo.visibleItemsInfo
            .filterNot { it.offsetEnd < start || it.offset > end || draggedItem.index == it.index }
            .find {
                // The sign of the shift from the target slot gives the direction: downward, the
                // dragged end must pass the neighbour's end; upward, the start must pass its
                // start. E.g. start 230, end 330, target at 100, neighbour 200..300: delta is 130
                // and 330 > 300, so it matches.
                val delta = start.minus(draggedItem.offset)
                when {
                    delta > 0 -> end > it.offsetEnd
                    else -> start < it.offset
                }
            }
        overlapItem?.let {
            // onMoving gets the previous and the new target index before targetIndex changes.
            targetIndex?.apply { onMoving(this, it.index) }
            targetIndex = it.index
        }

    }

    fun onDragStart(offset: Offset) {
        // Both bounds are inclusive, so a y on a shared edge goes to the earlier item; with no
        // match nothing is set and isDraggingItem stays false.
        listState.layoutInfo.visibleItemsInfo.firstOrNull { item ->
            offset.y.toInt() in item.offset..(item.offset + item.size)
        }?.run {
            targetIndex = index
            draggedItem = this
        }
    }


    fun onDrop() {
        draggedItem?.apply {
            targetIndex?.let {
                // index is the dragged item's original index; reset runs only when both
                // draggedItem and targetIndex are set.
                onMove(index, it)
                reset()
            }
        }
    }

    fun reset() {
        dragOffset.floatValue = 0f
        targetIndex = null
        draggedItem = null
        autoScrollJob?.cancel()
    }

    private fun draggedItemRange(): Pair<Int, Int>? {
        return draggedItem?.let { it.offset to it.offsetEnd }
    }
}
