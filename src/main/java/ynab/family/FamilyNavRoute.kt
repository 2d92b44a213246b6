/*
 * Builds navigation directions for the action with id viewId6, carrying no arguments.
 */
package ynab.family

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class FamilyNavRoute {

    companion object {

        fun createRoute(): NavDirections {
            return ActionOnlyNavDirections(R.id.viewId6)
        }
    }
}
