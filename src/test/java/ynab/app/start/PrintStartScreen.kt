package ynab.app.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, not a test (its name keeps it out of the default test run): starts the
 * real App (the manifest's application) and StartActivity under Robolectric, lets the start-up run,
 * follows the activity StartActivity hands over to, and prints what that screen shows: the texts of
 * its views and of its Compose nodes. The API server stand-in (stubs/server) runs from the start of the run.
 *
 *     mvn -B test -Dtest=PrintStartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class PrintStartScreen {
    @get:Rule
    val server = ServerRun()

    @Test
    fun printStartScreen() {
        @Suppress("UNCHECKED_CAST")
        val startClass = Class.forName("ynab.app.start.StartActivity") as Class<Activity>
        AppRun.pauseFrames()
        var activity: Activity = Robolectric.buildActivity(startClass).setup().get()
        val started = AppRun.awaitNextActivity(activity, 60_000)
        if (started != null) {
            @Suppress("UNCHECKED_CAST")
            val next = Class.forName(started.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(next, started).setup().get()
            repeat(10) { AppRun.frame() }
        }
        println("Screen: ${activity.javaClass.name}")
        printTexts(activity.window.decorView, "")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewRootForTest) printNode(view.semanticsOwner.rootSemanticsNode, indent)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
        }
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (!texts.isNullOrBlank()) println("$indent$texts")
        node.children.forEach { printNode(it, "$indent  ") }
    }
}
