/*
 * A cold flow that, each time it is collected, collects the load-request flow and re-emits each
 * request's settings store key one for one, in order.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps a [TransactionsListViewModel.LoadRequest] to an AccountSettingsStore Key
 */
class AccountSettingsStoreKeyFlow(private val accountSettingsStoreKeysFlow: Flow<TransactionsListViewModel.LoadRequest>) : Flow<String?> {

    /**
     * Suspends until the upstream flow completes.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        accountSettingsStoreKeysFlow.collect {
            collector.emit(it.accountSettingsStoreKey)
        }
    }
}
