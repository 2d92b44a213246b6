/*
 * Two row shapes share a category id and name: one holds a plain selected flag, and the other
 * holds a nested state.
 */
package ynab.overview.tabs.budget.hiddencategories

import ynab.sharedlibrary.budgetEntities.CategoryId

sealed interface HiddenCategoryItemViewState {
    val categoryId: CategoryId
    val name: String

    class ItemWithSelected(
        override val categoryId: CategoryId,
        override val name: String,
        val isSelected: Boolean
    ) : HiddenCategoryItemViewState

    class SelectableItem(
        override val categoryId: CategoryId,
        override val name: String,
        val selectionViewState: SelectionViewState
    ) : HiddenCategoryItemViewState {

        /**
         * Either Selected with its own flag, or NotSelectable, which is one shared instance with
         * no flag.
         */
        sealed interface SelectionViewState {
            class Selected(val isSelected: Boolean) : SelectionViewState
            data object NotSelectable : SelectionViewState
        }
    }
}
