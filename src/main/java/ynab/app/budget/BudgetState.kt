/*
 * Closed base for budget states; ActiveBudgetState is one subclass.
 */
package ynab.app.budget

sealed class BudgetState
