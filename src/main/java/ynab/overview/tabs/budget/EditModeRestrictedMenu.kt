/*
 * Inflates the same budget edit menu as the full variant, but titles the exit item with a string
 * resource supplied by the caller.
 */
package ynab.overview.tabs.budget

import android.view.Menu
import android.view.MenuInflater
import ynab.app.R

data class EditModeRestrictedMenu(private val exitButtonTitle: Int): BudgetMenuProvider() {
    override fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ynab_budget_edit, menu)

        // The !! throws if the inflated menu lacks this item.
        val exitEditModeMenuItem = menu.findItem(R.id.menu_item_exit_edit_mode)!!
        exitEditModeMenuItem.setTitle(exitButtonTitle)
    }

    override fun toString(): String = "EditModeRestricted(exitButtonTitle=$exitButtonTitle)"
}
