package ynab.auth.jobs

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.budgets.ServerBudget
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.texts
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity

/**
 * A signed-in user whose account requires a newer privacy policy (the server's row of the user, synced) is
 * asked to accept it; the agreement reaches the server with the next catalog sync, and the next start asks no more.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyJobTest {
    @get:Rule
    val server = ServerRun()

    @Test
    fun acceptingTheUpdatedPolicyRecordsTheRequiredVersion() {
        val home = ServerBudget(server)
        home.signIn()
        val user = home.user
        synchronized(server.store) { user.requiredPrivacyPolicyVersion = 2; user.changedAt = server.store.changed() }
        runBlocking { AppRun.library.syncCatalogAndFamilyData() }

        // The budget opens from the start; OverviewActivity.onResume finds the agreement required and opens the screen
        // through the main graph's activity destination (privacyPolicyUpdate).
        val overview = home.startOverview()
        val next = AppRun.await { shadowOf(overview).nextStartedActivity }!!
        assertEquals(PrivacyPolicyUpdateActivity::class.java.name, next.component?.className)
        val crashes = crashes()
        val update = AuthScreens.open(next)
        assertFalse(update.isFinishing)
        assertTrue(texts(update).contains("We updated our Privacy Policy"))
        click(update, "Accept")
        await()
        assertTrue(crashes.toString(), update.isFinishing)
        // The app's next sync (its sync worker's catalog sync).
        runBlocking { AppRun.library.syncCatalogAndFamilyData() }
        assertEquals(listOf(2), synchronized(server.store) { user.privacyPolicyAgreements.map { it.getInt("version") } })
        // Started again, the accepted policy is not asked for.
        val again = home.startOverview()
        assertEquals(null, AppRun.await(5_000) { shadowOf(again).nextStartedActivity }?.component?.className)
    }
}
