/*
 * Keeps the amount both as displayed text and as a Long, starting empty and zero.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

data class SetGoalAmountViewState(
    val amountText: String = "",
    val amountValue: Long = 0
)
