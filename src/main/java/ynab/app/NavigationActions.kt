package ynab.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationActions {
  companion object {
    /**
     * Every call returns directions for navigation_action that carry no arguments.
     */
    fun createAction(): NavDirections = ActionOnlyNavDirections(R.id.navigation_action)

    /** The category wizard's way out once it completes: the budget overview. */
    fun completedAction(): NavDirections = ActionOnlyNavDirections(R.id.completedAction)
  }
}
