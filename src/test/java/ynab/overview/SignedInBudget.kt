package ynab.overview

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import ynab.app.application.App
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser
import java.time.YearMonth

/**
 * Signs in the way the login flow ends (the App's UserSessionManager, then the budget picker's
 * setActiveBudget + activate), with one budget's rows in the shared library's database: a group
 * "Bills" holding "Rent" and "Power", plus the internal income and split categories.
 */
object SignedInBudget {
    const val BUDGET = "bv-home"
    const val USER = "user-1"

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The App's shared library (its starter holds it). */
    val sharedLibrary: V8SharedLibrary
        get() = AppRun.library

    fun signIn() {
        AppRun.pauseFrames()
        val library = sharedLibrary
        val deadline = System.currentTimeMillis() + 30_000
        while (library.startState.value != V8SharedLibrary.StartState.Ready && System.currentTimeMillis() < deadline) {
            AppRun.frame(); Thread.sleep(20)
        }
        val db = library.database
        val currency = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
        db.execSQL(
            "INSERT OR REPLACE INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)",
            arrayOf(BUDGET, "b-home", "Home", currency, """{"format":"MM/DD/YYYY"}"""),
        )
        db.execSQL(
            "INSERT OR REPLACE INTO Users (entityId, email, userName, firstName) VALUES (?, ?, ?, ?)",
            arrayOf(USER, "me@example.com", "me", "Sam"),
        )
        db.execSQL(
            "INSERT OR REPLACE INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName) VALUES (?, ?, ?, ?, ?)",
            arrayOf("ub-home", USER, "b-home", BUDGET, "Home"),
        )
        listOf(
            arrayOf("mc-internal", "Internal Master Category", "MasterCategory/__Internal__", 0),
            arrayOf("mc-bills", "Bills", null, 1),
        ).forEach {
            db.execSQL(
                "INSERT OR REPLACE INTO MasterCategories (entityId, budgetVersionId, name, internalName, sortableIndex) VALUES (?, ?, ?, ?, ?)",
                arrayOf(it[0], BUDGET, it[1], it[2], it[3]),
            )
        }
        listOf(
            arrayOf("sc-income", "mc-internal", "Inflow: Ready to Assign", "Category/__ImmediateIncome__", 0),
            arrayOf("sc-split", "mc-internal", "Split", "Category/__Split__", 1),
            arrayOf("sc-rent", "mc-bills", "Rent", null, 0),
            arrayOf("sc-power", "mc-bills", "Power", null, 1),
        ).forEach {
            db.execSQL(
                "INSERT OR REPLACE INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, internalName, sortableIndex) " +
                    "VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf(it[0], BUDGET, it[1], it[2], it[3], it[4]),
            )
        }
        app.userData.logIn(LoggedInUser(USER, "me@example.com", "token-1", "email", null))
        runBlocking {
            library.setUserSession(USER, "token-1")
            library.setActiveBudget(BUDGET)
            library.ensureDataForMonthExists(YearMonth.now())
            library.performPendingCalculations()
            app.budgetSwitcher.activate(BUDGET)
        }
    }

    /** Signs in, starts the program at StartActivity and builds the activity it hands over to. */
    fun startOverview(): OverviewActivity {
        signIn()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next: Intent = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity started nothing" }
        check(next.component?.className == OverviewActivity::class.java.name) { "StartActivity started $next" }
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, next).setup().get()
        frames()
        return overview
    }

    /** The texts of the visible text views under [view]. */
    /** The windows' root views (activity, dialogs, pop-ups). */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots().flatMap(::views).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lets the main looper and the library's threads run for [count] frames. Compose's snapshot
     * observer is started once a JVM and stays with the first test's looper, so later tests send
     * state changes (flows collected as state) on themselves.
     */
    fun frames(count: Int = 20) = repeat(count) {
        Snapshot.sendApplyNotifications()
        AppRun.frame()
        Thread.sleep(10)
    }

    /**
     * Runs [check] (a lookup, or an assertion, on what the library's thread fills after a step: a list's rows, a
     * sheet's options, a table's row) until it finds something and passes, running frames between tries, for up
     * to 30 s; then once more, failing as it fails.
     */
    fun <T> eventually(check: () -> T): T {
        AppRun.await { frames(1); try { check() } catch (e: NoSuchElementException) { null } catch (e: AssertionError) { null } }
        return check()
    }

}
