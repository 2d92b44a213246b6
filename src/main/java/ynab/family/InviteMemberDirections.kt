/*
 * Gives a NavDirections with no arguments that targets FamilyViewIds.viewId1, reachable only
 * through the companion.
 */
package ynab.family

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

internal class InviteMemberDirections private constructor() {
  public companion object {
    public fun action(): NavDirections = ActionOnlyNavDirections(FamilyViewIds.viewId1)
  }
}
