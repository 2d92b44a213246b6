/*
 * Keys one budget version's month; its string form is mb/month/version id.
 */
package ynab.slik.domain.entities

data class BudgetMonthKey(
    val budgetVersionId: String,
    val month: YearMonth2,
) {
    override fun toString() = "mb/$month/$budgetVersionId"
}
