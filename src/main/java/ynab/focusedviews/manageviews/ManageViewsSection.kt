package ynab.focusedviews.manageviews

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.sections.ManagedViewList
import ynab.app.R
import ynab.focusedviews.FocusedViewStrings

/**
 * The budget's focused views in order, a button for a new one while the limit allows it, and the
 * prompt that confirms a deletion.
 */
@Composable
internal fun ManageViewsSection(
    state: ManageViewsViewState.LoadedState,
    onNavigateToItem: (String) -> Unit,
    onReorder: (Int, Int) -> Unit,
    onDeleteRequested: (String) -> Unit,
    onDeleteConfirmed: (String) -> Unit,
    onDeleteDismissed: (String) -> Unit,
    onAddClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        ManagedViewList(
            rows = state.views,
            onClick = onNavigateToItem,
            onMove = onReorder,
            onDelete = onDeleteRequested,
        )
        if (state.canCreateView) {
            TextButton(onClick = onAddClicked) {
                Text(stringResource(FocusedViewStrings.newView))
            }
        }
    }
    state.deleteConfirmation?.let { confirmation ->
        AlertDialog(
            onDismissRequest = { onDeleteDismissed(confirmation.viewId) },
            title = { Text(confirmation.viewName) },
            text = { Text(stringResource(R.string.focused_views_delete_prompt)) },
            confirmButton = {
                TextButton(onClick = { onDeleteConfirmed(confirmation.viewId) }) {
                    Text(stringResource(FocusedViewStrings.deleteContentDescription))
                }
            },
            dismissButton = {
                TextButton(onClick = { onDeleteDismissed(confirmation.viewId) }) {
                    Text(stringResource(R.string.focused_views_cancel))
                }
            },
        )
    }
}
