/*
 * Renders a transaction list with an optional search bar above it and an animated bulk-edit bar
 * laid over the bottom. The search bar appears only while viewState.searchText is non-null, and it
 * takes focus when it appears. Private helpers turn list and search callbacks into SearchEvent
 * values sent to the single onAction callback. A remembered copy of the bulk-edit state lets the
 * bar keep its content while it slides out.
 */
package ynab.overview.tabs.accounts.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ynab.app.StringIds2
import ynab.ui_utils.safeRequestFocus
import ynab.uicomponents.text.SearchBar

@Composable
fun DecoratedTransactionList(
    viewState: DecoratedTransactionListViewState,
    onAction: (SearchEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val searchTextStateState = remember { mutableStateOf(viewState.searchText) }
    searchTextStateState.value = viewState.searchText

    val focusRequester = remember { FocusRequester() }
    Column(modifier = modifier.fillMaxWidth()) {
        val searchText = viewState.searchText

        // A null search text hides the search bar, which leaves focusRequester unattached; the
        // runCatching calls below absorb the exception requestFocus throws in that case.
        if (searchText != null) {
            SearchBar(
                searchText = searchText,
                onTextChange = { onSearchTextChanged(onAction, it) },
                hint = stringResource(StringIds2.search_hint),
                modifier = Modifier.focusRequester(focusRequester),
                onClear = { onSearchEdited(onAction, it) },
                onSubmit = { onSearchSubmitted(onAction, it) }
            )

            // Keyed on Unit, so focus is requested once each time the search bar enters
            // composition, not on every text change.
            LaunchedEffect(Unit) {
                focusRequester.safeRequestFocus(
                )
            }
        }

        // Bottom padding of BarHeight plus the Box's 8.dp keeps the last rows clear of the
        // bulk-edit bar while it is shown.
        TransactionList(
            viewState = viewState.txnListViewState,
            onAction = { handleListEvent(onAction, this, focusRequester, it) },
            modifier = if (viewState.bulkEditBarViewState != null) Modifier.padding(bottom = BarHeight + 8.dp) else Modifier,
            onLoadMore = { focusSearchAndDismiss(this, onAction, focusRequester) },
        )
    }

    // Keeps the last non-null bar state so the bar still has content while it animates out
    val bulkEditBarViewStateState = remember { mutableStateOf(viewState.bulkEditBarViewState) }
    viewState.bulkEditBarViewState?.let {
        bulkEditBarViewStateState.value = it
    }

    // Composed after the Column, so this Box overlays the list and aligns the bar to the bottom.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
        contentAlignment = Alignment.BottomCenter) {

        // Visibility follows the live state while the content comes from the remembered copy;
        // offsets equal to the full width slide the bar in from the right edge and back out to it.
        AnimatedVisibility(
            visible = viewState.bulkEditBarViewState != null,
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it })
        ) {
            bulkEditBarViewStateState.value?.let {
                AccountBulkEditBar(
                    count = it.count,
                    onClick = { event ->
                        onAction(SearchEvent.PressedBulkEditBarButton(event))
                    },
                    primaryButton = it.optionalButton
                )
            }
        }
    }
}

/**
 * Every list action is forwarded; a selection change also moves focus back to the search bar.
 */
private fun handleListEvent(onAction: (SearchEvent) -> Unit, it: ColumnScope, focusRequester: FocusRequester, event: TransactionListAction) {
    onAction(SearchEvent.TransactionAction(event))
    if (event is TransactionListAction.SelectedTransaction) {
        kotlin.runCatching { focusRequester.requestFocus() }
    }
}

private fun focusSearchAndDismiss(it: ColumnScope, onAction: (SearchEvent) -> Unit, focusRequester: FocusRequester) {
    kotlin.runCatching { focusRequester.requestFocus() }
    onAction(SearchEvent.CompletedSearch)
}

private fun onSearchTextChanged(onAction: (SearchEvent) -> Unit, it: String) {
    onAction(SearchEvent.UpdatedSearchText(it))
}

/**
 * Clearing sends CancelledSelection rather than a text update and returns an empty string whatever
 * the input.
 */
private fun onSearchEdited(onAction: (SearchEvent) -> Unit, it: String): String {
    onAction(SearchEvent.CancelledSelection)
    return ""
}

/**
 * The text update is sent before CompletedSearch so the search completes with the submitted text.
 */
private fun onSearchSubmitted(onAction: (SearchEvent) -> Unit, it: String) {
    onAction(SearchEvent.UpdatedSearchText(it))
    onAction(SearchEvent.CompletedSearch)
}
