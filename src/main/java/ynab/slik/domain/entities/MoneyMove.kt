/*
 * Pairs the cause of a money move, a manual move or a category deletion, with the amount changes
 * it makes to each category month.
 */
package ynab.slik.domain.entities

data class MoneyMove(
    val cause: CategoryChange,
    val changes: List<CategoryMonthAmountChange>,
) {
    data class CategoryMonthAmountChange(
        val categoryMonthId: CategoryMonth.CategoryMonthKey,
        val amount: Milli,
    ) {
        /**
         * Read from the key, so it always matches that key's month.
         */
        val month: YearMonth2 get() = categoryMonthId.month
    }

    sealed class CategoryChange {
        data object ManualMove : CategoryChange()
        data class CategoryDeletion(val categoryId: String) : CategoryChange()
    }
}
