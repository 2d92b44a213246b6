package ynab.overview.tabs.budget.goals.editgoaldetails

import kotlinx.coroutines.flow.t_2
import ynab.app.categorydetails.CategoryDetails
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel

/**
 * Builds EditGoalDetailsViewModel from the goalEditFlowState and category the caller supplies.
 */
interface EditGoalDetailsViewModelFactory {
  fun create(
      goalEditFlowState: t_2<GoalEditFlowViewModel.EditorState>,
      categoryDetails: CategoryDetails
  ): EditGoalDetailsViewModel
}
