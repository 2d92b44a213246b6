/*
 * Wraps one fixed ActiveBudget so it can be passed around as a single object.
 */
package ynab.app.budget

class ActiveBudgetHolder(val activeBudget: ActiveBudget)
