package ynab.app.budgetpicker

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ynab.app.application.App
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser

/**
 * Signs in the way the login flow ends (the App's UserSessionManager) with budgets as rows in the
 * shared library's database, and drives Compose screens through their semantics.
 */
object SignedIn {
    const val USER = "user-1"

    val app: App get() = RuntimeEnvironment.getApplication() as App

    val library: V8SharedLibrary
        get() = AppRun.library

    /** Waits for the library's database, stores [budgets] (version id to name, owned) and signs in. */
    fun signIn(vararg budgets: Pair<String, String>) {
        AppRun.pauseFrames()
        val deadline = System.currentTimeMillis() + 30_000
        while (library.startState.value != V8SharedLibrary.StartState.Ready && System.currentTimeMillis() < deadline) {
            AppRun.frame(); Thread.sleep(20)
        }
        val db = library.database
        db.execSQL("INSERT OR REPLACE INTO Users (entityId, email, userName) VALUES (?, ?, ?)", arrayOf(USER, "me@example.com", "me"))
        val currency = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
        budgets.forEach { (id, name) ->
            db.execSQL(
                "INSERT OR REPLACE INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)",
                arrayOf(id, "b-$id", name, currency, """{"format":"MM/DD/YYYY"}"""),
            )
            db.execSQL("INSERT OR REPLACE INTO BudgetVersionKnowledge (budgetVersionId, deviceKnowledgeOfServer) VALUES (?, 1)", arrayOf(id))
            db.execSQL(
                "INSERT OR REPLACE INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName, permissions, lastModifiedAt) " +
                    "VALUES (?, ?, ?, ?, ?, '1', ?)",
                arrayOf("ub-$id", USER, "b-$id", id, name, System.currentTimeMillis()),
            )
        }
        app.userData.logIn(LoggedInUser(USER, "me@example.com", "token-1", "email", null))
    }

    /** Builds StartActivity and the activity it hands over to. */
    fun start(): Activity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next: Intent = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity started nothing" }
        return open(next)
    }

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { frames() }
    }

    /** Lets the main looper and the library's threads run for [count] frames. */
    fun frames(count: Int = 20) = repeat(count) { AppRun.frame(); Thread.sleep(10) }

    /** Texts of the activity's views and Compose nodes. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> = buildList {
        collect(root) { _, text -> add(text) }
        fun views(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is android.widget.TextView && view.text.isNotEmpty()) add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
    }

    /** Runs frames until the activity shows [text] (the screens load on other threads), for up to 20 s; what it shows then. */
    fun awaitText(activity: Activity, text: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var shown = texts(activity)
        while (text !in shown && System.currentTimeMillis() < deadline) { frames(2); shown = texts(activity) }
        return shown
    }

    /** Clicks the Compose node (or its nearest clickable ancestor) showing [text]. */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    fun click(root: View, text: String) {
        var target: SemanticsNode? = null
        collect(root) { node, t -> if (target == null && t == text) target = node }
        var node = checkNotNull(target) { "No '$text' in ${texts(root)}" }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = checkNotNull(node.parent) { "'$text' is not clickable" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Types [text] into the first text field under [root]. */
    fun type(root: View, text: String) {
        var field: SemanticsNode? = null
        fun find(node: SemanticsNode) {
            if (field == null && node.config.getOrNull(SemanticsActions.SetText) != null) field = node
            node.children.forEach { find(it) }
        }
        fun walk(view: View) {
            if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        checkNotNull(field) { "No text field" }.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        frames()
    }

    private fun collect(view: View, found: (SemanticsNode, String) -> Unit) {
        if (view is ViewRootForTest) visit(view.semanticsOwner.unmergedRootSemanticsNode, found)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), found)
    }

    private fun visit(node: SemanticsNode, found: (SemanticsNode, String) -> Unit) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { found(node, it.text) }
        node.children.forEach { visit(it, found) }
    }
}
