package com.dranebex.ui.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.Dranebex
import com.dranebex.ui.utils.helpers.KusNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Because every parameter has a default, Kotlin also emits the no-argument constructor the system
 * uses to create the service.
 */
class KusFcmService(
    private val job: Job = SupervisorJob(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
) : FirebaseMessagingService() {

    /**
     * Register new FCM device token with server
     *
     *
     * @param token [String] New token is passed in this param
     */

    private fun registerDeviceToken(token: String) {
        let {
            KusLog.kusLogDebug("Registering Device Token from FCM Service $token")
            // The SupervisorJob keeps one failed launch from cancelling the others. A failure is
            // only logged, and the token is not retried.
            scope.launch {
                try {
                    Dranebex.instance.registerDeviceToken(token)
                } catch (exception: Exception) {
                    KusLog.kusLogDebug("Error while registerDeviceToken from KusFcmService with token : $token")
                }
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        KusLog.kusLogDebug("Push notification received : $remoteMessage")
        // The call runs as part of building the log text, so the message is always handled, and
        // its result is only logged.
        KusLog.kusLogDebug("isDranebexPush : ${KusNotificationService.onMessageReceived(remoteMessage, this)}")
    }

    /**
     * Automatically calls whenever a new FCM token is generated. You can register this token with server
     *
     *
     * @param token [String]
     */

    override fun onNewToken(token: String) {
        KusLog.kusLogDebug("New FCM Token received in FCM Service $token ")
        registerDeviceToken(token)
    }
}
