package ynab.auth.jobs

import android.app.Activity
import android.app.KeyguardManager
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.webkit.WebView
import timber.log.Timber
import ynab.app.web.UserAccountSettingsActivity
import ynab.app.application.App
import ynab.app.login.AppAuthActivity
import ynab.auth.applock.AppLockActivity
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.started
import ynab.auth.jobs.AuthScreens.texts
import ynab.userstore.LoggedInUser

/** B12, B13: the links the app builds into the auth screen; N1, N2: the lock screen over a signed-in app. */
@RunWith(RobolectricTestRunner::class)
class LinkAndLockJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun b12ResetLinkOpensTheNewPasswordFormWhichSendsItWithTheToken() {
        AuthScreens.handOver()
        val activity = AuthScreens.open(AppAuthActivity.createTokenIntent(app, "reset-token"))
        assertEquals("ResetPasswordFragment", screen(activity))
        assertTrue(texts(activity).contains("Choose a new password"))
        val crashes = crashes()
        AuthScreens.type(activity, 0, "a new password")
        click(activity, "Save Password")
        await()
        // Stops at the JS library's resetPassword, which comes with a later issue.
        assertTrue(crashes.toString(), crashes.any { "resetPassword is not a function" in it.message.orEmpty() })
    }

    @Test
    fun b13InviteLinkValidatesTheCode() {
        AuthScreens.handOver()
        val crashes = crashes()
        val activity = AuthScreens.open(AppAuthActivity.createInviteIntent(app, "invite-code", null))
        assertEquals("ValidateInviteCodeFragment", screen(activity))
        await()
        // Validation asks the JS library's JoinFamilyManager (validateFamilyInvite), which comes later.
        assertTrue(crashes.toString(), crashes.any { e -> e.stackTrace.any { it.className == "ynab.sharedlibrary.v8.JoinFamilyManager\$Companion" } })
    }

    @Test
    fun b15NewSessionTokenFromTheAccountSettingsPageReplacesTheSession() {
        AuthScreens.handOver()
        app.userData.logIn(LoggedInUser("user-1", "a@example.com", "old-session", "email", null))
        app.userData.budgetVersionId = "budget-1"
        // The user's and the budget's rows, in the database the JS library made (what loading the budget reads).
        app.databaseList().filter { it.endsWith(".db") }
            .map { SQLiteDatabase.openDatabase(app.getDatabasePath(it).path, null, SQLiteDatabase.OPEN_READWRITE) }
            .first { db -> db.rawQuery("SELECT 1 FROM sqlite_master WHERE name = 'Budgets'", null).use { it.count > 0 } }
            .apply {
                execSQL("INSERT INTO Users (entityId, email) VALUES (?, ?)", arrayOf("user-1", "a@example.com"))
                execSQL("INSERT INTO Budgets (budgetVersionId, budgetId, budgetName) VALUES (?, ?, ?)", arrayOf("budget-1", "b-1", "Plan"))
            }
        val failures = mutableListOf<Throwable>()
        val logged = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (t != null) failures += t }
        }
        Timber.plant(logged)
        // The settings link StartLauncher routes opens the account settings page.
        val settings = AuthScreens.open(UserAccountSettingsActivity.createIntent(app, Uri.parse("https://localhost:3000/settings")))
        val webView = AuthScreens.views(settings).filterIsInstance<WebView>().single()
        val bridge = shadowOf(webView).getJavascriptInterface("mobile")
        bridge.javaClass.getMethod("sessionTokenChanged", String::class.java).apply { isAccessible = true }.invoke(bridge, "new-session")
        await()
        // setUserSession takes the new token; the budget's reload then stops at the JS library's
        // syncCatalogAndFamilyData (a later issue), and a failed change logs out.
        assertTrue(failures.toString(), failures.any { "syncCatalogAndFamilyData is not a function" in it.message.orEmpty() })
        assertFalse(failures.toString(), failures.any { "setUserSession" in it.message.orEmpty() })
        assertNull(app.userData.getLoggedInUser())
        Timber.uproot(logged)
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
    fun n1UnlockAfterFiveMinutesAway() {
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
    fun n2LogOutFromTheLockScreen() {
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
