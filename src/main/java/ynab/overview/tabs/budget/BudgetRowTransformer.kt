/*
 * Maps one row by row mode: Assign and Default keep it unchanged, while Edit yields null instead
 * of a row.
 */
package ynab.overview.tabs.budget

import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.ViewState

class BudgetRowTransformer {

    fun applyRowMode(
        slRow: ViewState,
        rowMode: BudgetRowMode
    ): ViewState? {
        return when (rowMode) {
            BudgetRowMode.Assign,
            BudgetRowMode.Default -> slRow
            BudgetRowMode.Edit -> null
        }
    }
}
