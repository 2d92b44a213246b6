package ynab.app.transaction

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.content.Intent
import android.widget.ListView
import ynab.app.application.App
import ynab.app.sharedlibrary.ClearedStatus
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.app.start.AppRun
import ynab.userstore.LoggedInUser

/**
 * The transaction editor's jobs through the real App, signed in with a small budget, opened with the intent its
 * callers build. Saving and deleting run the JS transaction manager (mobileTransactionManagerExecute) and the amount
 * keypad its calculator (MobileCalculator).
 */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {

    private fun openNew(): TransactionActivity {
        val app = TxnFixture.signIn()
        // The intent OverviewActivity's add-transaction button builds.
        return TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
    }

    /**
     * An amount typed on the keypad, the payee from the chooser's list (its last category comes with it);
     * saving writes the row, the account's balance and the category's activity.
     */
    @Test
    fun addTransaction() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-0", amount = -5_000, memo = null)
        val activity = TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
        val shown = TxnFixture.labels(activity)
        assertTrue(shown.toString(), "To Checking" in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("Date ") })
        TxnFixture.type(activity, "1000+234=")
        assertEquals(-12_340L, activity.workflow.currentState.details.equation.total)
        TxnFixture.click(activity, "Payee")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("payeeChooser")!!.isResumed)
        TxnFixture.pickListRow(activity, "Grocer")
        assertNull(activity.supportFragmentManager.findFragmentByTag("payeeChooser"))
        assertTrue(TxnFixture.labels(activity).toString(), "Payee Grocer" in TxnFixture.labels(activity))
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).any { it.endsWith("Rent") })
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("p-grocer", "sc-rent", "-12340", "Uncleared"),
            TxnFixture.query("SELECT payeeId, subCategoryId, amount, cleared FROM Transactions WHERE entityId != 't-0'"))
        assertEquals(listOf("-17340"), TxnFixture.query("SELECT unclearedBalance FROM Accounts WHERE entityId = ?", TxnFixture.CHECKING))
        // The budget screen's activity for Rent this month.
        assertEquals(listOf("-17340"), TxnFixture.query("SELECT cashOutflows FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent' AND month = ?",
            java.time.YearMonth.now().atDay(1).toString()))
    }

    /** A new transaction's category rule: money in a budget account without a category asks first; saving anyway stores it so. */
    @Test
    fun saveWithoutCategoryAsksFirst() {
        val activity = openNew()
        TxnFixture.type(activity, "5")
        TxnFixture.click(activity, "Save")
        val asked = TxnFixture.windows().flatMap { TxnFixture.nodes(it) }.mapNotNull { TxnFixture.label(it) }
        assertTrue(asked.toString(), "This transaction has no category. Save it without one?" in asked)
        TxnFixture.clickLast(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf(null, "-50"), TxnFixture.query("SELECT subCategoryId, amount FROM Transactions"))
    }

    /** An existing transaction opens with its stored fields; its amount re-typed on the keypad (Save replaces Delete) is stored. */
    @Test
    fun editTransaction() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-1", amount = -12_340, memo = "weekly shop")
        val digest = TransactionDigest("t-1", BaseAmount.Type.OUTFLOW, ClearedStatus.UNCLEARED)
        val activity = TxnFixture.open(TransactionActivity.createIntent(app, digest))
        val shown = TxnFixture.labels(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Payee Grocer", "To Checking")))
        assertTrue(shown.toString(), "\u2212$12.34\u2212" in shown)
        assertTrue(shown.toString(), shown.any { it.endsWith("Rent") })
        assertTrue(shown.toString(), "weekly shop" in shown)
        TxnFixture.type(activity, "<5")
        // The amount field shows the sign once, as the currency format writes it, and a transparent pad after the digits.
        assertTrue(TxnFixture.labels(activity).toString(), "\u2212$12.35\u2212" in TxnFixture.labels(activity))
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("-12350", "weekly shop"), TxnFixture.query("SELECT amount, memo FROM Transactions WHERE entityId = 't-1'"))
        assertEquals(listOf("-12350"), TxnFixture.query("SELECT unclearedBalance FROM Accounts WHERE entityId = ?", TxnFixture.CHECKING))
    }

    /** Delete asks first; confirming deletes the row and takes its amount out of the account. */
    @Test
    fun delete() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-1", amount = -12_340, memo = null)
        val activity = TxnFixture.open(TransactionActivity.createIntent(app, TransactionDigest("t-1", BaseAmount.Type.OUTFLOW, ClearedStatus.UNCLEARED)))
        TxnFixture.click(activity, "Delete")
        assertTrue(TxnFixture.windows().flatMap { TxnFixture.nodes(it) }.any { TxnFixture.label(it) == "Delete transaction?" })
        TxnFixture.clickLast(activity, "Delete")
        TxnFixture.awaitFinish(activity)
        assertEquals(listOf("1"), TxnFixture.query("SELECT isTombstone FROM Transactions WHERE entityId = 't-1'"))
        assertEquals(listOf("0"), TxnFixture.query("SELECT unclearedBalance FROM Accounts WHERE entityId = ?", TxnFixture.CHECKING))
    }

    /** The category sheet's Search opens the category chooser with the budget's categories; the one picked is the editor's. */
    @Test
    fun chooseCategory() {
        val activity = openNew()
        TxnFixture.click(activity, "Choose a category")
        TxnFixture.click(activity, "Search")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("categoryChooser")!!.isResumed)
        val sections = activity.workflow.currentState.categoryChooserSections.orEmpty()
        assertEquals(listOf("Rent"), sections.flatMap { it.categories }.map { it.name })
        assertTrue(TxnFixture.labels(activity).toString(), "Bills" in TxnFixture.labels(activity))
        TxnFixture.click(activity, "Rent")
        assertNull(activity.supportFragmentManager.findFragmentByTag("categoryChooser"))
        assertEquals(listOf("sc-rent"), activity.workflow.currentState.details.categories.map { it.entityId })
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).any { it.endsWith("Rent") })
    }

    /** The account field opens the account chooser; the chosen account replaces the default one. */
    @Test
    fun chooseAccount() {
        val activity = openNew()
        TxnFixture.click(activity, "To Checking")
        val list = TxnFixture.views(activity.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        val savings = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> TxnFixture.views(row).any { it is TextView && it.text.toString() == "Savings" } }
        assertTrue(savings.performClick())
        TxnFixture.settle()
        assertTrue(TxnFixture.labels(activity).toString(), "To Savings" in TxnFixture.labels(activity))
    }

    /** The date field opens the date picker. */
    @Test
    fun date() {
        val activity = openNew()
        TxnFixture.click(activity, "Date")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("datePicker") is ynab.app.edit.DateRangeDialogFragment)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is android.app.DatePickerDialog)
    }

    /** The repeat field's menu sets how often the transaction repeats. */
    @Test
    fun repeat() {
        val activity = openNew()
        TxnFixture.click(activity, "Repeat")
        TxnFixture.click(activity, "Weekly")
        assertEquals(ynab.app.edit.Frequency.Weekly, activity.workflow.currentState.details.frequency)
        assertTrue(TxnFixture.labels(activity).toString(), TxnFixture.labels(activity).any { it.endsWith(" Weekly") })
    }

    /** Cleared toggles, a flag is chosen from the flag sheet. */
    @Test
    fun clearedAndFlag() {
        val activity = openNew()
        TxnFixture.click(activity, "Cleared")
        assertEquals(ClearedStatus.CLEARED, activity.workflow.currentState.details.cleared)
        TxnFixture.click(activity, "Flag None")
        TxnFixture.click(activity, "Red")
        assertEquals(ynab.sharedlibrary.v8.Flag.Red, activity.workflow.currentState.details.flag)
        assertTrue(TxnFixture.labels(activity).toString(), "Flag Red" in TxnFixture.labels(activity))
    }

    /** The category sheet's Split opens the split editor with the categories picked; its Add transfer opens the payee chooser. */
    @Test
    fun splitAddTransfer() {
        val activity = openNew()
        TxnFixture.type(activity, "5")
        TxnFixture.click(activity, "Choose a category")
        TxnFixture.click(activity, "Split")
        TxnFixture.click(activity, "Rent")
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(ynab.app.R.id.menu_done)
        checkNotNull(AppRun.await { activity.supportFragmentManager.findFragmentByTag("split")?.takeIf { it.isResumed } })
        TxnFixture.settle()
        assertTrue(TxnFixture.views(activity.window.decorView).first { it is TextView && it.text.toString() == "Add transfer" }.performClick())
        checkNotNull(AppRun.await { activity.supportFragmentManager.findFragmentByTag("SPLIT_PayeeFragment")?.takeIf { it.isResumed } })
    }
}

