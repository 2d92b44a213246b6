/*
 * Exposes the navigation directions used by the plan manager name screen, one to move forward and
 * one to go back.
 */
package ynab.family

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class PlanManagerNameDirections private constructor() {
    companion object {
        fun actionToNextScreen(): NavDirections =
            ActionOnlyNavDirections(FamilyViewIds.actionToNextScreen)

        fun actionToPreviousScreen(): NavDirections =
            ActionOnlyNavDirections(FamilyViewIds.actionToPreviousScreen)
    }
}
