package ynab.overview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.R
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ynab.overview.tabs.budget.BudgetFragment

/** Signed in with a budget, the program's start opens the main screen on its budget tab. */
@RunWith(RobolectricTestRunner::class)
class OverviewLaunchTest {

    @Test
    fun signedInWithABudgetStartOpensTheBudgetTab() {
        val overview = SignedInBudget.startOverview()
        val bottom = overview.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(R.id.alertsFragment, bottom.selectedItemId)
        val host = overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        assertEquals(BudgetFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        // The month header and the stored group and categories show.
        val month = YearMonth.now().format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        val shown = SignedInBudget.texts(overview.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(month, "Bills", "Rent", "Power")))
    }
}
