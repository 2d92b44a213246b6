/*
 * Renders a reorderable LazyColumn whose rows can be dragged once a row's content reports that its
 * drag handle is being touched. Pointer drags over the whole list feed a drag-drop state, which
 * reorders a local copy of the items live while dragging and is given onMove for the caller. When
 * the state reports overscroll near an edge, the list scrolls by that amount in a coroutine. The
 * local copy is reset to items whenever no drag is in progress.
 */
package ynab.uicomponents.dragdroplist

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ynab.uicomponents.util.YnabDivider

@Composable
fun <T> DragDropList(
    items: List<T>,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    divider: @Composable () -> Unit = { YnabDivider() },
    itemContent: @Composable (T, Boolean, (Boolean) -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    var isTouchingDragTarget by remember { mutableStateOf(false) }
    var overscrollJob by remember { mutableStateOf<Job?>(null) }
    // Local copy so rows can be reordered during a drag without touching the caller's list.
    var currentItems by remember { mutableStateOf(items) }

    // onMoving takes the row out and reinserts it, e.g. [A, B, C] moving 0 to 2 becomes [B, C, A].
    val dragDropListState = rememberDragDropListState(
        onMove = onMove,
        onMoving = { fromIndex, toIndex ->
            currentItems = currentItems.toMutableList()
                .apply { add(toIndex, removeAt(fromIndex)) }
        }
    )

    // Outside a drag the caller's list wins, so outside changes show up; during a drag the
    // reordered copy is kept.
    if (!dragDropListState.isDraggingItem) currentItems = items

    val draggedModifier = modifier.pointerInput(Unit) {
        // A drag only starts a reorder if a row flagged its handle as touched; end and cancel both
        // clear that flag.
        detectDragGestures(
            onDragStart = { offset ->
                if (isTouchingDragTarget) {
                    dragDropListState.onDragStart(offset)
                }
            },
            onDragEnd = {
                dragDropListState.onDrop()
                isTouchingDragTarget = false
            },
            onDragCancel = {
                dragDropListState.reset()
                isTouchingDragTarget = false
            },
            onDrag = { change, offset ->
                change.consume()
                dragDropListState.onDrag(offset)

                if (overscrollJob?.isActive == true) {
                    // The offset is still applied above, but no new scroll is launched while one
                    // is running, so scrolls don't pile up.
                    return@detectDragGestures
                }

                dragDropListState
                    .getOverscroll()
                    ?.takeIf { it != 0f }
                    ?.let {
                        // A non-zero overscroll launches a scroll by that amount; null or zero
                        // cancels any running scroll.
                        overscrollJob =
                            scope.launch { dragDropListState.listState.scrollBy(it) }
                    } ?: kotlin.run { overscrollJob?.cancel() }
            }

        )
    }

    // User scrolling is off while a handle is touched, so the gesture drags the row instead of
    // scrolling the list.
    LazyColumn(
        state = dragDropListState.listState,
        userScrollEnabled = !isTouchingDragTarget,
        modifier = draggedModifier
    ) {
        itemsIndexed(currentItems) { index, item ->
            var draggedItemInner by remember { mutableStateOf<Int?>(null) }
            // Once the state has a target index, it decides which row is dragged, so the
            // handle-touch fallback is cleared.
            if (dragDropListState.targetIndex != null) {
                draggedItemInner = null
            }

            val isDragged = when {
                dragDropListState.targetIndex != null &&
                        index == dragDropListState.targetIndex -> true
                dragDropListState.targetIndex == null &&
                        draggedItemInner != null && draggedItemInner == index -> true
                else -> false
            }

            val draggedAlpha = dragDropListState.targetDelta
            val itemModifier =
                if (isDragged && draggedAlpha != null) {
                    val alpha = draggedAlpha
                    // The dragged row follows the finger by the state's delta, while zIndex and
                    // elevation lift it above its neighbours.
                    Modifier.graphicsLayer { translationY = alpha }
                } else {
                    Modifier
                }

            Surface(
                modifier = Modifier
                    .zIndex(if (isDragged) 1f else 0f)
                    .fillMaxWidth()
                    .then(itemModifier),
                elevation = if (isDragged) 8.dp else 0.dp
            ) {
                // The callback lets row content report touching its handle, marking this row for
                // the next drag.
                itemContent(item, dragDropListState.isDraggingItem) {
                    isTouchingDragTarget = it
                    draggedItemInner = if (it) index else null
                }
                divider()
            }
        }
    }
}
