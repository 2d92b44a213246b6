/*
 * Holds the budgets the user owns and a nullable list of budgets shared with them.
 */
package ynab.slik.domain

import app.budget.LoadableBudget

data class AvailableBudgets(val owned: List<LoadableBudget>, val sharedWith: List<LoadableBudget>?)
