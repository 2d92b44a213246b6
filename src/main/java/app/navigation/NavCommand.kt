/*
 * Lists the navigation requests a NavController can carry out: going up, or going to
 * NavDirections, optionally with navigator extras.
 */
package app.navigation

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

sealed class NavCommand {
    /**
     * Carries no data, so one shared instance is enough.
     */
    data object Up : NavCommand()
    class Navigate(val directions: NavDirections) : NavCommand()
    class NavigateWithExtras(
        val directions: NavDirections,
        val extras: Navigator.Extras,
    ) : NavCommand()

    class NavigateWithOptions protected constructor() : NavCommand() {
        val options: NavOptions? = null
        val directions: NavDirections? = null
    }
}
