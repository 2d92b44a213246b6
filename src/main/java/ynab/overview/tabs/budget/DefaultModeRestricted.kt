/*
 * Inflates the budget menu and then removes a configurable set of item ids, by default the edit
 * mode, undo, redo, reorder groups, more, focused-view selection and overspent items.
 */
package ynab.overview.tabs.budget

import android.view.Menu
import android.view.MenuInflater

import ynab.app.StyleIds
import ynab.app.ViewIds

/**
 * Default menu mode with the menu items in [menuItemsIdsToRestrict] removed.
 */
internal data class DefaultModeRestricted(
    val menuItemsIdsToRestrict: List<Int> = DEFAULT_RESTRICTED_MENU_ITEMS,
) : BudgetMenuProvider() {

    /**
     * Generate menu items for this provider's given state.
     */
    override fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(StyleIds.budgetMenu, menu)
        // Removal must follow inflation so the items exist; an empty list leaves the same menu
        // that DefaultModeFull produces.
        for (id in menuItemsIdsToRestrict) {
            menu.removeItem(id)
        }
    }

    companion object {
        private val DEFAULT_RESTRICTED_MENU_ITEMS: List<Int> = listOf(
            ViewIds.editMode,
            ViewIds.undo,
            ViewIds.redo,
            ViewIds.reorderGroups,
            ViewIds.moreMenu,
            ViewIds.selectFocusedView,
            ViewIds.overspentSection,
        )
    }
}
