/*
 * Base for objects that inflate the budget screen's options menu.
 */
package ynab.overview.tabs.budget

import android.view.Menu
import android.view.MenuInflater

sealed class BudgetMenuProvider {
    abstract fun inflateMenu(menu: Menu, inflater: MenuInflater)
}
