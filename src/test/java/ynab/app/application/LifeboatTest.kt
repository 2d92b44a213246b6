package ynab.app.application

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.notifications.UserAccountStatus
import ynab.app.start.AppRun
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.SharedLibraryEvent

/**
 * The shared library's account and session events, through the real App's Lifeboat (modals and screens over
 * the visible activity) and UserAlerts (the account status the screens show).
 */
@RunWith(RobolectricTestRunner::class)
class LifeboatTest {

    @Test
    fun eachEventShowsItsModalOrScreen() {
        AppRun.pauseFrames()
        AppRun.foreground()
        AppRun.signIn(budgetVersionId = "bv-1")
        val activity = Robolectric.buildActivity(BudgetPickerActivity::class.java).setup().get()
        val started = shadowOf(activity)
        fun emit(event: SharedLibraryEvent) = AppRun.library.broadcastEvent(event)
        fun status() = AppRun.await { AppRun.app.userAlerts.status.replayCache.lastOrNull() }
        fun modal(): Pair<String, List<String>> {
            val dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AppCompatAlertDialog
            val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)
                .mapNotNull { dialog.getButton(it)?.takeIf { b -> b.visibility == View.VISIBLE }?.text?.toString() }
            return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString() to buttons
        }
        fun tap(label: String) {
            val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL).map { dialog.getButton(it) }.first { it.text == label }.performClick()
            repeat(3) { AppRun.frame() }
        }
        fun next() = AppRun.await { started.nextStartedActivity }!!.let { "${it.component?.shortClassName?.substringAfterLast('.')} ${it.action} ${it.extras?.get("billing_source")}" }

        emit(SharedLibraryEvent.ForceUpgrade)
        assertEquals("We’ve made improvements that this version is no longer compatible with. Please update in order to access your budget." to listOf("Update Now"), modal())
        tap("Update Now")
        assertEquals("null android.intent.action.VIEW null", next())

        emit(SharedLibraryEvent.UserAccountExpired(SLError.ServerError(402, "ynab_together_group_manager_expired_access")))
        assertEquals(UserAccountStatus.GROUP_MANAGER_EXPIRED, status())
        assertEquals(listOf("OK", "Switch now"), modal().second)
        tap("Switch now")
        assertEquals("UserAccountSettingsActivity null null", next())

        emit(SharedLibraryEvent.UserAccountExpired(SLError.ServerError(402, "trial_expired")))
        assertEquals("BillingActivity null TRIAL_EXPIRED", next())
        assertEquals(UserAccountStatus.TRIAL_EXPIRED, status())
        emit(SharedLibraryEvent.UserAccountExpired(SLError.ServerError(402, "subscription_expired")))
        assertEquals("BillingActivity null SUBSCRIPTION_EXPIRED", next())
        assertEquals(UserAccountStatus.SUBSCRIPTION_EXPIRED, status())

        emit(SharedLibraryEvent.BudgetSyncCompleted(serverHadChanges = false))
        AppRun.await { AppRun.app.userAlerts.status.replayCache.lastOrNull()?.takeIf { it == UserAccountStatus.ALL_CLEAR } }
        assertEquals(UserAccountStatus.ALL_CLEAR, status())

        emit(SharedLibraryEvent.BudgetOutOfDate)
        assertEquals("Give us a few seconds and we'll get you back up to speed." to listOf("OK"), modal())
        tap("OK")
        assertEquals("BudgetPickerActivity ynab.action.RESET_ACTIVE_BUDGET null", next())

        emit(SharedLibraryEvent.ActiveBudgetDeleted)
        assertEquals("BudgetPickerActivity ynab.action.WIPE_ACTIVE_BUDGET null", next())
        assertEquals("Budget deleted.", ShadowToast.getTextOfLatestToast())

        // The log-out that follows signs the library out too, and its UserSignedOut clears the status again.
        val statuses = mutableListOf<UserAccountStatus>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { AppRun.app.userAlerts.status.collect { statuses += it } }
        emit(SharedLibraryEvent.UserAccessRevoked)
        assertEquals("AppAuthActivity ACTION_LOG_IN null", next())
        assertEquals("Session expired.", ShadowToast.getTextOfLatestToast())
        watch.cancel()
        assertTrue(statuses.toString(), UserAccountStatus.ACCESS_REVOKED in statuses)
        assertEquals(null, AppRun.app.userData.getLoggedInUser())

        emit(SharedLibraryEvent.UserSignedOut)
        AppRun.await { AppRun.app.userAlerts.status.replayCache.lastOrNull()?.takeIf { it == UserAccountStatus.ALL_CLEAR } }
        assertEquals(UserAccountStatus.ALL_CLEAR, status())
    }
}
