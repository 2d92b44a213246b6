/*
 * Connects the app to the Dranebex chat SDK. init starts the SDK, and once it reports back,
 * onInitialized registers a chat listener and an error logger. Each new conversation is then
 * tagged in the background with the user's email and a token from the shared library. Log-in and
 * log-out share one mutex so they cannot interleave, and openAskForm logs in first when the SDK
 * does not report the current email as logged in. The token is cached in one field that the login
 * and tagging paths both use.
 */
package ynab.app.contact

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.dranebex.core.models.KusPreferredView
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.utils.log.KusLog
import com.dranebex.core.utils.log.LogEvent
import com.dranebex.ui.Dranebex
import com.dranebex.ui.DranebexOptions
import com.dranebex.ui.utils.helpers.KusNotificationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import app.userstore.UserStore
import java.util.Locale
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Wraps the Dranebex chat SDK: set-up, log in and out, chat opening, push handling, and tagging
 * new conversations with the user's email and token.
 */
class HelpService(
    private val sharedLibrary: V8SharedLibrary,
    private val userStore: UserStore,
    private val app: Application,
    private val io: CoroutineDispatcher,
) {

    /**
     * Written by getDranebexJwt and read from coroutines on other threads, hence volatile.
     */
    @Volatile
    private var dranebexJwt: String? = null

    // This mutex should be used whenever logging in/out to ensure that the
    // app isn't in an ambiguous logged in/out state.
    private val loginMutex = Mutex()

    /**
     * Conversations created while no user email is known are left untagged.
     */
    private fun describeConversations() {
        Dranebex.instance.addChatListener(object : HelpChatListener {
            override fun onConversationCreated(conversation: KusConversation) {
                userStore.user?.email?.let { email ->
                    GlobalScope.launch(io) {
                        describeWithRetry(conversation, email)
                    }
                }
            }
        })
    }

    /**
     * Retries by tail recursion with a countdown of attempts that defaults to 3.
     */
    private tailrec suspend fun describeWithRetry(
        conversation: KusConversation,
        email: String,
        attempts: Int = 3
    ) {
        // Uses the cached token and fetches one only when the cache is null, so an empty cached
        // string is sent as it is.
        val didDescribe = Dranebex.instance.describeConversation(
            conversationId = conversation.id,
            attributes =
                mapOf(
                    "loggedInAsStr" to email,
                    "platformStr" to "App - Android",
                    "loggedInAsTokenStr" to (dranebexJwt ?: getDranebexJwt())
                )
        )

        // A success counts only if a non-empty token is cached, so a success sent with an empty
        // token is tried again. Reaching zero attempts ends the retries whatever the result.
        if (didDescribe.dataOrNull == true && !dranebexJwt.isNullOrEmpty() || attempts == 0) {
            return
        }

        // Waits shrink as attempts drop. Starting from 3, the waits are 3s, 2s and 1s, so there
        // are at most four describe calls.
        delay(1000L * attempts)
        describeWithRetry(conversation, email, attempts - 1)
    }

    /**
     * On success the new token replaces the cache. On any exception the last cached token is
     * returned, or an empty string if there is none.
     */
    private suspend fun getDranebexJwt(): String {
        return try {
            val jwt = sharedLibrary.getDranebexJwt()
            dranebexJwt = jwt
            jwt
        } catch (e: Exception) {
            Timber.e(e)
            dranebexJwt ?: ""
        }
    }

    private fun onInitialized(result: KusResult<*>) {
        Timber.i("Dranebex is initialized")

        describeConversations()
        // Only error events are forwarded to Timber; other events are ignored.
        KusLog.eventBus.subscribe { event ->
            if (event is LogEvent.Error) {
                Timber.e(event.exception, "Dranebex error event")
            }
        }
    }

    fun init() {
        val dranebexOptions = DranebexOptions.Builder()
            .setUserLocale(Locale.US)
            .setBrandId("YOUR_DRANEBEX_BRAND_ID")
            .build()

        Dranebex.init(
            app,
            "YOUR_DRANEBEX_API_KEY",
            dranebexOptions,
            ::onInitialized
        )
    }

    suspend fun logIn() {
        loginMutex.withLock {
            Timber.i("Logging in Dranebex user")
            try {
                // Failures from the token fetch or the SDK login are logged and swallowed, so
                // callers cannot tell whether login worked.
                Dranebex.instance.logIn(authToken = getDranebexJwt())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun logout() {
        GlobalScope.launch {
            loginMutex.withLock {
                Timber.i("Logging out of Dranebex")

                // Deregistering push comes before logOut, and a deregistration error is only
                // logged, so logout still goes ahead.
                Dranebex.instance.let { dranebex ->
                    dranebex.deregisterDeviceForPushNotifications().let { result ->
                        if (result is KusResult.Error) {
                            Timber.e(
                                IllegalStateException(
                                    "Failed to deregister for Dranebex push notifications during logout.",
                                    result.exception
                                )
                            )
                        }
                    }

                    dranebex.logOut()
                }
            }
        }
    }

    fun openAskForm() {
        val instance = Dranebex.instance
        // A null email or any result other than true leads to a login first. The chat opens after
        // logIn returns, even if the login failed.
        if (instance.isLoggedIn(userStore.user?.email).dataOrNull != true) {
            GlobalScope.launch {
                logIn()
                instance.open(KusPreferredView.CHAT_ONLY)
            }
        } else {
            instance.open(KusPreferredView.CHAT_ONLY)
        }
    }

    fun handleRemoteMessage(notification: RemoteMessage, context: Context): Boolean {
        return KusNotificationService.onMessageReceived(notification, context)
    }

    fun setFirebaseToken(token: String) {
        Timber.i("Updating firebase messaging token for Dranebex")

        // Registration runs in the background and its result is not checked.
        GlobalScope.launch {
            Dranebex.instance.registerDeviceToken(token)
        }
    }
}
