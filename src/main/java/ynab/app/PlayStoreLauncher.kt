/*
 * Builds a view intent for this app's store page: a market details link when the store app's
 * package has a launch intent, otherwise the same page as a web URL.
 */
package ynab.app

import android.content.Context
import android.content.Intent
import android.net.Uri

class PlayStoreLauncher(private val context: Context) {
  private val packageName = "com.example.financeapp"

  private fun isPlayStoreInstalled(): Boolean = context.packageManager.getLaunchIntentForPackage("com.android.vending") != null

  fun createStoreIntent(): Intent {
    val uri =
      if (isPlayStoreInstalled()) {
        Uri.parse("market://details?id=$packageName")
      } else {
        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
      }
    return Intent(Intent.ACTION_VIEW, uri)
  }

  companion object
}
