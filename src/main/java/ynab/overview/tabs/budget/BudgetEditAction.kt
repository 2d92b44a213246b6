/*
 * Models budget edit actions as a sealed hierarchy of data classes, so a when over them can be
 * exhaustive; rename, goal and assigned-amount edits carry their new name or Equation.
 */
package ynab.overview.tabs.budget

import ynab.app.equation.Equation

/** Edit actions that can be performed in budget edit mode. */
sealed class BudgetEditAction {
    data class CreateCategory(val name: String): BudgetEditAction() {
        fun hasName(): Boolean = name.isNotEmpty()

        companion object {
            // Starts with an empty name, so hasName() is false until a copy with a non-empty name
            // is made.
            fun create() = CreateCategory("")
        }
    }

    data class CreateCategoryGroup(val name: String): BudgetEditAction() {
        fun hasName(): Boolean = name.isNotEmpty()

        companion object {
            fun create() = CreateCategoryGroup("")
        }
    }

    data class RenameCategoryGroup(val newName: String): BudgetEditAction()

    data class RenameCategory(val newName: String): BudgetEditAction()

    data class GoalEdit(val equation: Equation, val goalDescription: String): BudgetEditAction()

    data class AssignedAmountEdit(val equation: Equation): BudgetEditAction()
}
