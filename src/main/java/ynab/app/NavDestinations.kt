/*
 * Builds navigation directions that trigger the home action with no arguments.
 */
package ynab.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavDestinations {
	companion object RouteFactory {
		fun createRoute(): NavDirections = ActionOnlyNavDirections(R.id.home)
	}
}
