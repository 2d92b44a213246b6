package ynab.app.reconciliation

/**
 * Creates a ReconciliationViewModel bound to the given account id.
 */
interface ReconciliationViewModelFactory {
    fun createViewModel(accountId: String): ReconciliationViewModel
}
