package ynab.auth.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.auth.ViewIdResources

/** Drives the auth screens as the app reaches them: from StartActivity, through their views and Compose nodes. */
object AuthScreens {

    /** Runs the program's start (App, shared library, StartActivity): the intent StartActivity hands over. */
    fun handOver(): Intent {
        AppRun.pauseFrames()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        return AppRun.awaitNextActivity(start) ?: error("StartActivity started nothing")
    }

    /** The sign-in landing page, as StartActivity hands over to it with no user signed in. */
    fun landingPage(): Activity = open(handOver())

    /** Builds the activity [intent] names, as the platform would start it, and lets it settle. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    fun settle() = repeat(10) { AppRun.frame() }

    /** Lets coroutines that went to other threads (the JS library's) come back. */
    fun await() = repeat(30) { AppRun.frame(); Thread.sleep(20) }

    /**
     * Failures the screens' coroutines end with: collected instead of ending the run, for the test to show.
     */
    fun crashes(): List<Throwable> = mutableListOf<Throwable>().also { list ->
        Thread.setDefaultUncaughtExceptionHandler { _, e -> list += e }
    }

    /** The next activity the screen started. */
    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The auth graph's current screen (its fragment class). */
    fun screen(activity: Activity): String {
        val host = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(ViewIdResources.navHostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.javaClass.simpleName
    }

    /** The screen's visible views (the fields and web views inside Compose are views too). */
    fun views(activity: Activity): List<View> = mutableListOf<View>().also { collectViews(activity.window.decorView, it) }

    private fun collectViews(view: View, into: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collectViews(view.getChildAt(i), into)
    }

    private fun collect(node: SemanticsNode, into: MutableList<SemanticsNode>) {
        into += node
        node.children.forEach { collect(it, into) }
    }

    private fun nodes(activity: Activity) = mutableListOf<SemanticsNode>().also { list ->
        views(activity).filterIsInstance<ViewRootForTest>().forEach { collect(it.semanticsOwner.rootSemanticsNode, list) }
    }

    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

    /** Every text the screen's Compose nodes show, one node a line. */
    fun texts(activity: Activity) = nodes(activity).map { it.text() }.filter { it.isNotBlank() }

    /** Clicks the node showing [text] (or the nearest clickable around it), then lets the screen settle. */
    fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(activity).firstOrNull { it.text() == text }
            ?: error("No \"$text\" in ${texts(activity)}")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [value] into the [index]th text field of the screen: its EditTexts, then its Compose fields. */
    fun type(activity: Activity, index: Int, value: String) {
        val edits = views(activity).filterIsInstance<EditText>()
        if (index < edits.size) edits[index].setText(value)
        else nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index - edits.size]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }
}
