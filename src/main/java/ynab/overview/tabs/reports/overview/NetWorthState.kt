/*
 * Holds the net worth chart months, the account-inclusion text and whether any accounts exist; the
 * shared empty instance has none of these.
 */
package ynab.overview.tabs.reports.overview

import networth.MonthlyNetWorth

class NetWorthState(
    val chartData: ArrayList<MonthlyNetWorth>,
    val filterDescription: String,
    accountCount: Int,
) {
    val hasAccounts: Boolean = accountCount > 0

    companion object {
        private val EMPTY = NetWorthState(ArrayList(), "", 0)

        val empty: NetWorthState
            get() = EMPTY
    }
}
