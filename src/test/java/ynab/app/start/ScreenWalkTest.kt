package ynab.app.start

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import ynab.app.R
import ynab.app.budgets.ServerBudget
import ynab.auth.jobs.AuthScreens
import ynab.overview.OverviewActivity
import java.io.File

/**
 * Walks the app on a 360 x 740 dp phone as a user would: from StartActivity's landing page into Log In, signs in, and
 * through every item of the overview's bottom bar. On each screen every shown control or text (a clickable view, a
 * TextView with text, a Compose node with a click action or text) must have a size and lie on the screen, above the
 * bottom bar; the walk goes on by clicking the real view or node. Each screen's picture goes to target/walk/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {
    @get:Rule
    val server = ServerRun()

    private val faults = mutableListOf<String>()
    private var shots = 0

    @Test
    fun walkFromTheLandingPageThroughLogInToEveryTab() {
        // The user's budget is on the server, this device has none: log in downloads it and opens the overview.
        val home = ServerBudget(server)
        home.signIn()
        home.freshDevice()

        val auth = AuthScreens.open(AuthScreens.handOver())
        await("the landing page's Log In") { node(auth, "Log In") }
        check(auth, "landing page")
        tap(auth, "landing page", "Log In")
        await("the Log In screen") { AuthScreens.screen(auth).takeIf { it == "LogInFragment" } }
        val fields = await("the Log In fields") { views(auth).filterIsInstance<EditText>().takeIf { it.size == 2 } }
        fields[0].setText("me@example.com")
        fields[1].setText(ServerBudget.PASSWORD)
        await("Log In enabled") { node(auth, "Log In")?.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && it.isEnabled() } }
        check(auth, "log in")
        tap(auth, "log in", "Log In")

        val next = await("the overview") { shadowOf(auth).nextStartedActivity }
        assertTrue(next.toString(), next.component?.className == OverviewActivity::class.java.name)
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, next).setup().get()
        val bar = overview.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        awaitShown(overview, "the overview") { "Rent" in it && bar.isLaidOut }
        // Every item of the bottom bar, in its order; the add-transaction item opens a screen of its own.
        for (i in 0 until bar.menu.size()) {
            val item = bar.menu.getItem(i)
            val screen = "bottom bar's ${item.title}"
            click(overview, "bottom bar", bar.findViewById(item.itemId))
            if (item.itemId == R.id.menu_refresh) {
                val add = AuthScreens.open(await("the add-transaction screen") { shadowOf(overview).nextStartedActivity })
                awaitShown(add, screen) { true }
                check(add, screen)
                add.finish()
                continue
            }
            // The accounts tab lists the budget's account; the others show what they show once it stops changing.
            val expected = mapOf(R.id.alertsFragment to "Rent", R.id.attentionFragment to "Checking")[item.itemId]
            awaitShown(overview, screen) { bar.selectedItemId == item.itemId && (expected == null || expected in it) }
            check(overview, screen)
        }
        // One row from there: the accounts tab's account opens its transactions.
        click(overview, "bottom bar", bar.findViewById(R.id.attentionFragment))
        awaitShown(overview, "bottom bar's Accounts") { bar.selectedItemId == R.id.attentionFragment && "Checking" in it }
        val accounts = textsShown(overview)
        val checking = views(overview).first { it is TextView && it.text.toString() == "Checking" }
        click(overview, "bottom bar's Accounts", generateSequence(checking) { it.parent as? View }.first { it.isClickable })
        awaitShown(overview, "the Checking account") { it != accounts }
        check(overview, "the Checking account")
        assertTrue("Faults on the walk (screen: view [left,top - right,bottom]):\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    /** Runs frames (and Compose's state changes) until [value] gives a result, for up to 30 s; fails naming [what]. */
    private fun <T> await(what: String, value: () -> T?): T =
        AppRun.await { Snapshot.sendApplyNotifications(); value() } ?: throw AssertionError("Waited 30 s for $what")

    /** Waits until [activity]'s texts pass [ready] and are the same two frames in a row (what the library sends has come). */
    private fun awaitShown(activity: Activity, screen: String, ready: (List<String>) -> Boolean) {
        var last: List<String>? = null
        await(screen) {
            textsShown(activity).let { now -> (now.isNotEmpty() && ready(now) && now == last && !leaving(activity)).also { last = now } }.takeIf { it }
        }
    }

    /** Whether a screen that was left is still animating out (drawn, though no longer a child). */
    private fun leaving(activity: Activity): Boolean = all(activity.window.decorView, null).filterIsInstance<ViewGroup>().any { group ->
        ReflectionHelpers.getField<List<View>?>(group, "mDisappearingChildren").orEmpty().isNotEmpty() ||
            (group is FragmentContainerView && ReflectionHelpers.getField<List<View>>(group, "disappearingFragmentChildren").isNotEmpty())
    }

    /** The windows of [activity]: its own and its dialogs'. */
    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.isShown && owner(it) === activity }

    private fun owner(view: View): Activity? {
        var c = view.context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    private fun views(activity: Activity): List<View> {
        val bar = activity.findViewById<View?>(R.id.bottomNavigation)?.takeIf { it.isShown }
        return windows(activity).flatMap { all(it, bar) }.filter { it.isShown }
    }

    /** [v] and the views under it, but none that the code parks behind the bottom bar [bar] (its part on the screen lies under it). */
    private fun all(v: View, bar: View?): List<View> {
        if (bar != null && v !== bar && v.rootView === bar.rootView && v.isShown) {
            val onScreen = Rect()
            if (onScreen.setIntersect(bounds(v), Rect(0, 0, v.rootView.width, v.rootView.height)) && bounds(bar).contains(onScreen) &&
                generateSequence(v.parent as? View) { it.parent as? View }.none { it === bar }) return emptyList()
        }
        return listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), bar) } } ?: emptyList())
    }

    /** The Compose nodes of [activity]'s windows, each with the view that hosts it. */
    private fun hosted(activity: Activity): List<Pair<View, SemanticsNode>> = views(activity).filterIsInstance<ViewRootForTest>()
        .flatMap { host -> allNodes(host.semanticsOwner.rootSemanticsNode).map { host.view to it } }

    private fun nodes(activity: Activity): List<SemanticsNode> = hosted(activity).map { it.second }

    private fun allNodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { allNodes(it) }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun SemanticsNode.isEnabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun node(activity: Activity, label: String) = nodes(activity).firstOrNull { text(it) == label }

    private fun textsShown(activity: Activity) =
        views(activity).mapNotNull { (it as? TextView)?.text?.toString() } + nodes(activity).map { text(it) }

    /** Taps the Compose node showing [label] (or the clickable node around it) after checking it is on the screen. */
    private fun tap(activity: Activity, screen: String, label: String) {
        val (host, shown) = hosted(activity).firstOrNull { text(it.second) == label } ?: throw AssertionError("$screen: no \"$label\"")
        val node = generateSequence(shown) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        fault(activity, host, node)?.let { throw AssertionError("$screen: \"$label\" ${node.boundsInWindow}: $it") }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Clicks the real [view] after checking it is shown and on the screen. */
    private fun click(activity: Activity, screen: String, view: View) {
        assertTrue("$screen: ${describe(view, bounds(view))} is not shown", view.isShown)
        fault(activity, view)?.let { throw AssertionError("$screen: ${describe(view, bounds(view))}: $it") }
        assertTrue("$screen: ${describe(view, bounds(view))} did not take the click", view.performClick())
    }

    /** Checks every shown control and text of [activity]'s windows; prints their places and saves the picture. */
    private fun check(activity: Activity, screen: String) {
        println("== $screen (${activity.javaClass.simpleName})")
        for (v in views(activity)) {
            if (v is ViewRootForTest) continue
            val isText = v is TextView && !v.text.isNullOrBlank()
            if (!v.isClickable && !isText) continue
            val r = bounds(v)
            println("  ${describe(v, r)}")
            fault(activity, v)?.let { faults += "$screen: ${describe(v, r)}: $it" }
        }
        for ((host, n) in hosted(activity)) {
            if (text(n).isBlank() && n.config.getOrNull(SemanticsActions.OnClick) == null) continue
            val b = n.boundsInWindow
            val what = "Compose node \"${text(n)}\" [${b.left.toInt()},${b.top.toInt()} - ${b.right.toInt()},${b.bottom.toInt()}]"
            println("  $what")
            fault(activity, host, n)?.let { faults += "$screen: $what: $it" }
        }
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        windows(activity).forEach { w ->
            val at = bounds(w)
            Canvas(picture).apply { translate(at.left.toFloat(), at.top.toFloat()); w.draw(this) }
        }
        File("target/walk").mkdirs()
        File("target/walk/${++shots}-${screen.replace(Regex("\\W+"), "-")}.png").outputStream()
            .use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun bounds(v: View): Rect {
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }

    private fun describe(v: View, r: Rect): String {
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        return "${v.javaClass.simpleName}#$id$text [${r.left},${r.top} - ${r.right},${r.bottom}]"
    }

    /** The screen's room: its window, above the bottom bar when one shows. */
    private fun room(activity: Activity): Rect {
        val root = activity.window.decorView
        val bar = activity.findViewById<View?>(R.id.bottomNavigation)?.takeIf { it.isShown }
        return Rect(0, 0, root.width, bar?.let { bounds(it).top } ?: root.height)
    }

    /** What is wrong with [v]'s size or place, or null; a view in a scrolling list is judged by its part in the list. */
    private fun fault(activity: Activity, v: View): String? {
        if (v.width <= 0 || v.height <= 0) return "0 px (${v.width} x ${v.height})"
        val bar = activity.findViewById<View?>(R.id.bottomNavigation)
        val inBar = bar != null && generateSequence(v) { it.parent as? View }.any { it === bar }
        val room = if (inBar) Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height) else room(activity)
        val r = bounds(v)
        generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it.isScroller() }?.let { list ->
            if (!r.intersect(bounds(list))) return null
        }
        return placeFault(activity, r.left, r.top, r.right, r.bottom, room)
    }

    /** [n] of the Compose view [host]: judged by its whole size, or in a scrolling list by its part in the list. */
    private fun fault(activity: Activity, host: View, n: SemanticsNode): String? {
        if (n.size.width <= 0 || n.size.height <= 0) return "0 px (${n.size.width} x ${n.size.height})"
        val scrolled = generateSequence(n.parent) { it.parent }.any {
            it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null ||
                it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
        }
        // A node whose container lies wholly off the window too is parked there by the code (a closed sheet).
        if (n.boundsInWindow.isEmpty && n.parent?.boundsInWindow?.isEmpty == true) return null
        val b = if (scrolled) n.boundsInWindow.takeIf { it.width > 0 && it.height > 0 } ?: return null
        else n.positionInWindow.let { androidx.compose.ui.geometry.Rect(it.x, it.y, it.x + n.size.width, it.y + n.size.height) }
        val window = bounds(host.rootView)
        return placeFault(activity, window.left + b.left.toInt(), window.top + b.top.toInt(), window.left + b.right.toInt(), window.top + b.bottom.toInt(), room(activity))
    }

    private fun placeFault(activity: Activity, left: Int, top: Int, right: Int, bottom: Int, room: Rect) = when {
        left < room.left || top < room.top -> "off the screen's top or left"
        right > room.right -> "off the right edge (${room.right})"
        bottom > activity.window.decorView.height -> "off the bottom edge (${activity.window.decorView.height})"
        bottom > room.bottom -> "under the bottom bar (${room.bottom})"
        else -> null
    }

    private fun View.isScroller() = this is RecyclerView || this is ScrollView || this is NestedScrollView ||
        this is HorizontalScrollView || this is AbsListView || this is ViewPager
}
