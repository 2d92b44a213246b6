package ynab.auth.fragments

import android.app.Application
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.auth.R

/**
 * The auth flow's directions, as the entry-point router and the landing page hand them out, reach
 * the screens they name in the auth navigation graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthNavigationGraphTest {

    /** Stands in for the fragment navigator: records where navigation lands, shows nothing. */
    @Navigator.Name("fragment")
    private class DestinationNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun landing(vararg path: NavDirections): Int {
        val navController = NavController(RuntimeEnvironment.getApplication())
        navController.navigatorProvider.addNavigator(DestinationNavigator())
        navController.setGraph(R.xml.auth_navigation)
        path.forEach { navController.navigate(it) }
        return navController.currentDestination!!.id
    }

    @Test
    fun entryPointsStartTheirFlows() {
        assertEquals(R.id.landingPage, landing(AuthFlowDirections.defaultAction()))
        assertEquals(R.id.logIn, landing(AuthFlowDirections.logIn()))
        assertEquals(R.id.otpConfirmation, landing(AuthFlowDirections.testOtp()))
        assertEquals(R.id.resetPassword, landing(AuthFlowDirections.resetPassword()))
        assertEquals(R.id.validateInviteCode, landing(AuthFlowDirections.validateInviteCode()))
    }

    @Test
    fun landingPageLeadsToLogInHowItWorksAndTheTwoStepScreens() {
        val toLanding = AuthFlowDirections.defaultAction()
        assertEquals(R.id.logIn, landing(toLanding, LandingPageDirections.toLogIn()))
        assertEquals(R.id.howItWorks, landing(toLanding, LandingPageDirections.toHowItWorks(showVideo = true)))
        assertEquals(
            R.id.otpDisabled,
            landing(
                toLanding,
                LandingPageDirections.toLogIn(),
                LogInFragmentDirections.actionLogInToOtpConfirmation(),
                OtpConfirmationDirections.otpConfirmationToOtpBackup(),
                OtpBackupDirections.otpBackupToOtpDisabled(),
            ),
        )
    }
}
