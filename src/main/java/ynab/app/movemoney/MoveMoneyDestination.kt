/*
 * Describes a category-picking target for a budget month, with an optional preselected category
 * and an optional disabled one. Both subclasses carry identical data and differ only in type, so
 * callers tell them apart with a type check.
 */
package ynab.app.movemoney

import java.time.YearMonth
import ynab.app.edit.SelectableCategory

sealed class MoveMoneyDestination(
    val budgetMonth: YearMonth,
    val preselected: SelectableCategory?,
    val disabled: SelectableCategory?
) {

    class ToCategoryDestination(
        budgetMonth: YearMonth,
        preselected: SelectableCategory?,
        disabled: SelectableCategory?
    ) : MoveMoneyDestination(budgetMonth, preselected, disabled)

    class FromCategoryDestination(
        budgetMonth: YearMonth,
        preselected: SelectableCategory?,
        disabled: SelectableCategory?
    ) : MoveMoneyDestination(budgetMonth, preselected, disabled)
}
