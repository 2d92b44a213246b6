/*
 * A sealed set of events: one class wraps a UiAction, and four singleton data objects mark
 * cancelled pickers and save or delete taps.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import ynab.shared_library_ui.UiAction

sealed class EditGoalDetailsAction {
  class ViewStateActionEvent(val viewStateAction: UiAction) : EditGoalDetailsAction()

  data object DatePickingCancelled : EditGoalDetailsAction()
  data object MonthPickingCancelled : EditGoalDetailsAction()
  data object SaveButtonTapped : EditGoalDetailsAction()
  data object DeleteButtonTapped : EditGoalDetailsAction()
}
