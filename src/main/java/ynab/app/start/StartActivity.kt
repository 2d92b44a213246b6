/*
 * Runs the app's launch screen. It applies any test options from the intent and keeps the splash
 * screen up while the view model reports Launching. On a fresh creation it logs an analytics event
 * when the intent came from a known notification source. Once the state leaves Launching, it sets
 * the Compose start screen as content, and screen actions flow back to the view model. View-model
 * events choose the exit: a help email, handing the intent to the launcher, or simply finishing,
 * and each of these finishes this activity.
 */
package ynab.app.start

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption.DataSource
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.IntentCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.applock.AppLockMarker
import ynab.lifecycle.collectInActivity
import ynab.utils.EmailMessage

/**
 * Handles launching the app and routing to the correct screen.
 *
 * The general flow:
 * Perform startup operations.
 * While those are in progress, show a simple loading screen.
 * After those are complete, ask navigator to launch.
 */
@AppLockMarker
class StartActivity : BaseStartActivity() {

    private val viewModel: StartViewModel by viewModels()

    @Inject lateinit var startupNavigator: StartLauncher
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var launchSourceFinder: LaunchSourceResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize overrides
        viewModel.handleTestOptions(IntentCompat.getParcelableExtra(intent, "testOptions", TestOptions::class.java))

        // Keep the splash screen visible until we're no longer in the "Launching" state
        installSplashScreen().setKeepOnScreenCondition { viewModel.state.value == StartViewState.Launching }

        // Launch only if there's no saved instance
        if (savedInstanceState == null) {
            // This is skipped when the activity is recreated, for example after rotation, so one
            // launch logs at most one opened-notification event.
            handleLaunchIntent(intent)
        }

        // Observe actions and call the appropriate methods
        viewModel.events.collectInActivity(this) { action ->
            when (action) {
                is ErrorDialogAction.GetHelp -> sendHelpEmail(action.message)
                ErrorDialogAction.Proceed -> proceed()
                ErrorDialogAction.TerminateApp -> finish()
            }
        }

        // Show content only after the Launch state
        lifecycleScope.launch {
            // The block reruns each time the activity enters STARTED. So after a stop and restart,
            // the content view is built and set again from the current state.
            this@StartActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@StartActivity.viewModel.state
                    .filter { it != StartViewState.Launching }
                    .first {
                        // first returns once it sees the first non-Launching state and runs this
                        // block for it. Returning true makes that state the match, so content is
                        // set only once per STARTED period.
                        setContentView(
                            ComposeView(this@StartActivity).apply {
                                setContent { renderContent() }
                            },
                        )
                        true
                    }
            }
        }
    }

    @Composable
    private fun renderContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        StartScreen(
            viewState = state,
            onAction = { viewModel.onAction(it) },
        )
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. EXTRA_EMAIL expects an
     * array, which is why the recipient list is converted.
     */
    private fun sendHelpEmail(helpMessage: EmailMessage) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, helpMessage.recipients.toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, helpMessage.subject)
            putExtra(Intent.EXTRA_TEXT, helpMessage.body)
        }

        startActivity(intent)
        // Finishing right after starting the email app means the user does not come back to this
        // screen.
        finish()
    }

    private fun proceed() {
        Timber.i("Proceeding from StartActivity")

        // The original launch intent is forwarded so the launcher can route to whatever that
        // intent targets.
        startupNavigator.handleExternalLaunch(this, intent)
        finish()
    }

    private fun handleLaunchIntent(intent: Intent) {
        val notificationLaunchSource = launchSourceFinder.resolve(intent)
        // For example, an intent from a local notification resolves to NOTIFICATION_LOCAL, maps to
        // DataSource.Local and logs one event. UNKNOWN maps to null and logs nothing.
        val dataSource = when (notificationLaunchSource) {
            LaunchSource.NOTIFICATION_BRAZE -> DataSource.Braze
            LaunchSource.NOTIFICATION_LOCAL -> DataSource.Local
            LaunchSource.NOTIFICATION_SERVER -> DataSource.Server
            LaunchSource.UNKNOWN -> null
        }
        if (dataSource != null) {
            analytics.logEvent2(AnalyticsEvent.OpenedPushNotification(dataSource))
        }
    }
}
