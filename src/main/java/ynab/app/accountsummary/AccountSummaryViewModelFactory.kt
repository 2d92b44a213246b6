/*
 * Declares how an account summary view model is built for one account and a reconciliation header
 * stream.
 */
package ynab.app.accountsummary

import kotlinx.coroutines.flow.Flow
import ynab.app.reconciliation.ReconciliationHeaderState

interface AccountSummaryViewModelFactory {

    fun create(
        accountId: String,
        reconciliationViewState: Flow<ReconciliationHeaderState>
    ): AccountSummaryViewModel
}
