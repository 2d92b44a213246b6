package ynab.app.budgetpicker

import android.app.Activity

/** What the budget picker's screen, menu and opening intent ask of [BudgetPickerViewModel]. */
sealed interface BudgetPickerAction {
  data object FindBudgets : BudgetPickerAction
  data class OpenBudget(val versionId: String) : BudgetPickerAction
  data object Refresh : BudgetPickerAction
  data class ResetBudget(val budgetId: String, val budgetName: String) : BudgetPickerAction
  /** A budget row was tapped; [query] is its budget version id. */
  data class QueryChanged(val query: String) : BudgetPickerAction
  data class OpenFromActivity(val activity: Activity) : BudgetPickerAction
  data object TappedNewBudget : BudgetPickerAction
  data object WipeActiveBudget : BudgetPickerAction
}
