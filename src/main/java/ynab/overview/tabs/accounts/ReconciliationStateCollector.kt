/*
 * Receives reconciliation header states one at a time, records each on the fragment, then picks a
 * toolbar: Overview shows the main toolbar, and Reconciliation shows the reconciliation toolbar.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.reconciliation.ReconciliationHeaderState

/**
 * Flow collector for reconciliation state that stores the state and switches the toolbar accordingly.
 */
internal class ReconciliationStateCollector(
    private val fragment: TransactionsListFragment,
) : FlowCollector<ReconciliationHeaderState> {
    override suspend fun emit(value: ReconciliationHeaderState) {
        handleState(value)
    }

    suspend fun handleState(state: ReconciliationHeaderState) {
        // Stored first, so the fragment holds the new state by the time either toolbar method
        // runs.
        fragment.setReconciliationState(state)

        when (state) {
            is ReconciliationHeaderState.Overview -> {
                fragment.onShowMainToolbarRequested()
            }
            is ReconciliationHeaderState.Reconciliation -> {
                fragment.onShowReconciliationToolbarRequested()
            }
        }
    }
}
