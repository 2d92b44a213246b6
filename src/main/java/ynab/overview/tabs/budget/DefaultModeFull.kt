package ynab.overview.tabs.budget

import android.view.Menu
import android.view.MenuInflater

import ynab.app.StyleIds

/**
 * Default menu mode that keeps every menu item.
 */
internal data class DefaultModeFull(
    val isAppBarSelectFocusedViewSelected: Boolean,
) : BudgetMenuProvider() {
    /**
     * Generate menu items for this provider's given state.
     */
    override fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        // Nothing is removed, so every item in budgetMenu is shown.
        inflater.inflate(StyleIds.budgetMenu, menu)
    }

    /**
     * This replaces the data class toString, so the flag is not printed. equals still compares the
     * flag.
     */
    override fun toString(): String = "DefaultModeFull"
}
