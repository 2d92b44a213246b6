/*
 * Holds one category group's spending amount, its proportion of net spending, a nullable group and
 * its per-category breakdowns.
 */
package ynab.slik.domain

import app.budget.CategoryGroup

data class CategoryGroupSpendingBreakdown(
    val amount: Long,
    val proportionOfNetSpending: Float,
    val categoryGroup: CategoryGroup?,
    val categoryBreakdowns: List<CategorySpendingBreakdown>,
)
