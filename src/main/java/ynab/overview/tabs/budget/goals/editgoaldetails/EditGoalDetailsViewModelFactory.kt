/*
 * Declares a factory that builds an EditGoalDetailsViewModel from a StateFlow of nullable
 * GoalEditFlowViewModel.EditorState and a CategoryDetails.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import kotlinx.coroutines.flow.StateFlow
import ynab.app.categorydetails.CategoryDetails
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel

interface EditGoalDetailsViewModelFactory {
  fun create(
      goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
      categoryDetails: CategoryDetails
  ): EditGoalDetailsViewModel
}
