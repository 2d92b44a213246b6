package ynab.app.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import ynab.app.application.App
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser
import java.util.concurrent.TimeUnit

/** Runs the real App's screens under Robolectric: frames advance only as the test moves the clock. */
object AppRun {

    /**
     * Progress indicators animate forever, and with Robolectric's self-advancing frames an idle
     * main looper would never drain: call before the first activity is built.
     */
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        // Compose's main-thread dispatcher lives for the whole run: a frame or a message it had asked for when an
        // earlier test ended was dropped with that test's looper, and it would wait for it forever.
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(compose.choreographer, "mFrameScheduled", false)
        ReflectionHelpers.setField(compose, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(compose, "scheduledTrampolineDispatch", false)
    }

    /**
     * Runs one 16 ms frame's worth of the main looper, then the measure and layout that Compose's views do when a frame
     * draws, which Robolectric's frames do not: a view Compose hosts (a list in an AndroidView) is laid out as on a device.
     */
    fun frame() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        val windows = ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews").toList()
        windows.flatMap { composeRoots(it) }.filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    /** Runs frames (the shared library starts on other threads) until [activity] starts another activity, for up to 30 s. */
    fun awaitNextActivity(activity: Activity, timeoutMs: Long = 30_000): Intent? {
        val shadow = shadowOf(activity)
        return await(timeoutMs) { shadow.nextStartedActivity }
    }

    /** Runs frames until [value] gives a non-null result, for up to [timeoutMs]. */
    fun <T> await(timeoutMs: Long = 30_000, value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            frame()
            value()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Robolectric runs no androidx.startup initializer, so nothing moves the process lifecycle that tells the App
     * (its ActivityTracker) it is in the foreground: this does.
     */
    fun foreground() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /**
     * Whether the start's last step is done: it fetches the device's pre-registration flags from the server and stores
     * them over any stored before; with no server up the fetch fails, and the failure is reported.
     */
    fun startFlagsSettled(): Boolean = PreferenceManager.getDefaultSharedPreferences(app).getStringSet("featureFlags", null) != null ||
        ShadowLog.getLogsForTag("Bugsnag").any { "Error fetching pre registration flags" in it.msg }

    /** The App's shared library (the one its starter started). */
    val library: V8SharedLibrary
        get() = app.sharedLibraryStarter.javaClass.getDeclaredField("sharedLibrary")
            .apply { isAccessible = true }.get(app.sharedLibraryStarter) as V8SharedLibrary

    /**
     * Signs in as the login flow ends (the library's session, the App's user and its Users row), after the App's
     * start has finished; with [budgetVersionId], that budget (its Budgets and UserBudgets rows and the special
     * categories BudgetReader reads) is the chosen one, open in the library and the App.
     */
    fun signIn(budgetVersionId: String? = null) {
        await { library.startState.value.takeIf { it == V8SharedLibrary.StartState.Ready } }
        await { startFlagsSettled().takeIf { it } }
        runBlocking { library.setUserSession("user-1", "token-1") }
        app.userData.logIn(LoggedInUser("user-1", "user@example.com", "token-1", "email", null))
        library.database.execSQL("INSERT INTO Users (entityId, email) VALUES ('user-1', 'user@example.com')")
        if (budgetVersionId != null) {
            val db = library.database
            db.execSQL("INSERT INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)",
                arrayOf(budgetVersionId, "budget-1", "My Budget", CURRENCY, """{"format":"MM/DD/YYYY"}"""))
            db.execSQL("INSERT INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName) VALUES ('ub-1', 'user-1', 'budget-1', ?, 'My Budget')",
                arrayOf(budgetVersionId))
            for (special in listOf("ImmediateIncome", "Split")) {
                db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, name, internalName) VALUES (?, ?, ?, ?)",
                    arrayOf("sc-$special", budgetVersionId, special, "Category/__${special}__"))
            }
            app.userData.budgetVersionId = budgetVersionId
            runBlocking { library.setActiveBudget(budgetVersionId) }
        }
    }

    private const val CURRENCY = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
        """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""

    /** The texts of the views and Compose nodes under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode).mapNotNull { text(it) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        else -> emptyList()
    }

    /** Taps the Compose node showing [label] in [dialog] (Compose dialogs are windows of their own). */
    fun click(dialog: Dialog, label: String) {
        val root = composeRoot(dialog.window!!.decorView)!!
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { text(it) == label }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun text(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
}
