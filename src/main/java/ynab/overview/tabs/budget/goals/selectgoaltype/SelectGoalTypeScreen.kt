/*
 * Draws the goal-type selection screen as a vertically scrolling column whose rows come from the
 * view state, picking one composable per row by its runtime type. Selection items and help links
 * wrap their own actions in SelectGoalTypeAction.ViewStateChanged, so the caller's onAction only
 * ever receives one action type. Rows of any other type draw nothing.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ynab.shared_library_ui.compose.viewstates.SelectionHelpLink
import ynab.shared_library_ui.compose.viewstates.RenderSelectionItem
import ynab.sharedlibrary.v8.SelectionHelpLinkViewState
import ynab.sharedlibrary.v8.SelectionItemViewState
import ynab.sharedlibrary.v8.ViewState

@Composable
fun SelectGoalTypeList(
    viewState: SelectGoalTypeViewState,
    onAction: (SelectGoalTypeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll position is remembered across recompositions, so refreshed rows do not jump back
    // to the top.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are drawn in list order. An empty list, as in SelectGoalTypeViewState.empty, gives
        // an empty column.
        viewState.rows.forEach { state ->
            RenderRow(state, onAction)
        }
    }
}

@Composable
private fun RenderRow(
    state: ViewState,
    onAction: (SelectGoalTypeAction) -> Unit,
) {
    // Each branch passes a fresh lambda that tags the row's action before forwarding it. The
    // unmatched else branch keeps unknown row types from failing.
    when (state) {
        is SelectionItemViewState ->
            RenderSelectionItem(state, { viewStateAction ->
                onAction(
                    SelectGoalTypeAction.ViewStateChanged(viewStateAction)
                )
            })
        is SelectionHelpLinkViewState ->
            SelectionHelpLink(state, { viewStateAction ->
                onAction(
                    SelectGoalTypeAction.ViewStateChanged(viewStateAction)
                )
            })
        else -> {
        }
    }
}
