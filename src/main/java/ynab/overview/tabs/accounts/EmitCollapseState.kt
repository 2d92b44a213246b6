package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits a stream of the collapse state for [accountId]
 *
 * @param accountId the id of the account for which the collapse state is collected
 */
suspend fun FlowCollector<AccountSettingsStore.CollapseState>.emitCollapseState(
    accountSettingsStore: AccountSettingsStore,
    accountId: String
) {
    // Suspends until the store's flow completes, forwarding every collapse state for this account.
    emitAll(accountSettingsStore.collapseStateFlow(accountId))
}
