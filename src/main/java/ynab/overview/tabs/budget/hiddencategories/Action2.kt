/*
 * Sealed set of two actions: an unhide tap, and a tap carrying a category id.
 */
package ynab.overview.tabs.budget.hiddencategories

import ynab.sharedlibrary.budgetEntities.CategoryId

sealed class Action2 {
    data object UnhideTapped : Action2()
    class ItemTapped(val itemId: CategoryId) : Action2()
}
