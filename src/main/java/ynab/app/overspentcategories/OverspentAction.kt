package ynab.app.overspentcategories

import ynab.app.edit.SelectableCategory

/**
 * What the overspent list screen asks of its view model: pick a row to cover, pick the category
 * that covers it, or drop the pending pick.
 */
sealed interface OverspentAction {
    data object ClearSelection : OverspentAction

    data class SelectOverspentCategory(val category: OverspentCategory) : OverspentAction

    data class SelectCoverageCategory(val category: SelectableCategory) : OverspentAction
}
