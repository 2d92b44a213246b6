/*
 * Routes developer menu item ids to debugging actions: syncing, crashing on purpose, logging
 * errors, resetting onboarding and alert-card state, faking shared-library events, flushing the
 * database, opening billing screens, checking WebView force-dark support and driving navigation.
 * onOptionsItemSelected is the only public entry point for these actions. It returns true for
 * recognized ids and false otherwise, so the caller can pass unknown ids on. Simulated events go
 * through postEventDelayed, which waits DELAY_MS on the main looper before broadcasting them
 * through the shared library. The two reset actions call listeners that hosts must register first
 * through the setter methods.
 */
package ynab.app.dev

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.navigation.NavigationManager
import app.triggers.Trigger
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import androidx.webkit.WebViewFeature
import ynab.app.AppNavDirections
import ynab.app.ViewIds
import ynab.app.edit.Enableable
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ShouldRequestReviewUseCase
import ynab.app.permissions.PermissionRequestRepo
import ynab.app.sync.SyncScheduler
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity
import ynab.lifecycle.ActivityTracker
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.flush
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.V8SharedLibrary

class DeveloperOptions(
    private val database: SQLiteDatabase,
    private val editStorage: Enableable,
    private val inAppReviewRelay: ReviewRelay,
    private val sharedLibrary: V8SharedLibrary,
    private val shouldRequestReviewUseCase: ShouldRequestReviewUseCase,
    private val syncScheduler: SyncScheduler,
    private val appLifecycleObserver: ActivityTracker,
    private val navigationHub: NavigationManager,
    private val permissionRequestRepo: PermissionRequestRepo,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Invoked by resetOnboarding; being lateinit, selecting that item before
     * setOnboardingResetListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var onboardingResetListener: () -> Unit

    /**
     * Invoked by resetBulkAssignAlertCard; it must be registered through
     * setBulkAssignAlertCardResetListener before that item is chosen, or the lateinit access
     * throws.
     */
    private lateinit var bulkAssignAlertCardResetListener: () -> Unit

    private fun performFullCalcs() {
        // Runs on the shared library's own scope, so the menu handler returns at once while the
        // calculations continue.
        sharedLibrary.scope.launch {
            sharedLibrary.performFullCalculations()
        }
    }

    private fun resetBulkAssignAlertCard() {
        bulkAssignAlertCardResetListener()
    }

    private fun resetPermissionRequestStatus(permission: String) {
        // The dismissal is launched without waiting, so onOptionsItemSelected returns before the
        // repo has been updated.
        GlobalScope.launch {
            permissionRequestRepo.dismissPermission(permission)
        }
    }

    private fun postEventDelayed(event: SharedLibraryEvent) {
        // Posting to the main looper delivers the broadcast on the UI thread; with DELAY_MS of
        // 4000 the event arrives four seconds after the tap.
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({ broadcastDelayedEvent(event) }, DELAY_MS.toLong())
    }

    private fun broadcastDelayedEvent(event: SharedLibraryEvent) {
        sharedLibrary.broadcastEvent(event)
    }

    private fun resetOnboarding() {
        onboardingResetListener()
    }

    private fun simulateUserAccessRevoked() {
        postEventDelayed(SharedLibraryEvent.UserAccessRevoked)
    }

    private fun simulateActiveBudgetDeleted() {
        postEventDelayed(SharedLibraryEvent.ActiveBudgetDeleted)
    }

    private fun simulateBudgetOutOfDate() {
        postEventDelayed(SharedLibraryEvent.BudgetOutOfDate)
    }

    private fun crash() {
        // Nothing catches this, so it propagates out of onOptionsItemSelected; the timestamp makes
        // each crash message distinct.
        throw RuntimeException("Intentional crash at " + LocalDateTime.now())
    }

    private fun simulateForceUpgrade() {
        postEventDelayed(SharedLibraryEvent.ForceUpgrade)
    }

    private fun simulateUserAccountExpired() {
        // Takes the same path as simulateAccountExpired, but with a fixed error id.
        val errorId = "ynab_together_group_manager_expired_access"
        val serverError = SLError.ServerError(402, errorId)
        postEventDelayed(SharedLibraryEvent.UserAccountExpired(serverError))
    }

    private fun logNonFatalException() {
        // Throwing and then catching gives the exception a real stack trace for Timber.e to log,
        // without interrupting the menu action.
        try {
            throw RuntimeException("Intentional non-fatal exception at " + LocalDateTime.now())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun simulateAccountExpired(errorId: String) {
        val serverError = SLError.ServerError(402, errorId)
        postEventDelayed(SharedLibraryEvent.UserAccountExpired(serverError))
    }

    private fun showWebViewForceDarkStatus() {
        // Any exception from the feature check is treated as unsupported, so a toast is still
        // shown.
        val isForceDarkSupported: Boolean = try {
            WebViewFeature.isFeatureSupported("FORCE_DARK")
        } catch (e: Exception) {
            false
        }

        val isForceDarkStrategySupported: Boolean = try {
            WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")
        } catch (e: Exception) {
            false
        }

        // Checked in order, so a missing FORCE_DARK hides the strategy result: for example,
        // FORCE_DARK false with the strategy true still reports "not supported".
        val message: String = when {
            !isForceDarkSupported -> "WebView force dark not supported"
            !isForceDarkStrategySupported -> "WebView force dark strategy not supported"
            else -> "WebView force dark fully supported"
        }

        // If no activity is visible, no toast is shown; runOnUiThread moves the toast onto that
        // activity's UI thread whatever thread calls this.
        appLifecycleObserver.visibleActivity?.let { activity ->
            activity.runOnUiThread { showToast(activity, message) }
        }
    }

    private fun showToast(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Every branch except else falls through to return true, even for launched or delayed work, so
     * true means the id was recognized, not that the action finished.
     */
    fun onOptionsItemSelected(itemId: Int): Boolean {
        when (itemId) {
            ViewIds.syncNow -> syncScheduler.scheduleImmediate()
            ViewIds.crash -> crash()
            ViewIds.nonFatalException -> logNonFatalException()
            ViewIds.disableEditStorage -> editStorage.setEnabled(false)
            ViewIds.resetOnboarding -> resetOnboarding()
            ViewIds.resetBulkAssignAlertCard -> resetBulkAssignAlertCard()
            ViewIds.userAccessRevoked -> simulateUserAccessRevoked()
            ViewIds.activeBudgetDeleted -> simulateActiveBudgetDeleted()
            ViewIds.budgetOutOfDate -> simulateBudgetOutOfDate()
            ViewIds.forceUpgrade -> simulateForceUpgrade()
            ViewIds.groupManagerExpiredAccess -> simulateUserAccountExpired()
            ViewIds.subscriptionExpired -> simulateAccountExpired("subscription_expired")
            ViewIds.trialExpired -> simulateAccountExpired("trial_expired")
            // runBlocking holds the calling thread until the flush completes.
            ViewIds.flushDatabase -> runBlocking { database.flush() }
            ViewIds.performFullCalcs -> performFullCalcs()
            ViewIds.billingSignup -> {
                // Requires a tracked visible activity; the !! throws NullPointerException when
                // there is none.
                val activity = appLifecycleObserver.visibleActivity!!
                activity.startActivity(BillingActivity.createIntent(activity, Source.SIGNUP))
            }
            ViewIds.billingChangePlan -> {
                val activity = appLifecycleObserver.visibleActivity!!
                activity.startActivity(BillingActivity.createIntent(activity, Source.CHANGE_PLAN))
            }
            ViewIds.webViewForceDark -> showWebViewForceDarkStatus()
            ViewIds.requestReview -> inAppReviewRelay.requestReview()
            ViewIds.wouldRequestReview -> {
                // Blocks until the use case answers for the AllOverspendingCovered trigger; the
                // result is only logged and no review is requested.
                val condition = runBlocking {
                    shouldRequestReviewUseCase.execute(Trigger.AllOverspendingCovered)
                }
                Timber.v("Would request review: $condition.")
            }
            ViewIds.detachNavigation -> {
                val activity = appLifecycleObserver.visibleActivity!!
                navigationHub.detach(activity)
            }
            // Below Tiramisu nothing happens, yet the item is still reported as handled.
            ViewIds.resetNotificationPermission -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resetPermissionRequestStatus(permission = Manifest.permission.POST_NOTIFICATIONS)
            }
            ViewIds.navigateDefault -> {
                // Uses the injected coroutineScope, unlike performFullCalcs, which launches on the
                // shared library's scope.
                coroutineScope.launch {
                    navigationHub.navigate(AppNavDirections.launchGuidanceDefault())
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Replaces any earlier listener; it must be called before the matching menu item is used.
     */
    fun setBulkAssignAlertCardResetListener(listener: () -> Unit) {
        bulkAssignAlertCardResetListener = listener
    }

    fun setOnboardingResetListener(listener: () -> Unit) {
        onboardingResetListener = listener
    }

    companion object {
        /**
         * 4000 ms, that is four seconds, shared by every simulated shared-library event.
         */
        private const val DELAY_MS: Int = 4000
    }
}
