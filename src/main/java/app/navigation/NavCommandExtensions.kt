/*
 * Runs a NavCommand on a NavController by sending each variant to the matching safe navigation
 * call or to navigateUp.
 */
package app.navigation

import androidx.navigation.NavController

fun NavController.navigate(navCommand: NavCommand) {
    // The Boolean from each safe call is dropped, so a failed navigation is only logged, never
    // reported to the caller.
    when (navCommand) {
        is NavCommand.Navigate -> navigateSafely(navCommand.directions)
        is NavCommand.NavigateWithExtras -> {
            navigateSafelyWithExtras(
                navCommand.directions,
                navCommand.extras
            )
        }
        is NavCommand.NavigateWithOptions -> navigateSafelyWithOptions(
            navCommand.directions!!,
            navCommand.options!!
        )
        is NavCommand.Up -> navigateUp()
    }
}
