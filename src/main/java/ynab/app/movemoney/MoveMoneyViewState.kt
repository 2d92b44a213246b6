/*
 * Holds display strings for the amount, both category labels and balances, plus a title resource
 * and an isMovingMoney flag.
 */
package ynab.app.movemoney

data class MoveMoneyViewState(
    val amountToMove: String,
    val fromCategoryLabel: String,
    val fromCategoryBalance: String,
    val screenTitleRes: Int,
    val toCategoryLabel: String,
    val toCategoryBalance: String,
    val isMovingMoney: Boolean
)
