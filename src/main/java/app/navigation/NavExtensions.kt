package app.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import timber.log.Timber

fun NavController.addDestinationLogger() {
    this.addOnDestinationChangedListener { controller, destination, arguments ->
        logDestinationChange(controller, destination, arguments)
    }
}

private fun logDestinationChange(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?,
) {
    // Flattens the arguments Bundle into a map for the breadcrumb and the log line. A null Bundle
    // gives an empty map.
    val map = arguments
        ?.keySet()
        ?.map { key -> key to arguments.get(key) }
        ?.toMap()
        .orEmpty()

    // A breadcrumb is left only once Bugsnag has started. The Timber line below is written either
    // way.
    if (Bugsnag.isStarted()) {
        Bugsnag.leaveBreadcrumb(
            destination.toString(),
            map,
            BreadcrumbType.NAVIGATION,
        )
    }
    // trim removes the trailing space when there are no arguments, so "Dest " becomes "Dest".
    Timber.i(
        message = "${destination.toString()} ${if (map.isNotEmpty()) map.toString() else ""}"
            .trim()
    )
}

@MainThread
/**
 * Navigates, logging and ignoring an [IllegalArgumentException] if navigation fails.
 * Returns whether the navigation succeeded.
 *
 * See [NavController.navigate] for javadocs.
 */
fun NavController.navigateSafelyById(
    @IdRes resId: Int,
    args: Bundle? = null,
): Boolean {
    // Only IllegalArgumentException is swallowed. Any other exception from navigate propagates to the
    // caller.
    return try {
        navigate(resId, args)
        true
    } catch (exception: IllegalArgumentException) {
        Timber.w(exception, "Error while attempting to navigate; ignoring request.")
        false
    }
}

@MainThread
/**
 * Navigates, logging and ignoring an [IllegalArgumentException] if navigation fails.
 * Returns whether the navigation succeeded.
 *
 * See [NavController.navigate] for javadocs.
 */
fun NavController.navigateSafely(directions: NavDirections): Boolean {
    // NavController throws IllegalArgumentException when the directions are not valid from the
    // current destination. That case becomes false, and other exceptions still propagate.
    return try {
        navigate(directions)
        true
    } catch (exception: IllegalArgumentException) {
        Timber.w(exception, "Error while attempting to navigate; ignoring request.")
        false
    }
}

/** [navigateSafely] in the form its callers with a controller at hand use. */
@MainThread
@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, directions: NavDirections): Boolean = navController.navigateSafely(directions)

@MainThread
/**
 * Navigates, logging and ignoring an [IllegalArgumentException] if navigation fails.
 * Returns whether the navigation succeeded.
 *
 * See [NavController.navigate] for javadocs.
 */
fun NavController.navigateSafelyWithOptions(directions: NavDirections, options: NavOptions): Boolean {
    return try {
        navigate(directions, options)
        true
    } catch (exception: IllegalArgumentException) {
        Timber.w(exception, "Error while attempting to navigate; ignoring request.")
        false
    }
}

@MainThread
/**
 * Navigates, logging and ignoring an [IllegalArgumentException] if navigation fails.
 * Returns whether the navigation succeeded.
 *
 * See [NavController.navigate] for javadocs.
 */
fun NavController.navigateSafelyWithExtras(directions: NavDirections, extras: Navigator.Extras): Boolean {
    return try {
        navigate(directions, extras)
        true
    } catch (exception: IllegalArgumentException) {
        Timber.w(exception, "Error while attempting to navigate; ignoring request.")
        false
    }
}
