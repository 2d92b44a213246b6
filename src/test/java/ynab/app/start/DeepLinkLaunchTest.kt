package ynab.app.start

import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.ViewIds
import ynab.family.FamilyViewIds

/** Links opened from outside reach StartActivity, which starts the stack StartLauncher plans for them. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkLaunchTest {
    private val server = "https://localhost:3000"

    @Before
    fun pauseFrames() = AppRun.pauseFrames()

    /** The started stack, bottom first, each screen with its action, start tab and destination. */
    private fun launch(intent: Intent): List<String> {
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        val top = AppRun.awaitNextActivity(activity) ?: return emptyList()
        val below = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        return (below.reversed() + top).map { started ->
            val extras = started.extras
            listOfNotNull(
                started.component!!.className.substringAfterLast('.'),
                started.action,
                names[extras?.getInt("ynab.intent.extra.OVERVIEW_START_TAB")],
                names[extras?.getInt("ynab.intent.extra.OVERVIEW_START_DESTINATION")],
                extras?.get("billing_source")?.toString(),
                extras?.getString("ynab.intent.extra.BUDGET_VERSION_ID"),
                "then the link".takeIf { extras?.containsKey("EXTRA_FOLLOW_UP_INTENT") == true },
            ).joinToString(" ")
        }
    }

    private val names = mapOf(
        ViewIds.accountsTab to "accounts", ViewIds.budgetTab to "budget",
        ViewIds.transactionsList to "transactions", FamilyViewIds.pagerWizardSettings to "family",
    )

    /** The activity the system opens for [uri]. */
    private fun opener(uri: String) = AppRun.app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0)?.activityInfo?.name

    private fun link(uri: String): List<String> {
        if (uri.startsWith("budget:")) assertEquals(StartActivity::class.java.name, opener(uri))
        return launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    @Test
    fun linksWithABudgetOpen() {
        AppRun.signIn(budgetVersionId = "bv-1")
        assertEquals(listOf("OverviewActivity accounts"), link("budget://overview/accounts"))
        assertEquals(listOf("OverviewActivity accounts transactions"), link("budget://overview/accounts/unapproved"))
        assertEquals(listOf("OverviewActivity budget"), link("budget://overview/budget?utm=x"))
        assertEquals(listOf("OverviewActivity budget", "OverspentActivity"), link("budget://overview/budget/overspent"))
        assertEquals(listOf("OverviewActivity accounts", "AccountWidgetActivity"), link("budget://account-widget/"))
        assertEquals(listOf("OverviewActivity accounts", "AccountWidgetActivity"), link("$server/add-account"))
        assertEquals(listOf("AppAuthActivity ACTION_LOG_IN"), link("budget://login/"))
        assertEquals(listOf("BillingActivity SUBSCRIPTION_EXPIRED"), link("$server/google-billing/edit"))
        assertEquals(listOf("BillingActivity TRIAL_EXPIRED"), link("$server/google-billing/trialEnd"))
        assertEquals(listOf("OverviewActivity budget family"), link("$server/together"))
        assertEquals(listOf("OverviewActivity", "UserAccountSettingsActivity"), link("$server/settings/profile"))
        assertEquals(listOf("BudgetPickerActivity ynab.action.OPEN_BUDGET 0a1b-2c"), link("$server/0a1b-2c/budget"))
        assertEquals(listOf("AppAuthActivity ACTION_RESET_PASSWORD"), link("$server/users/reset/t0k3n"))
        assertEquals(listOf("AppAuthActivity ACTION_ACCEPT_INVITE"), link("$server/together/join/abc-123"))
        assertEquals(listOf("OverviewActivity"), link(server))
        // The account widget's OAuth return is for the widget screen, not a link StartLauncher knows.
        assertNotEquals(StartActivity::class.java.name, opener("budget://account-widget/oauth?code=c"))
        // The same links come in a notification's deeplink extra; the open is counted as the server's notification.
        val opened = mutableListOf<AnalyticsEvent>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { AppRun.app.analytics.events.collect { opened += it } }
        assertEquals(listOf("OverviewActivity budget"),
            launch(Intent(Intent.ACTION_MAIN).putExtra("deeplink", "budget://overview/budget")))
        watch.cancel()
        assertEquals(listOf(AnalyticsEvent.OpenedPushNotification(DisplayOption.DataSource.Server)),
            opened.filterIsInstance<AnalyticsEvent.OpenedPushNotification>())
        // A category widget row's add-transaction tap.
        assertEquals(listOf("OverviewActivity", "TransactionActivity"),
            launch(Intent("com.example.intent.action.ADD_TRANSACTION").putExtra("CATEGORY_ID", "c-1")))
    }

    @Test
    fun linksWhileSignedOutGoToSignIn() {
        val signIn = "AppAuthActivity ACTION_SUCCESS_STORIES"
        assertEquals(listOf(signIn), link("budget://overview/budget/overspent"))
        assertEquals(listOf(signIn), link("$server/google-billing/edit"))
        assertEquals(listOf("$signIn then the link"), link("$server/settings"))
        assertEquals(listOf("$signIn then the link"), link("$server/0a1b-2c/budget"))
        assertEquals(listOf("AppAuthActivity ACTION_RESET_PASSWORD"), link("$server/users/reset/t0k3n"))
    }
}
