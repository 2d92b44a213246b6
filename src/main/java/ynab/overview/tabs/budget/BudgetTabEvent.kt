/*
 * Lists the budget tab's events as a sealed hierarchy: events without data are data objects, while
 * events carrying an identifier are plain classes.
 */
package ynab.overview.tabs.budget

sealed class BudgetTabEvent {
    /**
     * Not a data class, so equals compares identity and two events with the same identifier are
     * not equal; toString is overridden so the identifier still shows.
     */
    class CategorySelected(val selectionIdentifier: String): BudgetTabEvent() {
        override fun toString(): String = "CategorySelected($selectionIdentifier)"
    }
    /**
     * Data objects get a toString that prints their name, so no override is needed here.
     */
    data object CategoryDeselected: BudgetTabEvent()
    data object CategoryDragStarted: BudgetTabEvent()
    data object AddCategoryGroupSelected: BudgetTabEvent()
    data object AddCategorySelected: BudgetTabEvent()
    data object ReorderGroupsSelected: BudgetTabEvent()
    data object ScrollStarted: BudgetTabEvent()
    class RemoveCategoryGroupSelected(val removalIdentifier: String): BudgetTabEvent() {
        override fun toString(): String = "RemoveCategoryGroupSelected($removalIdentifier)"
    }
    class RemoveCategorySelected(val removalIdentifier: String): BudgetTabEvent() {
        override fun toString(): String = "RemoveCategorySelected($removalIdentifier)"
    }
    class NameFieldTookFocus(val focusIdentifier: String): BudgetTabEvent() {
        override fun toString(): String = "NameFieldTookFocus($focusIdentifier)"
    }
    data object NameEditSubmitted: BudgetTabEvent()
    data object ExitingEditMode: BudgetTabEvent()
    data object KeypadDoneButtonTapped: BudgetTabEvent()
    data object KeypadMoveMoneyButtonTapped: BudgetTabEvent()
    data object KeypadCategoryDetailsButtonTapped: BudgetTabEvent()
    data object SectionsCollapsedOrExpanded: BudgetTabEvent()
    data object AutoAssignActionReceived: BudgetTabEvent()
}
