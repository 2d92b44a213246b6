/*
 * Sealed picker screen states: finding budgets, a list with refresh and loading flags, loading one
 * budget, or resetting a named budget.
 */
package ynab.app.budgetpicker

sealed interface BudgetPickerViewState {
  data object FindingBudgets : BudgetPickerViewState
  data class AvailableBudgets(
    val content: List<BudgetListItem>,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
  ) : BudgetPickerViewState

  data object LoadingBudget : BudgetPickerViewState

  data class ResettingBudget(
    val budgetName: String,
  ) : BudgetPickerViewState
}
