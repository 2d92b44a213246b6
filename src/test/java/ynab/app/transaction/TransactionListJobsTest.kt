package ynab.app.transaction

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import android.content.Intent
import ynab.overview.OverviewActivity
import ynab.overview.tabs.accounts.AccountsFixture
import java.time.LocalDate

/**
 * The transactions part's list and editor jobs from the program's start (AccountsFixture's budget: Checking with the
 * approved Landlord rent and the imported, unapproved Grocer), each through the accounts tab's lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionListJobsTest {

    private val db get() = AccountsFixture.sharedLibrary.database

    /**
     * The overview from StartActivity with AccountsFixture's budget, on the accounts tab unless [onAccountsTab] is false;
     * location allowed, as in TxnFixture (the payee chooser's permission callout draws its icon into the closing
     * transition's snapshot, which Robolectric's bitmaps fail).
     */
    private fun startOverview(onAccountsTab: Boolean = true): OverviewActivity {
        shadowOf(AccountsFixture.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        return if (onAccountsTab) AccountsFixture.openAccountsTab() else AccountsFixture.startOverview()
    }

    /** Runs frames until the screen shows (or, with [shown] false, no longer shows) every one of [texts]. */
    private fun await(activity: Activity, vararg texts: String, shown: Boolean = true) {
        AppRun.await(20_000) { TxnFixture.settle(); AccountsFixture.texts(activity).let { now -> texts.all { (it in now) == shown } }.takeIf { it } }
        val now = AccountsFixture.texts(activity)
        assertTrue(now.toString(), texts.all { (it in now) == shown })
    }

    /** Checking (tapped in the accounts list): its register, once it shows [texts]. */
    private fun register(overview: OverviewActivity, vararg texts: String) {
        AccountsFixture.click(overview, "Checking")
        await(overview, *texts)
    }

    /** The accounts tab's attention row: the unapproved list, once it shows the fixture's Grocer and Landlord. */
    private fun unapproved(overview: OverviewActivity) {
        AccountsFixture.click(overview, ynab.overview.SignedInBudget.eventually { AccountsFixture.texts(overview).first { "attention" in it } })
        await(overview, "Grocer", "Landlord")
    }

    /** An import in Checking dated today, waiting for approval: [id] from [payee], [amount] milliunits, in [category] if given. */
    private fun imported(id: String, payee: String, amount: Long, category: String? = null) = db.execSQL(
        "INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, date, amount, cleared, accepted, source) " +
            "VALUES (?, ?, 'a-checking', ?, ?, ?, ?, 'Cleared', 0, 'Imported')",
        arrayOf<Any?>(id, AccountsFixture.BUDGET, payee, category,
            LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli(), amount))

    /**
     * Taps [row] in [overview]'s list, runs [steps] in the editor it starts, and waits for the editor to close; its
     * window goes then, so taps reach the list.
     */
    private fun inEditor(overview: OverviewActivity, row: String, steps: (TransactionActivity) -> Unit) {
        AccountsFixture.click(overview, row)
        val editor = TxnFixture.open(shadowOf(overview).nextStartedActivity)
        steps(editor)
        TxnFixture.awaitFinish(editor)
        editor.windowManager.removeViewImmediate(editor.window.decorView)
    }

    /** Taps the editor's [row], then the [choice] it offers (a category, a repeat). */
    private fun choose(editor: TransactionActivity, row: String, choice: String) {
        TxnFixture.click(editor, row)
        TxnFixture.click(editor, choice)
    }

    /** Taps the editor's [action], then the same in the question it asks. */
    private fun confirm(editor: TransactionActivity, action: String) {
        TxnFixture.click(editor, action)
        TxnFixture.clickLast(editor, action)
    }

    /** Checking's register, Add transaction: [digits] typed, Landlord picked as payee, [steps], then Save; the editor closes. */
    private fun addToLandlord(overview: OverviewActivity, digits: String, steps: (TransactionActivity) -> Unit) {
        AccountsFixture.click(overview, "Checking")
        inEditor(overview, "Add transaction") { editor ->
            TxnFixture.type(editor, digits)
            TxnFixture.click(editor, "Payee")
            TxnFixture.pickListRow(editor, "Landlord")
            steps(editor)
            TxnFixture.click(editor, "Save")
        }
    }

    private fun db(sql: String, vararg args: String): List<String?> = db.rawQuery(sql, args).use { c ->
        check(c.moveToFirst()) { sql }
        (0 until c.columnCount).map { c.getString(it) }
    }

    /** A budget row's View activity lists the category's transactions; one opened there is deleted, and leaves the list. */
    @Test
    fun categoryActivityOpensATransactionToDelete() {
        val overview = startOverview(onAccountsTab = false)
        // Categories carry their type, as the library and the server write them (the fixture's rows have none).
        db.execSQL("UPDATE SubCategories SET type = 'DFT'")
        AccountsFixture.frames(40)
        val rows = overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        ynab.overview.SignedInBudget.eventually { (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Rent" in AccountsFixture.textsOf(it) } }.performLongClick()
        TxnFixture.settle()
        TxnFixture.click(overview, "View activity")
        await(overview, "Landlord")
        inEditor(overview, "Landlord") { confirm(it, "Delete") }
        assertEquals(listOf("1"), db("SELECT isTombstone FROM Transactions WHERE entityId = 't-rent'"))
        await(overview, "Landlord", shown = false)
    }

    /** An account's register shows its scheduled and pending sections above the posted rows; a header folds its section. */
    @Test
    fun scheduledAndPendingSections() {
        val overview = startOverview()
        db.execSQL("INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, payeeId, subCategoryId, date, frequency, " +
            "upcomingInstances, amount) VALUES ('s-gym', ?, 'a-checking', 'p-landlord', 'sc-rent', 0, 'Monthly', ?, -30000)",
            arrayOf(AccountsFixture.BUDGET, "{" + LocalDate.now().plusDays(3) + "}"))
        db.execSQL("UPDATE Transactions SET source = 'Pending' WHERE entityId = 't-grocer'")
        register(overview, "Scheduled transactions", "\u2212\$30.00", "Pending transactions", "\u2212\$45.00", "\u2212\$900.00")
        AccountsFixture.click(overview, "Scheduled transactions")
        await(overview, "\u2212\$30.00", shown = false)
        await(overview, "Scheduled transactions", "\u2212\$45.00", "\u2212\$900.00")
    }

    /** An account's register hides its reconciled rows until the footer's Load more shows them. */
    @Test
    fun reconciledShownFromTheFooter() {
        val overview = startOverview()
        db.execSQL("UPDATE Transactions SET cleared = 'Reconciled' WHERE entityId = 't-rent'")
        register(overview, "Grocer")
        await(overview, "Landlord", shown = false)
        AccountsFixture.click(overview, AccountsFixture.texts(overview).first { "Load more" in it })
        await(overview, "Grocer", "Landlord")
    }

    /** A transaction repeating monthly from today: today's is entered, the next waits in the scheduled section; Enter now enters it. */
    @Test
    fun monthlyRepeatEnteredNow() {
        val overview = startOverview()
        addToLandlord(overview, "3000") { choose(it, "Repeat", "Monthly") }
        val today = LocalDate.now()
        assertEquals(listOf("{${today.plusMonths(1)}}"), db("SELECT upcomingInstances FROM ScheduledTransactions"))
        await(overview, "Scheduled transactions", "Repeats monthly")
        inEditor(overview, "Repeats monthly") { TxnFixture.click(it, "Enter now") }
        assertEquals(listOf("2"), db("SELECT COUNT(*) FROM Transactions WHERE amount = -30000 AND source = 'Scheduler'"))
        assertEquals(listOf("{${today.plusMonths(2)}}"), db("SELECT upcomingInstances FROM ScheduledTransactions"))
    }

    /** A transaction dated next week from the date picker waits in the register's scheduled section, none entered. */
    @Test
    fun futureDateWaitsInScheduledSection() {
        val overview = startOverview()
        val next = LocalDate.now().plusDays(7)
        addToLandlord(overview, "1500") { editor ->
            TxnFixture.click(editor, "Date")
            val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
            picker.updateDate(next.year, next.monthValue - 1, next.dayOfMonth)
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            TxnFixture.settle()
        }
        assertEquals(listOf("Never", "{$next}"), db("SELECT frequency, upcomingInstances FROM ScheduledTransactions"))
        assertEquals(listOf("0"), db("SELECT COUNT(*) FROM Transactions WHERE amount = -15000"))
        await(overview, "Scheduled transactions", "\u2212\$15.00")
    }

    /** The editor the launcher's add-transaction shortcut opens over the overview, signed in with TxnFixture's budget. */
    private fun editorFromStart(setUp: () -> Unit = {}): TransactionActivity {
        TxnFixture.signIn()
        setUp()
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent("com.example.intent.action.ADD_TRANSACTION")).setup().get()
        return TxnFixture.open(checkNotNull(AppRun.awaitNextActivity(start)))
    }

    /** The editor's rows show their state: no category asks for one, the one picked shows as the category, a repeat under its own title. */
    @Test
    fun g5g7EditorRowsShowTheirState() {
        val activity = editorFromStart()
        choose(activity, "Choose a category", "Rent")
        choose(activity, "Repeat", "Weekly")
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).containsAll(listOf("Category Rent", "Repeats Weekly")))
    }

    /** The editor from the start with $100.00 typed, split over Rent and Power (a second category of Bills), Power's line $60.00. */
    private fun splitRentAndPower(): TransactionActivity {
        val activity = editorFromStart {
            val db = AppRun.library.database
            db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, type) " +
                "VALUES ('sc-power', ?, 'mc-bills', 'Power', 'DFT')", arrayOf(TxnFixture.BUDGET))
            db.execSQL("INSERT INTO MonthlySubCategoryBudgets (entityId, budgetVersionId, month, subCategoryId, subCategoryType, " +
                "masterCategoryId) VALUES ('msb-power', ?, ?, 'sc-power', 'DFT', 'mc-bills')",
                arrayOf(TxnFixture.BUDGET, java.time.YearMonth.now().atDay(1).toString()))
        }
        TxnFixture.type(activity, "10000")
        choose(activity, "Choose a category", "Split")
        TxnFixture.settle()
        TxnFixture.click(activity, "Rent")
        TxnFixture.click(activity, "Power")
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        TxnFixture.settle()
        // The split screen: Power's line selected, typed.
        TxnFixture.type(activity, "6000")
        return activity
    }

    /** A split over two categories: both picked in the chooser's split mode, the amounts typed on the split keypad. */
    @Test
    fun splitOverTwoCategories() {
        val activity = splitRentAndPower()
        // Rent's line takes the rest.
        AccountsFixture.click(activity, "Rent")
        TxnFixture.click(activity, "Remaining")
        val keypad = TxnFixture.views(activity.window.decorView).first { it is ynab.app.edit.LegacyKeypad }
        assertTrue(keypad.findViewById<android.view.View>(R.id.keyDone).performClick())
        TxnFixture.settle()
        // Back in the editor, the amount as typed.
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).containsAll(listOf("Category 2 of 2 splits categorized", "\u2212$100.00\u2212")))
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("sc-split", "-100000"), TxnFixture.query("SELECT subCategoryId, amount FROM Transactions"))
        assertEquals(listOf("sc-power:-60000,sc-rent:-40000"), TxnFixture.query(
            "SELECT group_concat(subCategoryId || ':' || amount) FROM (SELECT * FROM SubTransactions ORDER BY subCategoryId)"))
    }

    /** Split lines that do not add up to the transaction are not saved; the message gives both in the budget's currency. */
    @Test
    fun splitLinesNotAddingUpAreRefused() {
        val activity = splitRentAndPower()
        val keypad = TxnFixture.views(activity.window.decorView).first { it is ynab.app.edit.LegacyKeypad }
        assertTrue(keypad.findViewById<android.view.View>(R.id.keyDone).performClick())
        TxnFixture.settle()
        TxnFixture.click(activity, "Save")
        val shown = TxnFixture.windows().flatMap { window ->
            TxnFixture.views(window).filterIsInstance<android.widget.TextView>().map { it.text.toString() } + TxnFixture.nodes(window).mapNotNull(TxnFixture::label)
        }
        assertTrue(shown.toString(), shown.any { "The split lines add up to -\$60.00, the transaction is -\$100.00." in it })
        assertEquals(listOf("0"), TxnFixture.query("SELECT COUNT(*) FROM Transactions"))
    }

    /**
     * From the unapproved list, an import given a category is approved, another rejected; each closes the editor,
     * and the budget's month is worked out at once (Rent's activity takes the approved import, nothing stays queued).
     */
    @Test
    fun approveAndReject() {
        val overview = startOverview()
        imported("t-double", "p-landlord", -900_000)
        unapproved(overview)
        inEditor(overview, "Grocer") { grocer ->
            choose(grocer, "Choose a category", "Rent")
            TxnFixture.click(grocer, "Approve")
        }
        assertEquals(listOf("1", "sc-rent"), db("SELECT accepted, subCategoryId FROM Transactions WHERE entityId = 't-grocer'"))
        val month = "SELECT M.cashOutflows, (SELECT COUNT(*) FROM CalculationQueue) FROM MonthlySubCategoryBudgets M " +
            "WHERE M.subCategoryId = 'sc-rent' AND M.month = ?"
        assertEquals(listOf("-945000", "0"), db(month, java.time.YearMonth.now().atDay(1).toString()))
        await(overview, "Grocer", shown = false)
        inEditor(overview, "Landlord") { confirm(it, "Reject") }
        assertEquals(listOf("1"), db("SELECT isTombstone FROM Transactions WHERE entityId = 't-double'"))
        assertEquals(listOf("0"), db("SELECT COUNT(*) FROM CalculationQueue"))
    }

    /** Ticks the list rows showing [payees]: the first through its check box, as a long selection starts. */
    private fun select(overview: OverviewActivity, vararg payees: String) = payees.forEach { payee ->
        val row = TxnFixture.views(overview.window.decorView).first { it is android.widget.TextView && it.text.toString() == payee }
        generateSequence(row) { it.parent as? android.view.View }.firstNotNullOf { it.findViewById<android.widget.CheckBox>(R.id.form_check_box) }.performClick()
        TxnFixture.settle()
    }

    /** Ticks the rows showing [payees], opens the bulk bar's More sheet (a dialog over the overview) and taps its [button]. */
    private fun more(overview: OverviewActivity, button: String, vararg payees: String) {
        select(overview, *payees)
        TxnFixture.click(overview, "More")
        TxnFixture.views(TxnFixture.windows().last()).first { it is android.widget.Button && it.isShown && it.text.toString() == button }.performClick()
        TxnFixture.settle()
    }

    /** Two rows of the unapproved list ticked, the bulk bar's Approve approves both; the list empties. */
    @Test
    fun bulkApprove() {
        val overview = startOverview()
        imported("t-double", "p-landlord", -900_000, category = "sc-rent")
        db.execSQL("UPDATE Transactions SET subCategoryId = 'sc-rent' WHERE entityId = 't-grocer'")
        unapproved(overview)
        select(overview, "Grocer", "Landlord")
        TxnFixture.click(overview, "Approve")
        await(overview, "Grocer", "Landlord", shown = false)
        assertEquals(listOf("1", "2"), db("SELECT MIN(accepted), COUNT(*) FROM Transactions WHERE entityId IN ('t-grocer', 't-double')"))
    }

    /** The bulk bar's More sheet: the register's two rows cleared together, then deleted together. */
    @Test
    fun moreSheetClearsAndDeletes() {
        val overview = startOverview()
        register(overview, "Grocer", "Landlord")
        fun sheet(button: String) = more(overview, button, "Grocer", "Landlord")
        sheet("Clear")
        await(overview, "Grocer")
        assertEquals(listOf("Cleared,Cleared"), db("SELECT group_concat(cleared) FROM Transactions WHERE entityId IN ('t-grocer', 't-rent')"))
        sheet("Delete")
        await(overview, "Grocer", "Landlord", shown = false)
        assertEquals(listOf("2"), db("SELECT SUM(isTombstone) FROM Transactions WHERE entityId IN ('t-grocer', 't-rent')"))
    }

    /** The bulk bar's Categorize opens the category chooser; the category picked there goes on the row ticked. */
    @Test
    fun bulkCategorize() {
        val overview = startOverview()
        register(overview, "Grocer", "Landlord")
        select(overview, "Grocer")
        TxnFixture.click(overview, "Categorize")
        AccountsFixture.chooseCategory(overview, "Rent")
        assertEquals(listOf("sc-rent"), db("SELECT subCategoryId FROM Transactions WHERE entityId = 't-grocer'"))
    }

    /** The register's search bar: a payee's name typed there leaves its rows alone in the list. */
    @Test
    fun search() {
        val overview = startOverview()
        register(overview, "Grocer", "Landlord")
        shadowOf(overview).clickMenuItem(R.id.actionSearchTransactions)
        TxnFixture.settle()
        AccountsFixture.setText(overview, 0, "groc")
        await(overview, "Grocer")
        await(overview, "Landlord", shown = false)
        assertTrue("groc" in TxnFixture.labels(overview))
    }

    /** The summary of the register [overview] shows (Cleared, Uncleared, Working Balance with their amounts), once it reads [figures]. */
    private fun summary(overview: OverviewActivity, vararg figures: String) {
        fun now() = AccountsFixture.shown(overview)?.childFragmentManager?.fragments
            ?.filterIsInstance<ynab.app.accountsummary.AccountSummaryFragment>()?.singleOrNull()?.view?.let { AccountsFixture.textsOf(it) }
        AppRun.await(20_000) { TxnFixture.settle(); now()?.takeIf { it == figures.toList() } }
        assertEquals(figures.toList(), now())
    }

    /**
     * Match: the register's Landlord rent, More > Match, the import of about its amount picked; the pair stands as one,
     * and the accounts tab's attention callout and list leave the pair's hidden import out alike.
     * Once the figures are worked out again (the budget tab's full calculations), the register counts the pair once,
     * and More > Unmatch on it adds the import back.
     */
    @Test
    fun match() {
        val overview = startOverview()
        imported("t-bank", "p-grocer", -900_500)
        register(overview, "Landlord", "\u2212\$900.50")
        more(overview, "Match", "Landlord")
        val started = shadowOf(overview).nextStartedActivity
        val match = Robolectric.buildActivity(ynab.app.transactions.TransactionMatchActivity::class.java, started).setup().get()
        await(match, "\u2212\$900.50")
        AccountsFixture.click(match, "\u2212\$900.50")
        shadowOf(overview).receiveResult(started, shadowOf(match).resultCode, shadowOf(match).resultIntent)
        await(overview, "\u2212\$900.50", shown = false)
        assertEquals(listOf("Matched", "t-bank"), db("SELECT source, matchedTransactionId FROM Transactions WHERE entityId = 't-rent'"))
        overview.onBackPressedDispatcher.onBackPressed() // the accounts tab counts the pair's hidden import as its list does: not at all
        await(overview, "1 transaction needs your attention.")
        AccountsFixture.click(overview, "1 transaction needs your attention.")
        await(overview, "\u2212\$45.00")
        await(overview, "\u2212\$900.50", shown = false)
        overview.onBackPressedDispatcher.onBackPressed()
        await(overview, "All Accounts")
        register(overview, "Landlord")
        val tabs = overview.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.alertsFragment
        TxnFixture.settle()
        shadowOf(overview).clickMenuItem(R.id.performFullCalcs)
        tabs.selectedItemId = R.id.attentionFragment // back on Checking's register
        await(overview, "Landlord")
        summary(overview, "Cleared", "\u2212\$900.00", "Uncleared", "\u2212\$45.00", "Working Balance", "\u2212\$945.00")
        more(overview, "Unmatch", "Landlord")
        summary(overview, "Cleared", "\u2212\$1,800.50", "Uncleared", "\u2212\$45.00", "Working Balance", "\u2212\$1,845.50")
    }
}
