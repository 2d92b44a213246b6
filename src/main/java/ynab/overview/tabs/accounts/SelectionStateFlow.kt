package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that accepts txnIds as input and emits a [SelectionState]
 * holding them together with their bulk transaction options.
 */
class SelectionStateFlow(private val inputFlow: Flow<SelectedTransactions>, private val viewModel: TransactionsListViewModel) : Flow<SelectionState?> {

    override suspend fun collect(collector: FlowCollector<SelectionState?>) {
        // Each selection waits for its bulk options fetch before emitting, so selections are
        // handled one at a time, in order.
        inputFlow.collect { txnIds ->
            val options = viewModel.fetchBulkOptions(txnIds)
            collector.emit(SelectionState(txnIds, options))
        }
    }
}
