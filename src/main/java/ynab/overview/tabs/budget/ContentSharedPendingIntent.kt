/*
 * Builds the broadcast PendingIntent that delivers to ContentSharedBroadcastReceiver, with flags
 * chosen by Android version.
 */
package ynab.overview.tabs.budget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Android S and later require an explicit mutability flag, so FLAG_MUTABLE is added only there.
 */
private val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
} else {
    PendingIntent.FLAG_UPDATE_CURRENT
}

internal fun ContentSharedBroadcastReceiver.Companion.createPendingIntent(context: Context): PendingIntent {
    val requestCode = 4242
    val intent = Intent(context, ContentSharedBroadcastReceiver::class.java)
    return PendingIntent.getBroadcast(context, requestCode, intent, flags)
}
