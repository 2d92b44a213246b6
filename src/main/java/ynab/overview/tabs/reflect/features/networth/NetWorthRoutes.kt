/*
 * Builds the navigation directions that carry the net worth action id with no arguments.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.ViewIds

class NetWorthRoutes {
  companion object {
    fun actionNetWorth(): NavDirections = ActionOnlyNavDirections(ViewIds.action_net_worth)
  }
}
