package ynab.overview.tabs.reflect

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.overview.OverviewActivity
import ynab.overview.tabs.accounts.AccountsFixture
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFragment
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFragment
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterFragment
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewFragment
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsFragment
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringFragment
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthInspectorFragment
import ynab.overview.tabs.reports.overview.ReportDashboardFragment

/** The reflect tab (flag SpendingBreakdown) and the reports tab (without it), from the rows of AccountsFixture. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReflectTabJobsTest {

    private fun openReflect(): OverviewActivity = open(R.id.overviewSpendingBreakdownObsoleteFragment, "[\"$SPENDING_BREAKDOWN\"]")

    private fun open(tab: Int, flags: String?): OverviewActivity {
        AccountsFixture.laterJs("{}")
        val overview = AccountsFixture.startOverview(flags)
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        AccountsFixture.frames(40)
        return overview
    }

    private fun shown(overview: OverviewActivity) =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment

    private fun texts(overview: OverviewActivity) = AccountsFixture.texts(overview)

    /** I1: the reflect tab's cards: this month's spending by category, net worth with assets and debts, age of money. */
    @Test
    fun reflectOverviewShowsItsThreeCards() {
        val overview = openReflect()
        assertTrue(shown(overview) is ReflectionsOverviewFragment)
        assertTrue(texts(overview).toString(), texts(overview).containsAll(listOf(
            "Spending Breakdown", "Rent \$900.00", "\u2212\$193,750.00", "Assets \$6,250.00", "Debts \$200,000.00", "Age of Money 12 Days",
        )))
    }

    /** I2 + I3: the spending card opens its details; in their filter, Rent tapped and saved is stored as excluded. */
    @Test
    fun spendingCardOpensTheBreakdownAndItsCategoryFilter() {
        val overview = openReflect()
        AccountsFixture.clickTag(overview, "spending-breakdown-overview-card")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is SpendingBreakdownDetailsFragment)
        assertTrue(texts(overview).containsAll(listOf("Single Month", "All Dates \$900.00", "100%")))
        shadowOf(overview).clickMenuItem(R.id.filterMenuItem)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is SpendingBreakdownFilteringFragment)
        assertTrue(texts(overview).containsAll(listOf("Save", "Bills", "Rent")))
        AccountsFixture.click(overview, "Rent")
        shadowOf(overview).clickMenuItem(R.id.SAVE_MENU_ITEM)
        AccountsFixture.frames(40)
        assertEquals(
            setOf("sc-rent"),
            overview.getSharedPreferences("spendingBreakdownPrefs", 0).getStringSet("excludedCategoryIdsForBudget_${AccountsFixture.BUDGET}", null),
        )
    }

    /** I4: the net worth card opens its details, and their filter lists the accounts by section. */
    @Test
    fun netWorthCardOpensTheDetailsAndTheAccountFilter() {
        val overview = openReflect()
        AccountsFixture.clickTag(overview, "net-worth-overview-card")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is NetWorthDetailsFragment)
        assertTrue(texts(overview).contains("This month \u2212\$193,750.00"))
        shadowOf(overview).clickMenuItem(R.id.filter_menu_item)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AccountFilterFragment)
        assertTrue(texts(overview).containsAll(listOf("Budget", "Checking", "Savings", "Loan", "House loan")))
    }

    /** I5: the age of money card opens its details with this month's figure. */
    @Test
    fun ageOfMoneyCardOpensTheDetails() {
        val overview = openReflect()
        AccountsFixture.clickTag(overview, "age-of-money-overview-card")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AgeOfMoneyDetailsFragment)
        assertTrue(texts(overview).contains("This month 12 Days"))
    }

    /** I6: without the flag the tab is Reports: net worth and age of money, and the net worth inspector with its filter. */
    @Test
    fun reportsTabShowsTheDashboardAndTheNetWorthInspector() {
        val overview = open(R.id.overviewSpendingRemovedObsoleteFragment, null)
        assertTrue(shown(overview) is ReportDashboardFragment)
        assertTrue(texts(overview).containsAll(listOf("Net Worth", "\u2212\$193,750.00", "Age of Money", "12 days")))
        AccountsFixture.click(overview, "Net Worth")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is NetWorthInspectorFragment)
        assertTrue(texts(overview).containsAll(listOf("All accounts included", "Filter Accounts")))
    }

    private companion object {
        const val SPENDING_BREAKDOWN = "reports-to-reflect-and-mobile-spending-breakdown"
    }
}
