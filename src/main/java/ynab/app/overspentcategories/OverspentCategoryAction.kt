/*
 * Models two actions as a sealed hierarchy: picking an overspent category, which may be null, with
 * a year-month, and reporting a money move's edit result.
 */
package ynab.app.overspentcategories

import ynab.app.edit.CategoryEditResult
import java.time.YearMonth

sealed interface OverspentCategoryAction {
    data class SelectedOverspentCategory(
        val category: OverspentCategory?,
        val hackYearMonth: YearMonth
    ) : OverspentCategoryAction

    data class MovedMoney(
        val editResult: CategoryEditResult
    ) : OverspentCategoryAction
}
