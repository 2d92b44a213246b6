/*
 * Creates a DragDropListState once per composition, using a remembered LazyListState unless one is
 * passed in.
 */
package ynab.uicomponents.dragdroplist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberDragDropListState(
    onMove: (Int, Int) -> Unit,
    onMoving: (Int, Int) -> Unit,
    state: LazyListState = rememberLazyListState(),
) = remember {
    // remember has no keys, so onMove, onMoving or state passed after the first composition are
    // ignored.
    DragDropListState(state, onMove, onMoving)
}
