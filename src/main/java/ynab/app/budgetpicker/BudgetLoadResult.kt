/*
 * Three sealed outcomes of a budget load: success, failure, or create-new.
 */
package ynab.app.budgetpicker

sealed interface BudgetLoadResult {
  data object BudgetLoadSuccess : BudgetLoadResult
  data object BudgetLoadFailure : BudgetLoadResult
  data object CreateNewBudget : BudgetLoadResult
}
