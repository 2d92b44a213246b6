package app.budget.warning

import ynab.sharedlibrary.v8.BudgetBarSegmentType

/**
 * One category's budget bar: budgeted out of total, drawn in budgetedType (a credit card payment's
 * bar is its amount available for payment out of the balance).
 */
data class BudgetBarData(
    val budgetedType: BudgetBarSegmentType,
    val total: Long,
    val budgeted: Long,
)
