package ynab.billing

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.ProxyBillingActivity
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.help.HelpActivity
import com.android.vending.billing.PlayBillingService.Phase
import org.robolectric.shadows.ShadowDialog
import ynab.billing.data.Source
import ynab.overview.tabs.accounts.AccountsFixture
import ynab.billing.ui.BillingActivity
import ynab.family.SignedInRun

/**
 * Billing through the real App, signed in: with no store on the device billing answers unpaid,
 * so sign-up goes on without a purchase and an expired subscription meets the failure screen, whose
 * support link opens the help pages; with the store's stand-in an expired trial shows the store's plans,
 * a plan the store already holds asks to log out, and a store too old for products leads to Google Play's help.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {

    @Test
    fun signupWithoutAStoreEndsWithoutAPurchase() {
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
    fun trialEndLinkShowsThePlansAtTheStoresPrices() {
        PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"))
        val billing = trialEndScreen()
        // The store's prices, each plan's with its features, the dearest first.
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "$99.00 / Best value, billed once a year") })
        assertTrue(SignedInRun.shows(billing, "$14.99 / Billed every month"))
    }

    @Test
    fun trialEndLinkShowsTheBillingFailureUnpaid() {
        val billing = trialEndScreen()
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Something went wrong") })
        SignedInRun.tapText(billing, "Try again")
        assertTrue(SignedInRun.shows(billing, "Something went wrong"))
    }

    @Test
    fun contactSupportOpensTheSupportHelpPage() {
        val billing = trialEndScreen()
        SignedInRun.await { SignedInRun.shows(billing, "Contact support") }
        SignedInRun.tapText(billing, "Contact support")
        val help = shadowOf(billing).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, help.component?.className)
        assertEquals("Support.html", help.getStringExtra("initialUrlPath"))
    }

    @Test
    fun aPlanTheStoreAlreadyHoldsAsksToLogOut() {
        val store = PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"))
        // This Google account bought the monthly plan before, for another account.
        store.purchase("ynab.monthly_without_trial", "user-other")
        val billing = trialEndScreen()
        SignedInRun.await { SignedInRun.shows(billing, "Monthly") }
        SignedInRun.tapText(billing, "Monthly")
        SignedInRun.tapText(billing, "Subscribe")
        // The library's purchase activity opens the store's purchase screen, which answers.
        val proxy = SignedInRun.open(shadowOf(billing).nextStartedActivity)
        ProxyBillingActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(proxy, 100, Activity.RESULT_OK, store.purchase("ynab.monthly_without_trial", SignedInRun.USER))
        // The dialog shows in its own window.
        assertTrue(SignedInRun.await { ShadowDialog.getLatestDialog()?.let { "Log out without subscribing?" in AccountsFixture.textsOf(it.window!!.decorView) } == true })
        AccountsFixture.click(billing, "Log out")
        assertTrue(SignedInRun.await { SignedInRun.app.userData.getLoggedInUser() == null })
    }

    @Test
    fun anOldStoreLeadsToGooglePlaysHelp() {
        // A Play Store too old for product details (billing API 16).
        PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"), apiVersion = 16)
        val billing = trialEndScreen()
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Update the Google Play Store app to subscribe.") })
        SignedInRun.tapText(billing, "How to update Google Play")
        val page = shadowOf(billing).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("support.google.com", page.data?.host)
    }
}
