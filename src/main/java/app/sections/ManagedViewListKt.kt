/*
 * Renders a drag-to-reorder list of managed views, passing reorder moves through unchanged and
 * tying each row's click and delete callbacks to that row's identifier.
 */
package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ynab.uicomponents.dragdroplist.DragDropList
import ynab.uicomponents.util.YnabDivider

@Composable
fun ManagedViewList(
	rows: List<ManagedViewRowViewState>,
	onClick: (identifier: String) -> Unit,
	onMove: (fromIndex: Int, toIndex: Int) -> Unit,
	onDelete: (identifier: String) -> Unit,
	modifier: Modifier = Modifier,
) {
	// A row being dragged is drawn with animated false, so its edge content is not animated while
	// it moves.
	DragDropList(items = rows, onMove = onMove, modifier = modifier) { row, isDragging, onTouchingDragTarget ->
		ManagedViewRow(
			viewState = row,
			onClick = { onClick(row.identifier) },
			onDelete = { onDelete(row.identifier) },
			animated = !isDragging,
			onTouchingDragTarget = onTouchingDragTarget,
		)

		YnabDivider()
	}
}
