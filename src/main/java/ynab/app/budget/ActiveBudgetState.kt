/*
 * A BudgetState case that carries the ActiveBudget it refers to.
 */
package ynab.app.budget

class ActiveBudgetState(val activeBudget: ActiveBudget) : BudgetState()
