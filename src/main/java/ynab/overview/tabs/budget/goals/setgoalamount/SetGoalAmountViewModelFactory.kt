/*
 * Builds the amount-entry view model from a starting amount, the shared goal-editor state flow and
 * a change callback.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

import kotlinx.coroutines.flow.StateFlow
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel

interface SetGoalAmountViewModelFactory {
    fun createViewModel(
        initialAmount: Long,
        goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
        notifyAmountChanged: () -> Unit): SetGoalAmountViewModel
}
