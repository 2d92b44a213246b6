/*
 * Keeps the latest messaging token and sends it to the help service and analytics. setToken and
 * fetchToken both end in registerToken; register resends the stored token.
 */
package ynab.app.messaging

import app.analytics.MessagingAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import ynab.app.contact.HelpService

class TokenStore(private val analyticMessaging: MessagingAnalytics, private val helpService: HelpService) {

    private var token: String? = null

    /**
     * Does nothing until a token has been set.
     */
    private fun registerToken() {
        token?.let {
            Timber.d("Registering messaging token")
            helpService.setFirebaseToken(it)
            analyticMessaging.setPushToken(it)
        }
    }

    fun register() {
        registerToken()
    }

    fun setToken(token: String) {
        this.token = token
        registerToken()
    }

    fun fetchToken() {
        // Asynchronous; on failure no listener runs and the stored token stays unchanged.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            setToken(it)
        }
    }
}
