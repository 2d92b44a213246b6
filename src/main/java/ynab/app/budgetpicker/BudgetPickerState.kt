package ynab.app.budgetpicker

sealed interface BudgetPickerState {
  data object FindingBudgets : BudgetPickerState
  /**
   * isRefreshing and isLoading are separate flags, so both can be true.
   */
  data class AvailableBudgets(
    val content: List<BudgetListItem>,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
  ) : BudgetPickerState

  data object LoadingBudget : BudgetPickerState

  data class ResettingBudget(
    val budgetName: String,
  ) : BudgetPickerState
}
