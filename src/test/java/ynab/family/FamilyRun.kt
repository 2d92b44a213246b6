package ynab.family

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.json.JSONArray
import org.json.JSONObject
import server.Budget
import server.FamilyOperations
import server.User
import ynab.app.ViewIds
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.SettingsState

/**
 * The family jobs' runs against the API server stand-in: accounts, plans, invites and budgets as they stood on the
 * server before the run, a user signed in on this device as the login flow ends (their session, the budget's rows),
 * and the screens driven through the Compose nodes of every window (the alert cards and sheets are windows of their own).
 */
class FamilyRun(private val server: ServerRun) {
    val store get() = server.store
    lateinit var activity: FragmentActivity
    lateinit var nav: NavController

    /** An account with a subscription in force, its e-mail address confirmed unless [confirmed] is false, owning [budget]. */
    fun account(email: String, name: String, budget: String? = null, confirmed: Boolean = true): User = server.account(email, PASSWORD).also { user ->
        synchronized(store) {
            user.firstName = name
            if (confirmed) FamilyOperations.data(store).confirmed += user.id
            if (budget != null) store.budgets["bv-$budget"] = Budget("b-$budget", "bv-$budget", budget, CURRENCY, DATES).apply { permissions[user.id] = FamilyOperations.OWNER }
        }
    }

    /** A plan [manager] manages with [members], started and joined before the run. */
    fun plan(manager: User, vararg members: User): FamilyOperations.Family = synchronized(store) {
        FamilyOperations.Family("family-of-${manager.id}", manager.id).also { family ->
            family.planManagerName = manager.firstName!!
            family.members += FamilyOperations.Member(manager.id, manager.firstName!!, "manager")
            members.forEach { family.members += FamilyOperations.Member(it.id, it.firstName!!, "member") }
            FamilyOperations.data(store).families += family
        }
    }

    /** An invite the manager of [family] sent [daysAgo] days ago. */
    fun invite(family: FamilyOperations.Family, name: String, email: String, daysAgo: Int = 0) = synchronized(store) {
        FamilyOperations.Invite(family.id, family.managerId, name, email, emptyList()).also {
            it.sentAt = store.clock() - daysAgo * 24L * 3600 * 1000
            FamilyOperations.data(store).invites += it
        }
    }

    /** [manager] invites [name] from another device, sharing [budgets]: the link the invite mail carries. */
    fun inviteByMail(manager: User, name: String, email: String, vararg budgets: String): String {
        val token = synchronized(store) { store.newSession(manager) }
        val invite = JSONObject().put("name", name).put("email", email).put("budget_ids", JSONArray(budgets.map { "b-$it" }))
        server.post("api/v1/catalog", mapOf("operation_name" to "inviteFamilyMember", "request_data" to invite.toString()), token)
        return synchronized(store) { store.outbox.last { it.to == email }.link }
    }

    /** Opens [link] as the platform hands it to StartActivity, and the screen it leads to. */
    fun openLink(link: String) {
        AppRun.pauseFrames()
        val start = org.robolectric.Robolectric.buildActivity(ynab.app.start.StartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        activity = SignedInRun.open(checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity handed over to nothing" }) as FragmentActivity
    }

    /** Signs [user] in (the library's log-in and catalog sync) and starts the app with [budget] open (its categories' rows as its sync leaves them). */
    fun start(user: User, budget: String) {
        val app = SignedInRun.app
        AppRun.pauseFrames()
        server.signIn(user, PASSWORD)
        app.userData.budgetVersionId = "bv-$budget"
        val start = org.robolectric.Robolectric.buildActivity(ynab.app.start.StartActivity::class.java).setup().get()
        val next = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity handed over to nothing" }
        SQLiteDatabase.openDatabase(app.getDatabasePath("YNAB.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            for (internal in listOf("Category/__ImmediateIncome__", "Category/__Split__")) {
                execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, name, internalName) VALUES (?, ?, ?, ?)",
                    arrayOf(internal, "bv-$budget", internal, internal))
            }
            close()
        }
        app.budgetSwitcher.activateBudget(app.budgetReader.getActiveBudget("bv-$budget"))
        activity = SignedInRun.open(next) as FragmentActivity
        nav = Navigation.findNavController(activity, ViewIds.primaryFragment)
    }

    /** Settings, as the budget tab's settings item opens it. */
    fun openSettings(user: User, budget: String) {
        start(user, budget)
        nav.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        frames()
    }

    /** Settings > Manage members: the welcome screen or the member list once the library has asked the server. */
    fun manageMembers(user: User, budget: String = "Home") {
        openSettings(user, budget)
        click("Manage members")
        awaitText("Members", "Get Started")
    }

    fun frames(count: Int = 20) = repeat(count) { AppRun.frame(); Thread.sleep(10) }

    /** The root views of every window (the alert cards and sheets are windows of their own), the latest first. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        @Suppress("UNCHECKED_CAST")
        (wm.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wm) as List<View>).reversed()
    }

    private fun views(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    /** The Compose nodes of every window. */
    private fun nodes(): List<SemanticsNode> =
        windows().flatMap(::views).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** The texts the windows show: their Compose nodes' and text views'. */
    fun texts(): List<String> = nodes().map { it.text() }.filter { it.isNotBlank() } +
        windows().flatMap(::views).filterIsInstance<TextView>().map { it.text.toString() }

    /** Runs frames until one of [texts] shows (the screens load through the library and the server), for up to 30 s. */
    fun awaitText(vararg texts: String): List<String> {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val shown = texts()
            if (texts.any { it in shown }) return shown
            frames(2)
        }
        error("None of ${texts.toList()} in ${texts()}")
    }

    /** Waits for [text], taps it (or its nearest clickable ancestor, a node or a view) and lets the screen settle. */
    fun click(text: String) {
        awaitText(text)
        var node: SemanticsNode? = nodes().firstOrNull { it.text() == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        if (node != null) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            var view: View? = windows().flatMap(::views).filterIsInstance<TextView>().first { it.text.toString() == text }
            while (view != null && !view.isClickable) view = view.parent as? View
            checkNotNull(view) { "'$text' is not clickable" }.performClick()
        }
        frames()
    }

    /** Types [value] into the [index]th text field of the windows: their text views', then their Compose fields. */
    fun type(index: Int, value: String) {
        val edits = windows().flatMap(::views).filterIsInstance<EditText>()
        if (index < edits.size) edits[index].setText(value)
        else nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index - edits.size]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        frames()
    }

    /** Presses the current screen's toolbar action (Save, Confirm) once it is enabled. */
    fun pressMenuItem() {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            activity.invalidateOptionsMenu()
            frames(2)
            val item = org.robolectric.Shadows.shadowOf(activity).optionsMenu
                ?.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.isEnabled && it.title?.isNotEmpty() == true } }
            if (item != null) {
                activity.onMenuItemSelected(0, item)
                frames()
                return
            }
        }
        error("No enabled toolbar action")
    }

    /** The destination the family graph shows now. */
    val destination: Int? get() = nav.currentDestination?.id

    companion object {
        const val CURRENCY = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
        const val DATES = """{"format":"MM/DD/YYYY"}"""
        const val PASSWORD = "password1"
    }
}
