/*
 * Builds action-only navigation directions, which carry no arguments, to the family list, the
 * pending invite details, the plan manager name and the member list. The member list id comes from
 * FamilyViewIds, not from R.id.
 */
package ynab.family

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class FamilyNavigation {
    companion object {
        fun familyListDestination(): NavDirections = ActionOnlyNavDirections(R.id.familyListFragment)

        fun inviteDetailsDestination(): NavDirections = ActionOnlyNavDirections(R.id.pendingInviteDetailsFragment)

        fun planManagerDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionToPlanManagerName)

        fun memberDirections(): NavDirections = ActionOnlyNavDirections(FamilyViewIds.actionToMemberList)
    }
}