/** Signs in the way the login flow ends, with one budget's rows in the shared library's database. */
object TxnFixture {
    const val USER = "user-1"
    const val BUDGET = "budget-1"
    const val CHECKING = "account-checking"

    fun signIn(): App {
        AppRun.pauseFrames()
        val app = RuntimeEnvironment.getApplication() as App
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("YNAB.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        AppRun.await { AppRun.library.startState.value.takeIf { it == ynab.sharedlibrary.v8.V8SharedLibrary.StartState.Ready } }
        fun row(table: String, vararg values: Pair<String, Any?>) =
            db.insertOrThrow(table, null, ContentValues().apply {
                values.forEach { (k, v) -> when (v) { null -> putNull(k); is Long -> put(k, v); is Int -> put(k, v); else -> put(k, v.toString()) } }
            })
        row("Users", "entityId" to USER, "email" to "a@b.c")
        row("UserBudgets", "entityId" to "ub-1", "userId" to USER, "budgetId" to "bid", "budgetVersionId" to BUDGET, "budgetName" to "Home")
        row("Budgets", "budgetVersionId" to BUDGET, "budgetId" to "bid", "budgetName" to "Home",
            "currencyFormat" to """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".","symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}""",
            "dateFormat" to """{"format":"MM/DD/YYYY"}""")
        row("Accounts", "entityId" to CHECKING, "budgetVersionId" to BUDGET, "accountName" to "Checking", "accountType" to "Checking", "clearedBalance" to 100000L)
        row("Accounts", "entityId" to "account-savings", "budgetVersionId" to BUDGET, "accountName" to "Savings", "accountType" to "Savings", "sortableIndex" to 1)
        row("MasterCategories", "entityId" to "mc-internal", "budgetVersionId" to BUDGET, "name" to "Internal", "internalName" to "MasterCategory/__Internal__")
        row("SubCategories", "entityId" to "sc-income", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-internal", "name" to "Inflow: Ready to Assign", "internalName" to "Category/__ImmediateIncome__")
        row("SubCategories", "entityId" to "sc-split", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-internal", "name" to "Split", "internalName" to "Category/__Split__")
        row("MasterCategories", "entityId" to "mc-bills", "budgetVersionId" to BUDGET, "name" to "Bills")
        row("SubCategories", "entityId" to "sc-rent", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-bills", "name" to "Rent", "type" to "DFT")
        // Rent assigned from two months back to two months ahead: the budget's viewable month range.
        for (offset in -2L..2L) {
            val month = java.time.YearMonth.now().plusMonths(offset).atDay(1).toString()
            row("MonthlySubCategoryBudgets", "entityId" to "msb-rent$offset", "budgetVersionId" to BUDGET, "month" to month,
                "subCategoryId" to "sc-rent", "subCategoryType" to "DFT", "masterCategoryId" to "mc-bills", "budgeted" to 50000L, "balance" to 50000L)
        }
        row("Payees", "entityId" to "p-grocer", "budgetVersionId" to BUDGET, "name" to "Grocer")
        database = db
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        app.userData.logIn(LoggedInUser(USER, "a@b.c", "token", "email", null))
        // As the login flow ends: the library switches to the budget and tells the app's listeners.
        runBlocking { AppRun.library.setActiveBudget(BUDGET) }
        return app
    }

    private var database: SQLiteDatabase? = null

    fun open(intent: Intent): TransactionActivity =
        Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get().also { settle() }

    fun addTransaction(id: String, amount: Long, memo: String?, accepted: Boolean = true) {
        database!!.insertOrThrow("Transactions", null, ContentValues().apply {
            put("entityId", id); put("budgetVersionId", BUDGET); put("accountId", CHECKING); put("payeeId", "p-grocer")
            put("subCategoryId", "sc-rent"); put("amount", amount); put("memo", memo); put("cleared", "Uncleared")
            put("accepted", if (accepted) 1 else 0)
            put("date", java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli())
        })
        // The account's balance follows, as the library keeps it.
        database!!.execSQL("UPDATE Accounts SET unclearedBalance = unclearedBalance + ? WHERE entityId = ?", arrayOf(amount, CHECKING))
    }

    /** The first row [sql] selects, as strings. */
    fun query(sql: String, vararg args: String): List<String?> =
        database!!.rawQuery(sql, args).use { c -> check(c.moveToFirst()) { sql }; (0 until c.columnCount).map { c.getString(it) } }

    /** Presses the amount keypad's keys: digits, '+', '-', '=' and '<' (backspace). */
    fun type(activity: Activity, keys: String) = keys.forEach { key ->
        val name = when (key) { '+' -> "keyPlus"; '-' -> "keyMinus"; '=' -> "keyEquals"; '<' -> "keyBackspace"; else -> "key$key" }
        val keypad = views(activity.window.decorView).first { it is ynab.app.edit.LegacyKeypad }
        assertTrue(keypad.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName)).performClick())
        settle()
    }

    /** Waits while the editor's action runs in the JS engine, until the screen closes. */
    fun awaitFinish(activity: Activity) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) settle()
        assertTrue("the screen stayed open: " + (activity as TransactionActivity).workflow.currentState.message?.message, activity.isFinishing)
    }

