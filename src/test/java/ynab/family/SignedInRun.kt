package ynab.family

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.view.Choreographer
import android.view.View
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import ynab.app.ViewIds
import ynab.app.application.App
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.SettingsState
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.userstore.LoggedInUser

/**
 * A signed-in run of the real App for the family, billing and help jobs: the user is stored the way
 * the login flow ends, StartActivity brings the shared library up and hands over, and with a budget
 * its rows go into the library's database and the budget is activated as the budget picker does.
 */
object SignedInRun {
    const val BUDGET = "bv-family-1"
    const val USER = "user-family-1"
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Runs StartActivity with [intent] (a plain launch by default) and returns the intent it hands over to. */
    fun start(withBudget: Boolean = false, intent: Intent = Intent(app, StartActivity::class.java)): Intent {
        AppRun.pauseFrames()
        restartComposeFrames()
        app.userData.logIn(LoggedInUser(USER, "pat@example.com", "token-1", "email", null))
        if (withBudget) app.userData.budgetVersionId = BUDGET
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        val next = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity handed over to nothing" }
        if (withBudget) openBudget()
        return next
    }

    /**
     * Compose's main-thread dispatcher outlives a test, with the flags of a frame it had asked for when the
     * test ended: cleared here so that its frames (recomposition) run again in this test.
     */
    private fun restartComposeFrames() {
        val dispatcher = AndroidUiDispatcher.CurrentThread[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(dispatcher.choreographer, false)
    }

    private fun openBudget() {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("YNAB.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        db.execSQL(
            "INSERT INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)",
            arrayOf(BUDGET, "budget-family-1", "Home", """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,""" +
                """"decimal_separator":".","symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}""",
                """{"format":"MM/DD/YYYY"}""")
        )
        db.execSQL("INSERT INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName) VALUES (?, ?, ?, ?, ?)",
            arrayOf("ub-1", USER, "budget-family-1", BUDGET, "Home"))
        for ((id, name) in listOf("sc-income" to "Category/__ImmediateIncome__", "sc-split" to "Category/__Split__")) {
            db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, name, internalName) VALUES (?, ?, ?, ?)",
                arrayOf(id, BUDGET, name, name))
        }
        db.close()
        app.budgetSwitcher.activateBudget(app.budgetReader.getActiveBudget(BUDGET))
    }

    /** Builds the activity [intent] names, as the platform would start it, and lets it draw. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        repeat(10) { AppRun.frame() }
        return activity
    }

    /** Signs in with a budget, opens OverviewActivity and, as the budget tab's settings menu does, the settings screen. */
    fun openSettings(): Pair<FragmentActivity, NavController> {
        val activity = open(start(withBudget = true)) as FragmentActivity
        val nav = Navigation.findNavController(activity, ViewIds.primaryFragment)
        nav.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        repeat(10) { AppRun.frame() }
        return activity to nav
    }

    /** Runs frames until [done] holds, for up to 10 s; returns whether it came to hold. */
    fun await(done: () -> Boolean): Boolean {
        repeat(50) { AppRun.frame() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            AppRun.frame()
            Thread.sleep(10)
        }
        return true
    }

    /** Taps the Compose node showing [text] (or the nearest clickable node holding it) in [activity]. */
    fun tapText(activity: Activity, text: String) {
        val node = checkNotNull(composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it, text) }) { "No node shows '$text'" }
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        checkNotNull(target) { "'$text' is not clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(10) { AppRun.frame() }
    }

    /** Whether some Compose node of [activity] shows [text]. */
    fun shows(activity: Activity, text: String): Boolean =
        composeRoots(activity.window.decorView).any { find(it, text) != null }

    private fun composeRoots(view: View): List<SemanticsNode> = when {
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
