package ynab.billing

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.help.HelpActivity
import com.android.vending.billing.PlayBillingService.Phase
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity
import ynab.family.SignedInRun

/**
 * K1, K2 and K4 through the real App, signed in: with no store on the device billing answers unpaid,
 * so sign-up goes on without a purchase and an expired subscription meets the failure screen, whose
 * support link opens the help pages.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {

    @Test
    fun k1SignupWithoutAStoreEndsWithoutAPurchase() {
        SignedInRun.start()
        // As AuthActivity launches it for a new user.
        val billing = SignedInRun.open(BillingActivity.createIntent(SignedInRun.app, Source.SIGNUP))
        assertTrue(SignedInRun.await { billing.isFinishing })
        assertEquals(null, shadowOf(billing).nextStartedActivity)
    }

    private fun trialEndScreen() = SignedInRun.app.let { app ->
        val link = Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(app.serverUrl, "google-billing/trialEnd"))
        val next = SignedInRun.start(intent = link)
        assertEquals(BillingActivity::class.java.name, next.component?.className)
        SignedInRun.open(next)
    }

    @Test
    fun k2TrialEndLinkShowsThePlansAtTheStoresPrices() {
        PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"))
        val billing = trialEndScreen()
        // The store's prices, each plan's with its features, the dearest first.
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "$99.00 / Best value, billed once a year") })
        assertTrue(SignedInRun.shows(billing, "$14.99 / Billed every month"))
    }

    @Test
    fun k2TrialEndLinkShowsTheBillingFailureUnpaid() {
        val billing = trialEndScreen()
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Something went wrong") })
        SignedInRun.tapText(billing, "Try again")
        assertTrue(SignedInRun.shows(billing, "Something went wrong"))
    }

    @Test
    fun k4ContactSupportOpensTheSupportHelpPage() {
        val billing = trialEndScreen()
        SignedInRun.await { SignedInRun.shows(billing, "Contact support") }
        SignedInRun.tapText(billing, "Contact support")
        val help = shadowOf(billing).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, help.component?.className)
        assertEquals("Support.html", help.getStringExtra("initialUrlPath"))
    }
}
