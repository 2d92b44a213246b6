/*
 * Pairs an amount with a date range and an optional category id.
 */
package app.budget

import ynab.slik.domain.entities.DateRange

data class CategorySpending(
    val dateRange: DateRange,
    val categoryId: String?,
    val amount: Long
)
