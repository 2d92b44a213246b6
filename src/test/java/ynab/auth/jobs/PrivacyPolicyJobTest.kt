package ynab.auth.jobs

import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.texts
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity

/**
 * A14: a signed-in user whose account requires a newer privacy policy (the server's row of the user, synced) is
 * asked to accept it; the agreement reaches the server with the next catalog sync.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyJobTest {
    @get:Rule
    val server = ServerRun()

    @Test
    fun a14AcceptingTheUpdatedPolicyRecordsTheRequiredVersion() {
        val user = server.account("a@example.com", "a good secret").also { it.requiredPrivacyPolicyVersion = 2 }
        AuthScreens.handOver()
        server.signIn(user, "a good secret")

        // OverviewActivity.onResume opens the screen through the main graph's activity destination
        // (privacyPolicyUpdate); Overview itself does not open yet here (its budget id provider
        // finds no active budget), so the test starts the destination's activity as the graph does.
        val crashes = crashes()
        val update = AuthScreens.open(Intent(AppRun.app, PrivacyPolicyUpdateActivity::class.java))
        assertFalse(update.isFinishing)
        assertTrue(texts(update).contains("We updated our Privacy Policy"))
        click(update, "Accept")
        await()
        assertTrue(crashes.toString(), update.isFinishing)
        // The app's next sync (its sync worker's catalog sync).
        runBlocking { AppRun.library.syncCatalogAndFamilyData() }
        assertEquals(listOf(2), synchronized(server.store) { user.privacyPolicyAgreements.map { it.getInt("version") } })
    }
}
