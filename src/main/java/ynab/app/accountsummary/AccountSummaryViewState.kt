/*
 * Screen states are either plain account amounts or those amounts plus a bank balance, all as Long
 * values.
 */
package ynab.app.accountsummary

sealed class AccountSummaryViewState {

    data class AccountAmounts(
        val amounts: Amounts
    ) : AccountSummaryViewState()

    /**
     * The view model fills difference as bankBalance minus amounts.cleared.
     */
    data class ReconciliationAmounts(
        val amounts: Amounts,
        val bankBalance: Long,
        val difference: Long
    ) : AccountSummaryViewState()

    data class Amounts(
        val workingBalance: Long,
        val cleared: Long,
        val uncleared: Long
    )
}
