/*
 * Models what a category is assigned: a plain amount, a goal target with its description, or
 * nothing.
 */
package ynab.overview.tabs.budget.edit

import ynab.app.equation.Equation

sealed class CategoryAssignment {

    data class AssignedAmount(
        val categoryId: String,
        val equation: Equation
    ) : CategoryAssignment()


    data class GoalTarget(
        val categoryId: String,
        val equation: Equation,
        val goalDescription: String
    ) : CategoryAssignment()

    data object NoAssignment : CategoryAssignment() {

        /**
         * Prints None rather than the object name.
         */
        override fun toString(): String = "None"
    }
}
