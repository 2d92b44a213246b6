/*
 * A single stateless BudgetState value; being a data object, it gets readable toString and
 * equality.
 */
package ynab.app.budget

data object BudgetClearedEvent : BudgetState()
