/*
 * Inflates the budget edit menu and titles its exit item with the common done string.
 */
package ynab.overview.tabs.budget

import android.view.Menu
import android.view.MenuInflater
import ynab.app.R

data object EditModeFullMenu: BudgetMenuProvider() {
    override fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ynab_budget_edit, menu)
        // The !! throws if the inflated menu lacks this item.
        val exitEditModeMenuItem = menu.findItem(R.id.menu_item_exit_edit_mode)!!
        exitEditModeMenuItem.setTitle(R.string.common_done)
    }

    override fun toString(): String = "EditModeFull"
}