    /** Taps the row of the visible list that shows [text]. */
    fun pickListRow(activity: Activity, text: String) {
        val list = views(activity.window.decorView).filterIsInstance<ListView>().first { it.isShown }
        val position = (0 until list.childCount).first { i -> views(list.getChildAt(i)).any { it is TextView && it.text.toString() == text } }
        list.performItemClick(list.getChildAt(position), position, 0)
        settle()
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts the screen shows: its views' and its Compose nodes'. */
    fun labels(activity: Activity): List<String> =
        views(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() } +
            nodes(activity.window.decorView).mapNotNull { label(it) }

    /**
     * Runs frames. Robolectric draws no frame, and Compose measures and places a changed part of a screen (a lazy
     * list's rows that came after it first showed) when the frame draws: that pass runs here after each frame.
     */
    fun settle() = repeat(30) {
        AppRun.frame()
        windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(10)
    }

    /** The root views of every window shown: the activity's, dialogs', popups'. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** Runs the click action of the first Compose node, in any window, whose text starts with [label]. */
    fun click(activity: Activity, label: String) {
        val all = windows().flatMap { nodes(it) }
        val node = all.firstOrNull { label(it)?.startsWith(label) == true } ?: error("no $label in ${all.map { label(it) }}")
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Like [click], on the last such node: a dialog's button over the screen's. */
    fun clickLast(activity: Activity, label: String) {
        val node = windows().flatMap { nodes(it) }.last { label(it)?.startsWith(label) == true && SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    fun label(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }
        ?: node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    fun nodes(view: View): List<SemanticsNode> = when {
        view is ViewRootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
