/*
 * Events from a category-month picker: the shown month changed, or a category and month were
 * chosen.
 */
package ynab.app.moneymoves

import java.time.YearMonth

import ynab.app.edit.SelectableCategory

sealed class CategoryMonthEvent {
    class MonthChanged(private val category: SelectableCategory, val month: YearMonth) : CategoryMonthEvent()
    class CategoryMonthSelected(val category: SelectableCategory, val month: YearMonth) : CategoryMonthEvent()
}
