package ynab.overview.tabs.accounts

import android.view.MotionEvent
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.reconciliation.BalanceInputActivity
import ynab.app.start.AppRun
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.overview.tabs.accounts.AccountsFixture.openAccountsTab
import ynab.overview.tabs.accounts.AccountsFixture.shown

/** Editing, reconciling, reordering and the loan planner, each from StartActivity through the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountEditingJobsTest {

    private fun query(sql: String): List<String?> = AccountsFixture.sharedLibrary.database.rawQuery(sql, null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).joinToString("|") { cursor.getString(it) ?: "null" } else null }.toList()
    }

    /** Asserts that the overview shows each of [expected]. */
    private fun assertShows(overview: OverviewActivity, vararg expected: String) {
        val shown = AccountsFixture.texts(overview)
        assertTrue(shown.toString(), shown.containsAll(expected.toList()))
    }

    /** Taps [label] in the overview and lets it run [frames] frames more. */
    private fun tap(overview: OverviewActivity, label: String, frames: Int = 40) {
        AccountsFixture.click(overview, label)
        AccountsFixture.frames(frames)
    }

    /** The texts of the dialog shown last. */
    private fun dialogTexts(): List<String> = AccountsFixture.textsOf(SignedInBudget.roots().last())

    /** Taps [label] in the dialog shown last (the screen behind may show the same word). */
    private fun clickInDialog(label: String) {
        val dialog = SignedInBudget.roots().last()
        val root = generateSequence(listOf(dialog)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() } }
            .takeWhile { it.isNotEmpty() }.flatten().first { it is androidx.compose.ui.platform.ViewRootForTest || (it is android.widget.Button && it.text.toString() == label) }
        if (root is android.widget.Button) root.performClick() else {
            fun nodes(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val node = nodes((root as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode).first { n ->
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == label } == true }
            generateSequence(node) { it.parent }.first { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
                .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        }
        AccountsFixture.frames(40)
    }

    /** [account] tapped in the accounts list (its register, or the loan planner), then its menu's [item]. */
    private fun menu(overview: OverviewActivity, account: String, item: Int) {
        tap(overview, account)
        shadowOf(overview).clickMenuItem(item)
    }

    /** The account's edit form: [account] tapped in the accounts list, then the menu's [edit] item (a loan planner's is Edit). */
    private fun editForm(overview: OverviewActivity, account: String, edit: Int = R.id.actionEditAccount) {
        menu(overview, account, edit)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is ynab.app.account.EditAccountFragment)
    }

    /** [account]'s edit form, [change] made there, then the form's Save. */
    private fun editAndSave(overview: OverviewActivity, account: String, edit: Int = R.id.actionEditAccount, change: () -> Unit) {
        editForm(overview, account, edit)
        change()
        AccountsFixture.frames()
        shadowOf(overview).clickMenuItem(R.id.save)
        AccountsFixture.frames(40)
    }

    /** Checking's transactions besides the fixture's rent and grocer ([columns] of each, T, with its payee P); Checking's cleared balance. */
    private fun assertAdjusted(columns: String, adjustment: String, clearedBalance: String) {
        assertEquals(listOf(adjustment), query("SELECT $columns FROM Transactions T LEFT JOIN Payees P ON P.entityId = T.payeeId " +
            "WHERE T.accountId = 'a-checking' AND T.entityId NOT IN ('t-rent', 't-grocer')"))
        assertEquals(listOf(clearedBalance), query("SELECT clearedBalance FROM Accounts WHERE entityId = 'a-checking'"))
    }

    /** Account type (Edit Account from the register): Checking's form offers its kind's types; Savings is saved. */
    @Test
    fun editAccountFromTheRegisterChangesItsType() {
        val overview = openAccountsTab()
        editAndSave(overview, "Checking") {
            assertShows(overview, "Account Type", "Checking", "Savings", "Cash")
            AccountsFixture.click(overview, "Savings")
        }
        assertEquals(listOf("Savings"), query("SELECT accountType FROM Accounts WHERE entityId = 'a-checking'"))
    }

    /** A new balance is saved as a cleared adjustment from Ready to Assign, and the account holds it. */
    @Test
    fun editAccountBalanceEntersAnAdjustment() {
        val overview = openAccountsTab()
        editAndSave(overview, "Checking") { AccountsFixture.setText(overview, 2, "1300.00") }
        assertAdjusted("T.amount, T.cleared, T.subCategoryId, P.name", "50000|Cleared|sc-income|Manual Balance Adjustment", "1300000")
    }

    /** An account without transactions is deleted after the question; the accounts list shows again, without it. */
    @Test
    fun deleteAccountDeletesIt() {
        val overview = openAccountsTab()
        editForm(overview, "Savings")
        tap(overview, "Delete Account")
        clickInDialog("Delete")
        AccountsFixture.frames(20)
        assertEquals(listOf("1"), query("SELECT isTombstone FROM Accounts WHERE entityId = 'a-savings'"))
        assertTrue(shown(overview).toString(), shown(overview) is AccountsDashboardFragment)
        assertTrue(AccountsFixture.texts(overview).toString(), "Savings" !in AccountsFixture.texts(overview))
    }

    /** A loan is paired with the category chosen, which its form then names; Unpair lets it go. */
    @Test
    fun pairAndUnpairTheLoansCategory() {
        val overview = openAccountsTab()
        editForm(overview, "House loan", R.id.edit)
        tap(overview, "Pair with a Category")
        AccountsFixture.chooseCategory(overview, "Rent")
        fun rentsAccount() = query("SELECT accountId FROM SubCategories WHERE entityId = 'sc-rent'")
        assertEquals(listOf("a-mortgage"), rentsAccount())
        assertShows(overview, "Paired Category Rent", "Unpair Category")
        tap(overview, "Unpair Category")
        tap(overview, "Unpair")
        assertEquals(listOf("null"), rentsAccount())
        assertShows(overview, "Pair with a Category")
    }

    /** The loan's type row opens the loan types; the one picked is saved. */
    @Test
    fun loanTypeIsPickedAndSaved() {
        val overview = openAccountsTab()
        editAndSave(overview, "House loan", R.id.edit) {
            tap(overview, "Loan Type")
            assertShows(overview, "Mortgage", "Auto Loan", "Student Loan", "Medical Debt")
            tap(overview, "Auto Loan")
            assertShows(overview, "Loan Type Auto Loan")
        }
        assertEquals(listOf("AutoLoan"), query("SELECT accountType FROM Accounts WHERE entityId = 'a-mortgage'"))
    }

    /** Types the bank's balance (digits, none for the balance shown) on the register's Reconcile screen, whose keypad shows no operator keys, and hands it back. */
    private fun reconcile(overview: OverviewActivity, digits: String) {
        menu(overview, "Checking", R.id.actionReconcile)
        val started = shadowOf(overview).nextStartedActivityForResult
        val input = Robolectric.buildActivity(BalanceInputActivity::class.java, started.intent).setup().get()
        AccountsFixture.frames()
        listOf(R.id.keyEquals, R.id.keyMinus, R.id.keyPlus).forEach { key ->
            assertTrue(input.resources.getResourceEntryName(key) + " shown", !input.findViewById<android.view.View>(key).isShown)
        }
        if (digits.isNotEmpty()) {
            repeat(9) { input.findViewById<android.view.View>(R.id.keyBackspace).performClick(); AccountsFixture.frames(2) }
            digits.forEach { digit ->
                input.findViewById<android.view.View>(R.id::class.java.getField("key$digit").getInt(null)).performClick()
                AccountsFixture.frames(2)
            }
        }
        shadowOf(input).clickMenuItem(ynab.app.ViewIds.doneMenuItem)
        AccountsFixture.frames()
        assertTrue(input.isFinishing)
        shadowOf(overview).receiveResult(started.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        AccountsFixture.frames(60)
    }

    /**
     * Reconciling without a difference: the bank's balance is the cleared one; the cleared transactions become reconciled, and
     * the register, which hides reconciled rows, no longer lists them (rent's payee, Landlord) beside the uncleared grocer.
     */
    @Test
    fun reconcileAtTheClearedBalance() {
        val overview = openAccountsTab()
        reconcile(overview, "")
        assertTrue(AccountsFixture.texts(overview).toString(),
            AppRun.await(10_000) { AccountsFixture.texts(overview).takeIf { "Landlord" !in it && "Grocer" in it } } != null)
        assertEquals(listOf("Reconciled"), query("SELECT cleared FROM Transactions WHERE entityId = 't-rent'"))
        assertEquals(listOf("1"), query("SELECT lastReconciledAt > 0 FROM Accounts WHERE entityId = 'a-checking'"))
        assertEquals(listOf("0"), query("SELECT COUNT(*) FROM Transactions WHERE accountId = 'a-checking' AND amount NOT IN (-900000, -45000)"))
    }

    /**
     * Reconciling with a difference: the bar says it differs; its adjustment, once confirmed, makes the cleared balance the bank's,
     * and the summary shows the new balances alone.
     */
    @Test
    fun reconcileWithADifferenceEntersTheAdjustment() {
        val overview = openAccountsTab()
        reconcile(overview, "120000")
        assertShows(overview, "No, it differs", "\$1,200.00")
        tap(overview, "No, it differs")
        assertTrue(dialogTexts().toString(), dialogTexts().contains(
            "An adjustment of -\$50.00 will be made so your cleared balance matches your bank."))
        clickInDialog("Confirm")
        assertAdjusted("T.amount, T.cleared", "-50000|Reconciled", "1200000")
        val summary = shown(overview)!!.childFragmentManager.fragments.single { it is ynab.app.accountsummary.AccountSummaryFragment }
        assertEquals(listOf("Cleared", "\$1,200.00", "Uncleared", "\$0.00", "Working Balance", "\$1,200.00"), AccountsFixture.textsOf(summary.requireView()))
    }

    /** In edit mode, Savings dragged above Checking is stored before it. */
    @Test
    fun dragReordersTheAccounts() {
        val overview = openAccountsTab()
        shadowOf(overview).clickMenuItem(R.id.actionEdit)
        AccountsFixture.frames()
        val list = overview.findViewById<RecyclerView>(R.id.refreshRecyclerView)
        val savings = SignedInBudget.eventually { (0 until list.childCount).map { list.getChildAt(it) }
            .first { AccountsFixture.textsOf(it).contains("Savings") } }
        val handle = savings.findViewById<android.view.View>(R.id.imageView)
        val location = IntArray(2).also { handle.getLocationInWindow(it) }
        val listLocation = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (location[0] - listLocation[0] + handle.width / 2).toFloat()
        val y = (location[1] - listLocation[1] + handle.height / 2).toFloat()
        val time = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x, y - step * savings.height / 8f, 0))
            AccountsFixture.frames(2)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - savings.height * 1.25f, 0))
        AccountsFixture.frames(60)
        assertEquals(listOf("a-savings", "a-checking"), query("SELECT entityId FROM Accounts WHERE onBudget = 1 ORDER BY sortableIndex"))
    }

    /** The loan planner's overview shows the progress from the starting balance; its activity the payments by month. */
    @Test
    fun loanPlannerShowsProgressAndActivity() {
        val overview = openAccountsTab()
        val db = AccountsFixture.sharedLibrary.database
        val day = 86_400_000L
        val today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        db.execSQL("INSERT INTO Payees (entityId, budgetVersionId, name) VALUES ('p-start', ?, 'Starting Balance')", arrayOf(AccountsFixture.BUDGET))
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, date, amount, cleared) VALUES " +
            "('t-start', ?1, 'a-mortgage', 'p-start', ?2, -250000000, 'Cleared'), ('t-pay', ?1, 'a-mortgage', 'p-landlord', ?3, 50000000, 'Cleared')",
            arrayOf(AccountsFixture.BUDGET, today - 400 * day, today))
        tap(overview, "House loan", frames = 60)
        assertShows(overview, "20% paid off", "Starting Balance", "\$250,000.00", "Edit Starting Balance", "Payoff Target")
        tap(overview, "Activity", frames = 60)
        assertShows(overview, "Current Balance", "-\$200,000.00", "Paid So Far", "\$50,000.00", "Landlord", "Starting Balance")
    }
}
