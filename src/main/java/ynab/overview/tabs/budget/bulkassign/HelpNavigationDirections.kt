package ynab.overview.tabs.budget.bulkassign

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.ViewIds

class HelpNavigationDirections {

    companion object {
        /**
         * Navigates by helpAction and passes no arguments.
         */
        fun helpDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.helpAction)
        }

        fun helpDirectionsForPath(initialUrlPath: String): NavDirections {
            return LaunchHelp(initialUrlPath)
        }
    }

    /**
     * Private; callers get it only through helpDirectionsForPath.
     */
    private data class LaunchHelp(
        val initialUrlPath: String
    ) : NavDirections {

        override fun getActionId(): Int {
            return ViewIds.launchHelpAction
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // This key must match the argument name declared for the launchHelpAction destination.
            result.putString("initialUrlPath", initialUrlPath)
            return result
        }
    }
}
