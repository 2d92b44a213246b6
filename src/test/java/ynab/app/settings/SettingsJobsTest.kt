package ynab.app.settings

import android.app.Activity
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.analytics2.AnalyticsEvent
import ynab.app.R
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.budgetpicker.SignedIn
import ynab.app.login.AppAuthActivity
import ynab.app.budgetsettings.BudgetSettingsFragment
import ynab.app.budgetsettings.SettingsBudgetType
import ynab.app.contact.ContactActivity
import ynab.app.legalstuff.AcknowledgementsFragment
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.app.web.AccountWidgetActivity
import ynab.app.web.UserAccountSettingsActivity
import ynab.auth.applock.AppLockActivity
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.SettingsState
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.SharedLibraryEvent

/** The settings screen's entries, each tapped on the screen the budget tab opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private lateinit var overview: OverviewActivity

    /**
     * Opens the settings screen the way the budget tab's settings item does (its view model navigates with
     * toAppSettings). The item itself shows once the budget tab has loaded its categories.
     */
    private fun openSettings(): Fragment {
        overview = SignedInBudget.startOverview()
        navHost().navController.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        SignedIn.frames()
        return shown()
    }

    private fun navHost() =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    private fun shown() = navHost().childFragmentManager.fragments.last()

    private fun tap(entry: String): Intent? {
        SignedIn.click(overview, entry)
        return shadowOf(overview).nextStartedActivity
    }

    /** The screen itself: the active budget, the signed-in account and the app version. */
    @Test
    fun settingsScreenShowsBudgetAccountAndAppVersion() {
        assertEquals(SettingsFragment::class.java, openSettings().javaClass)
        val texts = SignedIn.texts(overview)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "me@example.com", "App version", "24.13.1")))
    }

    /** Open budget starts the budget picker. */
    @Test
    fun openBudgetEntry() {
        openSettings()
        assertEquals(BudgetPickerActivity::class.java.name, tap("Open budget")?.component?.className)
    }

    /** Location settings opens the system's page for this app. */
    @Test
    fun locationSettingsEntry() {
        openSettings()
        val intent = tap("Location settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent?.action)
        assertEquals("package:ynab.app", intent?.dataString)
    }

    /** Manage connections opens the account widget on the connections page of the active budget. */
    @Test
    fun manageConnectionsEntry() {
        openSettings()
        val intent = tap("Manage connections")
        assertEquals(AccountWidgetActivity::class.java.name, intent?.component?.className)
    }

    /**
     * Log out forgets the user, turns the app lock off and opens sign-in; the shared library then ends
     * its session (UserSignedOut), so calls that need the user or the active budget fail, and the API server stand-in
     * refuses the session's token.
     */
    @Test
    fun logOutEntry() {
        openSettings()
        ServerRun().running { server -> logOutFromTheServer(server) }
    }

    private fun logOutFromTheServer(server: ServerRun) {
        val user = server.account("me@example.com", "a good secret", id = SignedIn.USER)
        server.signIn(user, "a good secret")
        val token = SignedIn.app.userData.getLoggedInUser()!!.sessionToken
        val app = SignedIn.app
        app.appLock.setEnabled(true)
        val signedOut = CoroutineScope(Dispatchers.Unconfined).async {
            app.sharedLibraryEvents.flow.first { it == SharedLibraryEvent.UserSignedOut }
        }
        assertEquals(AppAuthActivity::class.java.name, tap("Log out")?.component?.className)
        assertNull(app.userData.getLoggedInUser())
        assertNull(app.userData.budgetVersionId)
        assertFalse(app.appLock.isEnabled)
        assertNotNull(AppRun.await { signedOut.takeIf { it.isCompleted } })
        assertThrows(SLError.UserDataMissingException::class.java) { runBlocking { SignedIn.library.migrateDataForCurrentUser() } }
        assertThrows(SLError.ActiveBudgetNotSetException::class.java) { runBlocking { SignedIn.library.performPendingCalculations() } }
        // The server ended the session: its token is refused.
        val answer = server.post("api/v1/catalog", mapOf("operation_name" to "getDranebexJwt", "request_data" to "{}"), token)
        assertTrue(answer, answer.contains("session_token_invalid"))
    }

    /**
     * With the app lock on, its switch opens the lock screen's check for turning it off: cancelled, the lock stays
     * on and the user is back in settings; confirmed, the lock is off.
     */
    @Test
    fun appLockSwitchTurnsTheLockOff() {
        shadowOf(SignedIn.app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        SignedIn.app.appLock.setEnabled(true)
        openSettings()
        for (result in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            val lock = Robolectric.buildActivity(AppLockActivity::class.java, tap("App lock")).setup().get()
            var prompt = shadowOf(lock).nextStartedActivityForResult
            while (prompt.requestCode == -1) prompt = shadowOf(lock).nextStartedActivityForResult
            shadowOf(lock).receiveResult(prompt.intent, result, null)
            assertTrue(lock.isFinishing)
            assertEquals(result == Activity.RESULT_CANCELED, SignedIn.app.appLock.isEnabled)
            assertEquals(SettingsFragment::class.java, shown().javaClass)
        }
    }

    /** Write a review opens the store page of this app. */
    @Test
    fun writeReviewEntry() {
        openSettings()
        val intent = tap("Write a review")
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertTrue(intent?.dataString, intent!!.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
    }

    /** Budget settings opens the settings of the active budget. */
    @Test
    fun budgetSettingsEntry() {
        openSettings()
        tap("Budget settings")
        val type = shown().requireArguments().getParcelable<SettingsBudgetType>("budgetType")
        assertEquals(BudgetSettingsFragment::class.java, shown().javaClass)
        assertEquals(SignedInBudget.BUDGET, (type as SettingsBudgetType.Existing).budgetVersionId)
    }

    /** New budget opens budget settings for a new budget. */
    @Test
    fun newBudgetEntry() {
        openSettings()
        tap("New budget")
        assertEquals(BudgetSettingsFragment::class.java, shown().javaClass)
        assertEquals(SettingsBudgetType.New, shown().requireArguments().getParcelable<SettingsBudgetType>("budgetType"))
    }

    /**
     * Share closes settings and the budget tab opens the share sheet; the app the user picks there comes
     * back to the app's receiver, which tracks the share with that app's package.
     */
    @Test
    fun shareEntry() {
        val chooser = run { openSettings(); tap("Share") }!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = mutableListOf<AnalyticsEvent>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { SignedIn.app.analytics.events.collect { shared += it } }
        val chosen = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.chat", "com.example.chat.Share"))
        IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender::class.java)!!
            .sendIntent(overview, 0, chosen, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        watch.cancel()
        assertEquals(listOf("com.example.chat"), shared.filterIsInstance<AnalyticsEvent.SharedYnab>().map { it.shareLocation.value })
    }

    /** The share callout's dismiss hides the callout and shares nothing. */
    @Test
    fun shareCalloutDismissSharesNothing() {
        openSettings()
        fun dismiss(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == "Dismiss" }) node
            else node.children.firstNotNullOfOrNull { dismiss(it) }
        fun find(view: View): SemanticsNode? = (view as? ViewRootForTest)?.let { dismiss(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        checkNotNull(find(overview.window.decorView)).config[SemanticsActions.CustomActions].first { it.label == "Dismiss" }.action()
        SignedIn.frames()
        assertNull(shadowOf(overview).nextStartedActivity)
        assertFalse(SignedIn.texts(overview).contains("Share your budget"))
    }

    /** Account settings opens the account's web settings page. */
    @Test
    fun accountSettingsEntry() {
        openSettings()
        assertEquals(UserAccountSettingsActivity::class.java.name, tap("Account settings")?.component?.className)
    }

    /** Send diagnostics opens the contact screen. */
    @Test
    fun sendDiagnosticsEntry() {
        openSettings()
        assertEquals(ContactActivity::class.java.name, tap("Send diagnostics")?.component?.className)
    }

    /** Acknowledgements opens the list of the open-source libraries the app is built with. */
    @Test
    fun acknowledgementsEntry() {
        openSettings()
        tap("Acknowledgements")
        assertEquals(AcknowledgementsFragment::class.java, shown().javaClass)
        val texts = SignedIn.texts(overview)
        assertTrue(texts.toString(), "Acknowledgements" in texts && texts.any { it.startsWith("kotlinx.coroutines") })
    }
}
