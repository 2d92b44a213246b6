/*
 * Produces the summary screen state for one account. Amounts load once at start and again after
 * every active-budget edit, on ioDispatcher. Each result is combined with the latest
 * reconciliation header state. Overview mode yields the plain amounts; reconciliation mode adds
 * the bank balance and its difference from the cleared amount.
 */
package ynab.app.accountsummary

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import ynab.app.account.AccountSummaryQuery
import ynab.app.application.BudgetSwitcher
import ynab.app.reconciliation.ReconciliationHeaderState
import ynab.app.util.lazyUnsynchronized
import ynab.shared_library_ui.BaseViewModel

class AccountSummaryViewModel internal constructor(
    private val accountId: String,
    private val budgetSwitcher: BudgetSwitcher,
    private val reconciliationViewState: Flow<ReconciliationHeaderState>,
    private val balanceProvider: AccountSummaryQuery,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<AccountSummaryViewState>() {

    val viewState: Flow<AccountSummaryViewState> by lazyUnsynchronized {
        // combine emits nothing until both flows have produced a value, then re-emits with the
        // latest of each whenever either changes; distinctUntilChanged drops repeats using data
        // class equality.
        combine(reconciliationViewState, budgetChanges()) { headerState, amounts ->
            when (headerState) {
                is ReconciliationHeaderState.Overview -> {
                    AccountSummaryViewState.AccountAmounts(amounts.amounts)
                }
                is ReconciliationHeaderState.Reconciliation -> {
                    // The difference is the bank balance minus the cleared amount, e.g. 10000 and
                    // 7500 give 2500; it goes negative when cleared exceeds the bank balance.
                    AccountSummaryViewState.ReconciliationAmounts(
                        amounts.amounts,
                        headerState.bankBalance,
                        headerState.bankBalance - amounts.amounts.cleared
                    )
                }
            }
        }
            .distinctUntilChanged()
    }

    /**
     * Edit payloads are mapped to Unit, so the start-up emission and every edit both trigger a
     * reload.
     */
    private fun budgetChanges(): Flow<AccountSummaryViewState.AccountAmounts> {
        return budgetSwitcher.activeBudgetEditEvents()
            .map {}
            // Emit once up front so the amounts load before the first budget edit.
            .onStart { emit(Unit) }
            .map {
                withContext(ioDispatcher) {
                    AccountSummaryViewState.AccountAmounts(balanceProvider.loadAccountSummary(accountId))
                }
            }
    }
}
