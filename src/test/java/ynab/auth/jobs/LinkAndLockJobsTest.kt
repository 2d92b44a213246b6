package ynab.auth.jobs

import android.app.Activity
import android.app.KeyguardManager
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import android.net.Uri
import android.webkit.WebView
import ynab.app.web.UserAccountSettingsActivity
import android.content.Intent
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.app.start.StartActivity
import ynab.app.application.App
import ynab.app.budgets.ServerBudget
import ynab.app.login.AppAuthActivity
import ynab.auth.applock.AppLockActivity
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.started
import ynab.auth.jobs.AuthScreens.texts
import ynab.userstore.LoggedInUser

/** The link the app opens in the auth screen; a new session from the settings page; the lock screen over a signed-in app. */
@RunWith(RobolectricTestRunner::class)
class LinkAndLockJobsTest {
    @get:Rule
    val server = ServerRun()
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun resetLinkFromTheMailSetsANewPassword() {
        val user = server.account("a@example.com", "the old secret")
        // The reset mail, asked for elsewhere, and its link opened on the device.
        server.post("api/v1/catalog", mapOf("operation_name" to "initiatePasswordReset", "request_data" to """{"email":"a@example.com"}"""))
        val link = synchronized(server.store) { server.store.outbox.single().link }
        AuthScreens.handOver()
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val activity = AuthScreens.open(AppRun.awaitNextActivity(start)!!)
        assertEquals("ResetPasswordFragment", screen(activity))
        assertTrue(texts(activity).contains("Choose a new password"))
        AuthScreens.type(activity, 0, "a new password")
        click(activity, "Save Password")
        assertTrue(AppRun.await { synchronized(server.store) { user.passwordIs("a new password").takeIf { it } } } ?: false)
        assertFalse(user.passwordIs("the old secret"))
    }

    @Test
    fun newSessionTokenFromTheAccountSettingsPageReplacesTheSession() {
        val home = ServerBudget(server)
        home.signIn()
        val old = app.userData.getLoggedInUser()!!.sessionToken
        home.otherDevicesTransaction("t-other", -50_000, "Rent")
        // The settings link StartLauncher routes opens the account settings page; its form changes the password, and
        // the page's answer hands the app the server's new session.
        val settings = AuthScreens.open(UserAccountSettingsActivity.createIntent(app, Uri.parse("https://localhost:3000/settings")))
        val page = server.post("settings/password", mapOf("password" to "a new password"), sessionToken = old)
        val newToken = Regex("sessionTokenChanged\\('([^']+)'\\)").find(page)!!.groupValues[1]
        val webView = AuthScreens.views(settings).filterIsInstance<WebView>().single()
        val bridge = shadowOf(webView).getJavascriptInterface("mobile")
        bridge.javaClass.getMethod("sessionTokenChanged", String::class.java).apply { isAccessible = true }.invoke(bridge, newToken)
        // Once the page has handled it (it reloads then), the budget has reloaded with the new session (the old one is
        // ended): its sync took the other device's transaction, and the user is still signed in with the budget open.
        val reload = UserAccountSettingsActivity::class.java.getDeclaredField("needsReload").apply { isAccessible = true }
        AppRun.await { (reload.get(settings) as Boolean).takeIf { it } }
        assertEquals(listOf("-50000"), home.query("SELECT amount FROM Transactions WHERE entityId = 't-other'"))
        assertEquals(null, synchronized(server.store) { server.store.sessionUser(old) })
        assertEquals(newToken, app.userData.getLoggedInUser()?.sessionToken)
        assertEquals(home.budget, app.budgetSwitcher.currentBudget?.budgetVersionId)
    }

    /** A signed-in app on a secure device with app lock on, last unlocked [minutesAgo]. */
    private fun signedInWithAppLock(minutesAgo: Long) {
        AuthScreens.handOver()
        app.userData.logIn(LoggedInUser("user-1", "a@example.com", "session", "email", null))
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        // App.onCreate registers the lock only on a secure device, which the test makes it now.
        app.appLock.register(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("appLockEnabled", true)
            .putLong("appLockTime", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAgo)).commit()
    }

    private fun screenAfterComingBack(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun unlockAfterFiveMinutesAway() {
        // (Under five minutes nothing locks: AppLockTest.)
        signedInWithAppLock(minutesAgo = 6)
        val lockIntent = started(screenAfterComingBack())!!
        assertEquals(AppLockActivity::class.java.name, lockIntent.component?.className)
        val lock = AuthScreens.open(lockIntent)
        assertTrue(texts(lock).containsAll(listOf("Log Out", "Unlock")))
        // The screen asks for the device's credential; confirming it unlocks.
        var prompt = shadowOf(lock).nextStartedActivityForResult
        while (prompt.requestCode == -1) prompt = shadowOf(lock).nextStartedActivityForResult
        shadowOf(lock).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        assertTrue(lock.isFinishing)
        val unlockedAt = PreferenceManager.getDefaultSharedPreferences(app).getLong("appLockTime", 0)
        assertTrue(System.currentTimeMillis() - unlockedAt < TimeUnit.MINUTES.toMillis(1))
    }

    @Test
    fun logOutFromTheLockScreen() {
        signedInWithAppLock(minutesAgo = 6)
        val lock = AuthScreens.open(started(screenAfterComingBack())!!)
        click(lock, "Log Out")
        assertNull(app.userData.getLoggedInUser())
        assertFalse(app.appLock.isEnabled)
        var next = started(lock)
        while (next != null && next.component?.className != AppAuthActivity::class.java.name) next = started(lock)
        assertEquals("ACTION_LOG_IN", next?.action)
        assertTrue(lock.isFinishing)
    }
}
