package ynab.guidance

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.AppNavDirections
import ynab.app.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidanceRouteTest {

    // Screens left open by earlier tests in this JVM may animate forever: frames advance only as a test moves the clock.
    @org.junit.Before
    fun pauseFrames() = ynab.app.start.AppRun.pauseFrames()
    @Test
    fun theLaunchGuidanceActionOfTheMainGraphOpensGuidanceActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = NavController(activity)
        controller.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        controller.navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        val graph = controller.navInflater.inflate(R.xml.main_nav_graph)

        val directions = AppNavDirections.launchGuidance(GuidanceNavigationDestination.AddAccountsIntroduction)
        val destination = graph.findNode(graph.getAction(directions.actionId)!!.destinationId) as ActivityNavigator.Destination

        assertEquals(GuidanceActivity::class.java.name, destination.component?.className)
        assertEquals(GuidanceNavigationDestination.AddAccountsIntroduction, directions.arguments.getSerializable("destination") ?: directions.arguments.getParcelable("destination"))
    }
}
