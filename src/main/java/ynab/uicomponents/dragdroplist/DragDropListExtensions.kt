package ynab.uicomponents.dragdroplist

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Reports through [onTouching] whether a pointer is pressed on this element: `true` on press,
 * `false` on release.
 */
@SuppressLint("ReturnFromAwaitPointerEventScope")
fun Modifier.dragDropListTarget(onTouching: (Boolean) -> Unit): Modifier =
    this.pointerInput(Unit) {
        awaitPointerEventScope {
            // Loops until the pointerInput coroutine is cancelled, when the element leaves
            // composition.
            while (true) {
                // Events are read but never consumed, so scrolling and other handlers still
                // receive them.
                val event = awaitPointerEvent()
                // Move and other event types are ignored.
                if (event.type == PointerEventType.Press) {
                    onTouching.invoke(true)
                } else if (event.type == PointerEventType.Release) {
                    onTouching.invoke(false)
                }
            }
        }
    }

/**
 * End edge along the scroll axis; offset 120 with size 40 gives 160.
 */
val LazyListItemInfo.offsetEnd: Int
    get() = this.offset + this.size

/** Returns the visible item at [absoluteIndex], or null if that item is not currently visible. */
fun LazyListState.findVisibleItemInfo(absoluteIndex: Int): LazyListItemInfo? =
    layoutInfo.visibleItemsInfo.getOrNull(absoluteIndex - layoutInfo.visibleItemsInfo.first().index)
