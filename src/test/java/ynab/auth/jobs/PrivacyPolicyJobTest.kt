package ynab.auth.jobs

import android.database.sqlite.SQLiteDatabase
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.app.application.App
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.texts
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity
import ynab.userstore.LoggedInUser

/** A14: a signed-in user whose account requires a newer privacy policy is asked to accept it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyJobTest {

    @Test
    fun a14AcceptingTheUpdatedPolicyRecordsTheRequiredVersion() {
        val app = RuntimeEnvironment.getApplication() as App
        AuthScreens.handOver()
        // Signed in as the log-in flow ends, with the user's row (requiring version 2) in the JS library's database.
        app.userData.logIn(LoggedInUser("user-1", "a@example.com", "session", "email", null))
        val db = app.databaseList().filter { it.endsWith(".db") }
            .map { SQLiteDatabase.openDatabase(app.getDatabasePath(it).path, null, SQLiteDatabase.OPEN_READWRITE) }
            .first { db -> db.rawQuery("SELECT 1 FROM sqlite_master WHERE name = 'Budgets'", null).use { it.count > 0 } }
        db.execSQL("INSERT INTO Users (entityId, email, requiredPrivacyPolicyVersion) VALUES (?, ?, ?)", arrayOf("user-1", "a@example.com", 2))

        // OverviewActivity.onResume opens the screen through the main graph's activity destination
        // (privacyPolicyUpdate); Overview itself does not open yet here (its budget id provider
        // finds no active budget), so the test starts the destination's activity as the graph does.
        val crashes = crashes()
        val update = AuthScreens.open(Intent(app, PrivacyPolicyUpdateActivity::class.java))
        assertFalse(update.isFinishing)
        assertTrue(texts(update).contains("We updated our Privacy Policy"))
        click(update, "Accept")
        await()
        assertTrue(crashes.toString(), update.isFinishing)
        db.rawQuery("SELECT version FROM UserPrivacyPolicyAgreements WHERE userId = ?", arrayOf("user-1")).use {
            assertTrue(it.moveToFirst())
            assertEquals(2, it.getInt(0))
        }
    }
}
