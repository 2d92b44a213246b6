package sharing

import android.content.Intent
import androidx.fragment.app.Fragment
import ynab.app.R
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiver
import ynab.overview.tabs.budget.createPendingIntent

/**
 * Opens the system share sheet with a link to this app's store page; the app the user picks is reported to
 * ContentSharedBroadcastReceiver, which tracks the share.
 */
fun Fragment.showShareSheet() {
    val context = requireContext()
    val link = getString(R.string.budget_share_app_text, "https://play.google.com/store/apps/details?id=" + context.packageName)
    val sendIntent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link).setType("text/plain")
    val chosen = ContentSharedBroadcastReceiver.createPendingIntent(context).intentSender
    startActivity(Intent.createChooser(sendIntent, null, chosen))
}
