package ynab.app.transaction

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ynab.app.R
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.overview.OverviewActivity
import ynab.overview.tabs.accounts.AccountsFixture
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The transactions part's jobs from the program's start: the editor as the launcher's add-transaction shortcut opens
 * it (TxnFixture's budget), and the lists of the accounts tab (AccountsFixture's budget: Checking with the approved
 * Landlord rent and the imported, unapproved Grocer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionPartJobsTest {

    /** The editor the launcher's add-transaction shortcut opens over the overview, signed in with TxnFixture's budget. */
    private fun editorFromStart(setUp: () -> Unit = {}): TransactionActivity {
        TxnFixture.signIn()
        setUp()
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent("com.example.intent.action.ADD_TRANSACTION")).setup().get()
        val top = checkNotNull(AppRun.awaitNextActivity(start))
        assertEquals(TransactionActivity::class.java.name, top.component?.className)
        return TxnFixture.open(top)
    }

    /** The overview on the accounts tab, from StartActivity, with AccountsFixture's budget. */
    private fun accountsTab(): OverviewActivity {
        AccountsFixture.laterJs("{}")
        val overview = AccountsFixture.startOverview()
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
        return overview
    }

    private fun open(overview: OverviewActivity, row: String): OverviewActivity {
        AccountsFixture.click(overview, row)
        AccountsFixture.frames(40)
        return overview
    }

    /** The accounts tab's attention row: the unapproved transactions. */
    private fun openAttention(overview: OverviewActivity) {
        AccountsFixture.click(overview, ynab.overview.SignedInBudget.eventually { AccountsFixture.texts(overview).first { "attention" in it } })
        AccountsFixture.frames(40)
    }

    /** Runs frames until the screen shows (or, with [shown] false, no longer shows) every one of [texts]. */
    private fun await(overview: OverviewActivity, vararg texts: String, shown: Boolean = true) {
        AppRun.await(20_000) { TxnFixture.settle(); AccountsFixture.texts(overview).let { now -> texts.all { (it in now) == shown } }.takeIf { it } }
        val now = AccountsFixture.texts(overview)
        assertTrue(now.toString(), texts.all { (it in now) == shown })
    }

    /** Taps the list row showing [text]: the editor it starts. */
    private fun editRow(overview: OverviewActivity, text: String): TransactionActivity {
        TxnFixture.settle() // the list's rows are laid out again once its flag names and categories arrive
        AccountsFixture.click(overview, text)
        return TxnFixture.open(shadowOf(overview).nextStartedActivity)
    }

    private fun db(sql: String, vararg args: String): List<String?> = AccountsFixture.sharedLibrary.database.rawQuery(sql, args).use { c ->
        check(c.moveToFirst()) { sql }
        (0 until c.columnCount).map { c.getString(it) }
    }

    private val today = LocalDate.now()

    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli().toString()

    /** An amount typed on the keypad is an outflow until the type selector makes it an inflow; saved as typed. */
    @Test
    fun inflowFromTheKeypad() {
        val activity = editorFromStart()
        TxnFixture.type(activity, "25")
        assertEquals(-250L, activity.workflow.currentState.details.equation.total)
        TxnFixture.click(activity, "Transaction type")
        TxnFixture.type(activity, "00")
        assertEquals(25_000L, activity.workflow.currentState.details.equation.total)
        TxnFixture.click(activity, "Save")
        TxnFixture.clickLast(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("25000"), TxnFixture.query("SELECT amount FROM Transactions"))
    }

    /** Long-presses the editor's amount field and taps [item] of the copy/paste menu it floats. */
    private fun amountMenu(activity: TransactionActivity, item: String) {
        val tagged = TxnFixture.nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "transaction-amount-field" }
        val field = generateSequence(listOf(tagged)) { nodes -> nodes.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .first { SemanticsActions.OnLongClick in it.config }
        // (the first long press focuses the field, the second starts its selection with the menu)
        repeat(2) { field.config[SemanticsActions.OnLongClick].action!!.invoke(); TxnFixture.settle() }
        val decor = activity.window.decorView
        val mode = decor.javaClass.getDeclaredField("mFloatingActionMode").apply { isAccessible = true }.get(decor) as android.view.ActionMode
        mode.menu.performIdentifierAction((0 until mode.menu.size()).map { mode.menu.getItem(it) }.first { it.title == item }.itemId, 0)
        TxnFixture.settle()
    }

    /** An amount copied elsewhere is pasted from the amount field's long-press menu; Copy hands it on. */
    @Test
    fun copyAndPasteAmount() {
        val activity = editorFromStart()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("amount", "12.34"))
        amountMenu(activity, "Paste")
        assertEquals(-12_340L, activity.workflow.currentState.details.equation.total)
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("amount", ""))
        amountMenu(activity, "Copy")
        assertEquals("\u2212\$12.34", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    /** With location on, the payee's place is saved with it; the chooser then offers it nearby, and forgets it. */
    @Test
    fun nearbyPayeeSavedAndForgotten() {
        val here = GpsLocation(51.5007, -0.1246, 0)
        // Grocer's last transaction gives the new one its category.
        val first = editorFromStart { TxnFixture.addTransaction("t-0", amount = -1_000, memo = null) }
        first.action(Action.SetLocation(here))
        TxnFixture.type(first, "500")
        TxnFixture.click(first, "Payee")
        TxnFixture.pickListRow(first, "Grocer")
        TxnFixture.click(first, "Save")
        TxnFixture.awaitFinish(first)
        // (its window goes, so that taps reach the next screen's)
        first.windowManager.removeViewImmediate(first.window.decorView)
        assertEquals(listOf("p-grocer", "51.5007", "-0.1246"), TxnFixture.query("SELECT payeeId, latitude, longitude FROM PayeeLocations"))
        // The next transaction, at the same place: Grocer is nearby.
        val next = TxnFixture.open(TransactionActivity.newTransactionIntent(first, TxnFixture.CHECKING))
        next.action(Action.SetLocation(here))
        TxnFixture.settle()
        TxnFixture.click(next, "Payee")
        val chooser = next.supportFragmentManager.findFragmentByTag("payeeChooser") as ynab.app.edit.PayeeChooserFragment
        assertTrue(TxnFixture.labels(next).toString(), "Nearby payees" in TxnFixture.labels(next))
        val locationId = TxnFixture.query("SELECT entityId FROM PayeeLocations")[0]!!
        chooser.showLocationOptions(chooser.requireView(), locationId)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        menu.menu.performIdentifierAction(menu.menu.getItem(0).itemId, 0)
        TxnFixture.settle()
        assertEquals(listOf("1"), TxnFixture.query("SELECT isTombstone FROM PayeeLocations"))
        // The open chooser lists Grocer nearby no more.
        assertFalse(TxnFixture.labels(next).toString(), "Nearby payees" in TxnFixture.labels(next))
    }

    /**
     * Without the location permission (a new install's): [+] opens the editor, whose payee chooser shows the
     * location callout; a new payee typed there is saved, then Landlord picked from the list (its category with it).
     */
    @Test
    fun payeeWithoutLocationPermission() {
        val overview = AccountsFixture.startOverview()
        fun add(choose: (TransactionActivity) -> Unit) {
            overview.findViewById<View>(R.id.menu_refresh).performClick()
            AccountsFixture.frames()
            val editor = TxnFixture.open(shadowOf(overview).nextStartedActivity)
            TxnFixture.type(editor, "700")
            TxnFixture.click(editor, "Payee")
            assertTrue(TxnFixture.labels(editor).toString(), TxnFixture.labels(editor).any { it.startsWith("Payees near you") })
            choose(editor)
            TxnFixture.awaitFinish(editor)
            editor.windowManager.removeViewImmediate(editor.window.decorView)
        }
        add { editor ->
            val search = TxnFixture.views(editor.window.decorView).filterIsInstance<android.widget.EditText>().first { it.isShown }
            search.setText("Baker")
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
            TxnFixture.settle()
            TxnFixture.click(editor, "Save")
            TxnFixture.clickLast(editor, "Save") // (saved without a category)
        }
        assertEquals(listOf("Baker", "-7000"), db("SELECT P.name, T.amount FROM Transactions T JOIN Payees P ON P.entityId = T.payeeId WHERE T.amount = -7000"))
        add { editor ->
            TxnFixture.pickListRow(editor, "Landlord")
            TxnFixture.click(editor, "Save")
        }
        assertEquals(listOf("sc-rent"), db("SELECT subCategoryId FROM Transactions WHERE amount = -7000 AND payeeId = 'p-landlord'"))
    }

    /** A transfer: the payee chooser's Transfers section; the other account gets the other side, neither a category. */
    @Test
    fun transferBetweenTwoAccounts() {
        val activity = editorFromStart {
            AppRun.library.database.execSQL("INSERT INTO Payees (entityId, budgetVersionId, name, accountId) " +
                "VALUES ('p-to-savings', ?, 'Transfer : Savings', 'account-savings')", arrayOf(TxnFixture.BUDGET))
        }
        TxnFixture.type(activity, "4000")
        TxnFixture.click(activity, "Payee")
        TxnFixture.pickListRow(activity, "Transfer : Savings")
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("account-savings", "40000", TxnFixture.CHECKING, null),
            TxnFixture.query("SELECT accountId, amount, transferAccountId, subCategoryId FROM Transactions WHERE amount > 0"))
        assertEquals(listOf("40000"), TxnFixture.query("SELECT unclearedBalance FROM Accounts WHERE entityId = 'account-savings'"))
    }

    /** Adding from an account: [+] on Savings' register presets Savings (the newest transaction is Checking's). */
    @Test
    fun addFromAnAccountsRegister() {
        val overview = open(accountsTab(), "Savings")
        overview.findViewById<View>(R.id.menu_refresh).performClick()
        AccountsFixture.frames()
        val editor = TxnFixture.open(shadowOf(overview).nextStartedActivity)
        assertTrue(TxnFixture.labels(editor).toString(), "To Savings" in TxnFixture.labels(editor))
    }

    /** An import matched with the Landlord rent shows its bank details; Unmatch parts them, the import back to approve, the month worked out. */
    @Test
    fun unmatch() {
        val overview = accountsTab()
        val db = AccountsFixture.sharedLibrary.database
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, date, amount, cleared, accepted, source, " +
            "matchedTransactionId) VALUES ('t-bank', ?, 'a-checking', 'p-landlord', ?, -900000, 'Cleared', 1, 'matched_import', 't-rent')",
            arrayOf(AccountsFixture.BUDGET, millis(today)))
        db.execSQL("UPDATE Transactions SET source = 'Matched', matchedTransactionId = 't-bank', accepted = 0 WHERE entityId = 't-rent'")
        openAttention(overview)
        await(overview, "Landlord")
        val rent = editRow(overview, "Landlord")
        TxnFixture.click(rent, "Unmatch")
        TxnFixture.clickLast(rent, "Unmatch")
        TxnFixture.settle()
        assertEquals(listOf(null, null, "1"), db("SELECT source, matchedTransactionId, accepted FROM Transactions WHERE entityId = 't-rent'"))
        assertEquals(listOf("Imported", null, "0"), db("SELECT source, matchedTransactionId, accepted FROM Transactions WHERE entityId = 't-bank'"))
        // The months the import is back in are worked out at once.
        assertEquals(listOf("0"), db("SELECT COUNT(*) FROM CalculationQueue"))
    }
}
