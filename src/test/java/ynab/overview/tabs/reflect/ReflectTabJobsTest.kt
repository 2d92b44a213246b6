package ynab.overview.tabs.reflect

import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.transaction.TxnFixture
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

    /** The overview from StartActivity on [tab] with the budget's history below; [before] runs before the tab is picked. */
    private fun open(tab: Int, flags: String?, before: () -> Unit = {}): OverviewActivity {
        AccountsFixture.laterJs("{}")
        val overview = AccountsFixture.startOverview(flags)
        // As a sync brings them, then calculated: each account's starting balance on the first of last month (with the
        // fixture's transactions it makes the balance), and eight $10 purchases from Checking today, ten outflows in all.
        val db = AccountsFixture.sharedLibrary.database
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, subCategoryId, date, amount, cleared) " +
            "SELECT 't-start-' || entityId, budgetVersionId, entityId, CASE WHEN onBudget = 1 THEN 'sc-income' END, ?, clearedBalance - " +
            "(SELECT COALESCE(SUM(amount), 0) FROM Transactions T WHERE T.accountId = Accounts.entityId), 'Cleared' FROM Accounts",
            arrayOf(YearMonth.now().minusMonths(1).atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()))
        repeat(8) { db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, date, amount, cleared) " +
            "VALUES (?, ?, 'a-checking', ?, -10000, 'Cleared')", arrayOf("t-history-$it", AccountsFixture.BUDGET, TODAY)) }
        runBlocking { AccountsFixture.sharedLibrary.ensureDataForMonthExists(YearMonth.now()) }
        before()
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        AccountsFixture.frames(40)
        return overview
    }

    private fun shown(overview: OverviewActivity) =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment

    private fun texts(overview: OverviewActivity) = AccountsFixture.texts(overview)

    /** The reflect tab's cards: this month's spending by category, net worth with assets and debts, age of money. */
    @Test
    fun reflectOverviewShowsItsThreeCards() {
        val overview = openReflect()
        assertTrue(shown(overview) is ReflectionsOverviewFragment)
        assertTrue(texts(overview).toString(), texts(overview).containsAll(listOf(
            "Spending Breakdown", "Rent \$900.00", "\u2212\$193,830.00", "Assets \$6,170.00", "Debts \$200,000.00", "Age of Money $AGE Days",
        )))
    }

    /** The spending card opens its details; in their filter, Rent tapped and saved is stored as excluded. */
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

    /** The net worth card opens its details, and their filter lists the accounts by section. */
    @Test
    fun netWorthCardOpensTheDetailsAndTheAccountFilter() {
        val overview = openReflect()
        AccountsFixture.clickTag(overview, "net-worth-overview-card")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is NetWorthDetailsFragment)
        assertTrue(texts(overview).contains("This month \u2212\$193,830.00"))
        shadowOf(overview).clickMenuItem(R.id.filter_menu_item)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AccountFilterFragment)
        assertTrue(texts(overview).containsAll(listOf("Budget", "Checking", "Savings", "Loan", "House loan")))
    }

    /** The age of money card opens its details with this month's figure. */
    @Test
    fun ageOfMoneyCardOpensTheDetails() {
        val overview = openReflect()
        AccountsFixture.clickTag(overview, "age-of-money-overview-card")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AgeOfMoneyDetailsFragment)
        assertTrue(texts(overview).contains("This month $AGE Days"))
    }

    /**
     * Without the flag the tab is Reports: net worth and age of money, and the net worth inspector with its filter.
     * Opened before the budget's accounts are there (as a first sync brings them), net worth says so; then it shows their figures alone.
     */
    @Test
    fun reportsTabShowsTheDashboardAndTheNetWorthInspector() {
        val db = AccountsFixture.sharedLibrary.database
        val overview = open(R.id.overviewSpendingRemovedObsoleteFragment, null) { db.execSQL("UPDATE Accounts SET isTombstone = 1") }
        assertTrue(shown(overview) is ReportDashboardFragment)
        assertTrue(texts(overview).toString(), texts(overview).containsAll(listOf("No accounts found.", "Add an account to see your net worth here.")))
        db.execSQL("UPDATE Accounts SET isTombstone = 0")
        runBlocking { AccountsFixture.sharedLibrary.calculateAndRefresh() }
        AccountsFixture.frames(40)
        assertTrue(texts(overview).toString(), texts(overview).containsAll(listOf("Net Worth", "\u2212\$193,830.00", "Debts: \u2212\$200,000.00", "Assets: \$6,170.00", "Age of Money", "$AGE days")))
        assertTrue(texts(overview).toString(), texts(overview).none { it == "No accounts found." || it == "Add an account to see your net worth here." })
        AccountsFixture.click(overview, "Net Worth")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is NetWorthInspectorFragment)
        assertTrue(texts(overview).containsAll(listOf("All accounts included", "Filter Accounts")))
    }

    /** A purchase entered in Checking lowers net worth by its amount; age of money is the days its money waited. */
    @Test
    fun aPurchaseEnteredMovesTheReports() {
        // Location allowed, as in TransactionListJobsTest: the payee chooser's permission callout fails the editor's closing.
        shadowOf(AccountsFixture.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val overview = open(R.id.attentionFragment, null)
        AccountsFixture.click(overview, "Checking")
        AccountsFixture.click(overview, "Add transaction")
        val editor = TxnFixture.open(shadowOf(overview).nextStartedActivity)
        TxnFixture.type(editor, "5000")
        TxnFixture.click(editor, "Payee")
        TxnFixture.pickListRow(editor, "Landlord")
        TxnFixture.click(editor, "Save")
        TxnFixture.awaitFinish(editor)
        editor.windowManager.removeViewImmediate(editor.window.decorView)
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.overviewSpendingRemovedObsoleteFragment
        AccountsFixture.frames(40)
        assertTrue(texts(overview).toString(), texts(overview).containsAll(listOf("\u2212\$193,880.00", "$AGE days")))
    }

    /**
     * Age of money's rule: outflows spend the oldest money first, and a month's figure is the average age, in days, of
     * the money its last ten outflows spent; with fewer there is none. Moves between budget accounts are neither.
     */
    @Test
    fun ageOfMoneySpendsTheOldestMoneyFirstAndNeedsTenOutflows() {
        AccountsFixture.signIn()
        val db = AccountsFixture.sharedLibrary.database
        db.execSQL("DELETE FROM Transactions")
        val first = YearMonth.now().minusMonths(2).atDay(1)
        fun add(account: String, day: LocalDate, amount: Long, transferTo: String? = null) = db.execSQL(
            "INSERT INTO Transactions (entityId, budgetVersionId, accountId, date, amount, transferAccountId) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf("t-${UUID.randomUUID()}", AccountsFixture.BUDGET, account, day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), amount, transferTo))
        add("a-checking", first, 100_000)
        add("a-savings", first.plusDays(10), 100_000)
        add("a-checking", first.plusDays(12), -50_000, "a-savings")
        add("a-savings", first.plusDays(12), 50_000, "a-checking")
        repeat(9) { add("a-checking", first.plusDays(20), -10_000) }
        // The tenth, on the first of last month, spends the first inflow's last 10,000 and 10,000 of the second.
        add("a-checking", first.plusMonths(1), -20_000)
        runBlocking {
            AccountsFixture.sharedLibrary.ensureDataForMonthExists(YearMonth.from(first))
            AccountsFixture.sharedLibrary.ensureDataForMonthExists(YearMonth.from(first).plusMonths(1))
        }
        val days = ChronoUnit.DAYS.between(first, first.plusMonths(1))
        val expected = Math.round((90_000.0 * 20 + 10_000.0 * days + 10_000.0 * (days - 10)) / 110_000)
        val ages = db.rawQuery("SELECT ageOfMoney FROM MonthlyBudgets WHERE month IN (?, ?) ORDER BY month",
            arrayOf(first.toString(), first.plusMonths(1).toString())).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertEquals(listOf(null, expected.toString()), ages)
    }

    private companion object {
        const val SPENDING_BREAKDOWN = "reports-to-reflect-and-mobile-spending-breakdown"
        val TODAY = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        /** The days from the starting balances to today's purchases. */
        val AGE = ChronoUnit.DAYS.between(YearMonth.now().minusMonths(1).atDay(1), LocalDate.now())
    }
}
