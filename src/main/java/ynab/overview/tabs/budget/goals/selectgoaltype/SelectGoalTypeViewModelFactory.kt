/*
 * Builds a SelectGoalTypeViewModel from the edit flow's shared, possibly null, editor state and a
 * callback for type changes.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import kotlinx.coroutines.flow.StateFlow
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel

interface SelectGoalTypeViewModelFactory {
    fun create(
        goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
        notifyTypeChanged: () -> Unit
    ): SelectGoalTypeViewModel
}
