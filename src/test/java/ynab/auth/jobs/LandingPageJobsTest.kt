package ynab.auth.jobs

import android.preference.PreferenceManager
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.texts
import ynab.auth.jobs.AuthScreens.views
import ynab.app.start.AppRun
import ynab.userstore.PreRegistrationFlag

/** The landing page as the start hands over to it, with no user signed in. */
@RunWith(RobolectricTestRunner::class)
class LandingPageJobsTest {

    @Test
    fun landingPageShowsItsOffersAndTheLegalLineAndStartsSignUp() {
        val landing = landingPage()
        assertEquals("LandingPageFragment", screen(landing))
        assertTrue(texts(landing).containsAll(listOf("Try it free", "Log In", "How it works",
            "By continuing you agree to our Privacy Policy and Terms of Service.")))

        // Try it free starts sign-up with the category wizard.
        click(landing, "Try it free")
        assertEquals("CategoryWizardFragment", screen(landing))
    }

    @Test
    fun howItWorksShowsTheRulesAndGoesOn() {
        val landing = landingPage()
        click(landing, "How it works")
        assertEquals("HowItWorksFragment", screen(landing))
        assertTrue(texts(landing).contains("Four simple rules to change your relationship with money."))
        // "Continue" goes where the code's one action out of the screen leads.
        click(landing, "Continue")
        assertEquals("SignInWithAppleFragment", screen(landing))
    }

    /** How it works with the pre-registration flag for the video on: the screen plays the video in the app's player controls. */
    @Test
    fun howItWorksShowsTheVideoWhenItsFlagIsOn() {
        // The device's flags as the start stores them, with the video's on.
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app)
        AppRun.await { AppRun.startFlagsSettled().takeIf { it } }
        prefs.edit().putStringSet("featureFlags", setOf(PreRegistrationFlag.MobileExperimentHowDoesYnabWork.flagName)).commit()
        val landing = landingPage()
        click(landing, "How it works")
        assertEquals("HowItWorksFragment", screen(landing))
        val player = views(landing).filterIsInstance<PlayerView>().single()
        assertNotNull(player.findViewById(androidx.media3.ui.R.id.exo_play_pause))
    }
}
