/*
 * Bundles the monthly net worth entries with counts of included and excluded accounts.
 */
package networth

data class NetWorthState(
    val netWorths: List<MonthlyNetWorth>,
    val includedAccounts: Int,
    val excludedAccounts: Int
)
