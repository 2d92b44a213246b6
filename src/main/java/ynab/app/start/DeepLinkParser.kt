/*
 * Pulls an optional deep-link Uri from a launching Intent or from the data map of a Firebase push
 * message.
 */
package ynab.app.start

import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import ynab.utils.toUri

class DeepLinkParser {
    /**
     * The Intent's own data Uri wins; the "deeplink" string extra is parsed only when data is
     * null.
     */
    public fun fromIntent(intent: Intent): Uri? =
        intent.data ?: intent.getStringExtra("deeplink")?.toUri()

    public fun fromRemoteMessage(remoteMessage: RemoteMessage): Uri? =
        remoteMessage.data["deeplink"]?.toUri()

    public companion object
}
