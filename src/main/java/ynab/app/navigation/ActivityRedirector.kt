package ynab.app.navigation

import android.app.Activity
import android.content.Intent
import ynab.app.start.StartLauncher

/**
 * Finishes an activity and hands its launch intent to the startup navigator.
 */
class ActivityRedirector constructor(
  private val startupNavigator: StartLauncher) {

  /**
   * Finish [sourceActivity] and pass [launchIntent] to the [startupNavigator].
   */
  fun navigate(sourceActivity: Activity, launchIntent: Intent) {

    // Destroy the current activity.
    sourceActivity.finish()

    // Go to the target
    startupNavigator.handleExternalLaunch(sourceActivity, launchIntent)
  }

}
