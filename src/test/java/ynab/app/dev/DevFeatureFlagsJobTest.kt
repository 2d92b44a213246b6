package ynab.app.dev

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.R
import ynab.app.start.AppRun
import ynab.auth.ViewIdResources
import ynab.auth.fragments.LandingPageDirections
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.open
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.settle
import ynab.auth.jobs.AuthScreens.started
import ynab.auth.jobs.AuthScreens.views
import ynab.guidance.GuidanceActivity

/** The developer menu's Feature Flags item and the local flag overrides it opens; its add-accounts introduction. */
@RunWith(RobolectricTestRunner::class)
class DevFeatureFlagsJobTest {

    /**
     * Begins behind the developer menu's gate (NavigationManager.isActive(), false in this build): the landing page,
     * navigated where its debug button leads once the gate lets it. A flag checked on the flags screen is what the
     * app then reads: How it works shows the video.
     */
    @Test
    fun featureFlagsItemOpensTheOverridesTheAppReads() {
        val landing = devOptions()
        click(landing, "Feature Flags")
        val flags = open(started(landing)!!)
        assertEquals(DevFeatureFlagsActivity::class.java, flags.javaClass)
        // The flag's checkbox: the node before its name in the row.
        val rows = views(flags).filterIsInstance<ViewRootForTest>().single().semanticsOwner.rootSemanticsNode.let(::all)
        val name = rows.single { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "mobile-experiment-how-does-ynab-work" }
        val row = name.parent!!.children
        row[row.indexOfFirst { it.id == name.id } - 1].config[SemanticsActions.OnClick].action!!.invoke()

        landing.onBackPressedDispatcher.onBackPressed()
        settle()
        click(landing, "How it works")
        assertEquals(1, views(landing).filterIsInstance<PlayerView>().size)
    }

    /** The menu's Launch Add Accounts Introduction opens the guidance screen at the introduction. */
    @Test
    fun launchAddAccountsIntroductionOpensTheIntroduction() {
        val landing = devOptions()
        click(landing, "Launch Add Accounts Introduction")
        val guidance = open(started(landing) ?: error("nothing started"))
        assertEquals(GuidanceActivity::class.java, guidance.javaClass)
        assertTrue(guidance.getString(R.string.what_if_my_bank_isn_t_supported) in AppRun.texts(guidance.window.decorView))
    }

    /** The developer menu, where the landing page's debug button leads once the gate lets it. */
    private fun devOptions(): FragmentActivity {
        val landing = landingPage() as FragmentActivity
        (landing.supportFragmentManager.findFragmentById(ViewIdResources.navHostFragment) as NavHostFragment)
            .navController.navigate(LandingPageDirections.toSignIn())
        settle()
        assertEquals("DevOptionsMenuFragment", screen(landing))
        return landing
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
