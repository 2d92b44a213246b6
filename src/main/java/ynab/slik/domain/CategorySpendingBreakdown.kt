/*
 * Pairs a nullable category with its spending amount and proportion of net spending.
 */
package ynab.slik.domain

import app.budget.Category

data class CategorySpendingBreakdown(
    val amount: Long,
    val proportionOfNetSpending: Float,
    val category: Category?,
)
