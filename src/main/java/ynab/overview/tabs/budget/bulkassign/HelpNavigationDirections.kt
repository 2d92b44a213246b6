/*
 * Builds NavDirections for help and assignment options. The plain help and assignment-options
 * directions carry no arguments. The path-specific help launch passes its starting URL path in a
 * Bundle.
 */
package ynab.overview.tabs.budget.bulkassign

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.R
import ynab.app.ViewIds

class HelpNavigationDirections {

    companion object {
        fun helpDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.helpAction)
        }

        fun helpDirectionsForPath(initialUrlPath: String): NavDirections {
            return LaunchHelp(initialUrlPath)
        }

        /** Opens the bulk-assign options sheet. */
        fun actionToAssignmentOptions(): NavDirections = ActionOnlyNavDirections(R.id.actionToAssignmentOptions)
    }

    private data class LaunchHelp(
        val initialUrlPath: String
    ) : NavDirections {

        override val actionId: Int
            get() = ViewIds.launchHelpAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each read builds a new Bundle that holds the path under the key initialUrlPath.
                result.putString("initialUrlPath", initialUrlPath)
                return result
            }
    }
}
