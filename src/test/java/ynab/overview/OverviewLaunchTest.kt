package ynab.overview

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.ViewIds
import ynab.app.transaction.TransactionActivity
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ynab.overview.tabs.budget.BudgetFragment

/** Signed in with a budget, the program's start opens the main screen on its budget tab. */
@RunWith(RobolectricTestRunner::class)
class OverviewLaunchTest {

    @Test
    fun signedInWithABudgetStartOpensTheBudgetTab() {
        val overview = SignedInBudget.startOverview()
        val bottom = overview.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(R.id.alertsFragment, bottom.selectedItemId)
        val host = overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        assertEquals(BudgetFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        // The month header and the stored group and categories show.
        val month = YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        val shown = SignedInBudget.texts(overview.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(month, "Bills", "Rent", "Power")))
    }

    /** A launch that names a start tab (the accounts link, the account widget) opens the main screen on it. */
    @Test
    fun launchIntentsStartTabIsSelected() {
        SignedInBudget.signIn()
        val intent = Intent(SignedInBudget.app, OverviewActivity::class.java)
            .putExtra("ynab.intent.extra.OVERVIEW_START_TAB", ViewIds.accountsTab)
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, intent).setup().get()
        SignedInBudget.frames()
        assertEquals(R.id.attentionFragment, overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    /** The bottom bar's middle item adds a transaction (no account shown, so none preset). */
    @Test
    fun addTransactionFromTheBottomBar() {
        val overview = SignedInBudget.startOverview()
        overview.findViewById<View>(R.id.menu_refresh).performClick()
        SignedInBudget.frames()
        val started = shadowOf(overview).nextStartedActivity
        assertEquals(TransactionActivity::class.java.name, started?.component?.className)
        assertEquals(R.id.alertsFragment, overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }
}
