/*
 * Builds navigation directions that carry only a destination action id: one opens the net worth
 * destination and one goes from it to its account filter.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.R

class NetWorthNavigation {

    companion object {

        fun netWorthAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.nav_net_worth)
        }

        /**
         * Opens the account filter of the net worth report.
         */
        fun toAccountFilter(): NavDirections = ActionOnlyNavDirections(R.id.actionNetWorthToAccountFilter)
    }
}
