/*
 * Supplies the directions for navigating to the three reflection detail screens: age of money, net
 * worth and spending breakdown.
 */
package ynab.overview.tabs.reflect.features.overview

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.ViewIds

class OverviewNavigation {

    companion object {
        /**
         * Each wraps one action id and carries no arguments.
         */
        fun ageOfMoneyDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToAgeOfMoney)
        fun netWorthDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToNetWorth)
        fun spendingBreakdownDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToSpendingBreakdown)
    }
}
