/*
 * Renders an account's transactions inside a pull-to-refresh box, showing either an empty-state
 * message or a RecyclerView hosted through AndroidView. User gestures and adapter callbacks are
 * turned into TransactionListAction values and passed to onAction, while onLoadMore is called
 * directly when a drag begins. createRecyclerView builds the view once, bindState pushes each new
 * view state into the adapter on recomposition, and clearAdapter detaches the adapter when the
 * view is released.
 */
package ynab.overview.tabs.accounts.compose

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ynab.app.ViewIds
import ynab.app.transactions.TransactionRow
import ynab.overview.tabs.accounts.SelectedTransaction
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.overview.tabs.accounts.TransactionsListener
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapter
import ynab.uicomponents.util.YnabPullRefreshIndicator

@Composable
internal fun TransactionList(
    viewState: TransactionListViewState,
    onAction: (TransactionListAction) -> Unit,
    modifier: Modifier = Modifier,
    onLoadMore: (() -> Unit)? = null,
) {

    // The refreshing flag comes from viewState, so the spinner stops only once the caller supplies
    // a state with isRefreshing false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewState.isRefreshing,
        onRefresh = { sendRefresh(onAction) },
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        // In preview or inspection mode only the refresh indicator is drawn, so the RecyclerView
        // is never created there.
        if (!LocalInspectionMode.current) {
            // The list is still shown with zero rows when a footer is wanted: a count of 0 with
            // shouldShowFooter true renders the RecyclerView, not the message.
            if (viewState.recyclerViewState.transactionsCursor.count <= 0 && !viewState.recyclerViewState.shouldShowFooter) {
                TitleAndMessage(
                    title = viewState.emptyMessage.title,
                    message = viewState.emptyMessage.detail,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // factory runs only when the view is created, so the column names and listeners
                // come from the viewState of that moment, and later states reach the view only
                // through update.
                AndroidView(
                    factory = { context ->
                        createRecyclerView(viewState, onAction, onLoadMore, context)
                    },
                    onReset = NoOpUpdate,
                    onRelease = { view -> clearAdapter(view) },
                    update = { view -> bindState(viewState, view) },
                )
            }
        }
        // Drawn after the content so it sits on top of it.
        YnabPullRefreshIndicator(viewState.isRefreshing, pullRefreshState)
    }
}

private fun createRecyclerView(
    viewState: TransactionListViewState,
    onAction: (TransactionListAction) -> Unit,
    onLoadMore: (() -> Unit)?,
    context: Context,
): RecyclerView {
    val view: RecyclerView = RecyclerView(context).apply {
        id = ViewIds.transactionRecyclerView
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutManager = LinearLayoutManager(context)
    }
    // The last lambda is the adapter's own callback, which is forwarded as an action through
    // sendLoadMore.
    val adapter = TxnRecyclerViewAdapter(
        context,
        viewState.bottomLeftColumnName,
        viewState.bottomRightColumnName,
        viewState.bottomLeftInternalColumnName,
        object : TransactionsListener {
            override fun onPendingSectionClicked(section: TransactionRow.Pending) {
                onAction(TransactionListAction.ClickedPendingHeader(section))
            }

            override fun onScheduledSectionClicked(section: TransactionRow.Scheduled) {
                onAction(TransactionListAction.ClickedScheduledHeader(section))
            }

            override fun onTransactionSelectionChanged(transaction: SelectedTransaction, isSelected: Boolean) {
                onAction(
                    TransactionListAction.SelectedTransaction(
                        transaction,
                        isSelected,
                    )
                )
            }

            override fun onTransactionClicked(position: Int) {
                // The adapter is read back from the view at click time because this listener
                // object is built before the adapter value exists.
                val adapter = view.adapter as TxnRecyclerViewAdapter
                val digest = adapter.getTransactionDigest(position)
                onAction(TransactionListAction.ClickedTransaction(digest))
            }
        },
        { sendLoadMore(onAction) }
    )
    // Data is pushed before the adapter is attached, so the adapter already holds the current
    // state when the RecyclerView first asks it for items.
    adapter.updateViewState(viewState.recyclerViewState)
    view.adapter = adapter
    view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // onLoadMore fires at the start of every drag, not only near the end of the list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                onLoadMore?.invoke()
            }
        }
    })

    view.clipToOutline = true

    return view
}

private fun sendRefresh(onAction: (TransactionListAction) -> Unit) {
    onAction(TransactionListAction.PulledToRefresh)
}

private fun sendLoadMore(onAction: (TransactionListAction) -> Unit) {
    onAction(TransactionListAction.ClickedToggleReconciled)
}

private fun bindState(
    viewState: TransactionListViewState,
    view: RecyclerView,
) {
    val adapter = view.adapter as TxnRecyclerViewAdapter
    adapter.updateViewState(viewState.recyclerViewState)
    // Hidden ids are applied only here and not in createRecyclerView, so they take effect at the
    // first update pass.
    adapter.setHiddenTransactions(viewState.disabledTransactionIds)
}

private fun clearAdapter(it: RecyclerView) {
    // Setting the adapter to null makes the released RecyclerView detach the adapter and recycle
    // its item views.
    it.adapter = null
}
