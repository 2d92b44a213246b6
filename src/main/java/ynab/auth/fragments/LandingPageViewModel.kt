/*
 * Turns landing-page user actions into analytics events, auth-flow setup and navigation.
 * handleAction routes each LandingPageAction to a handler, and most handlers do their work in a
 * viewModelScope coroutine, so that work is cancelled when the ViewModel is cleared. The log-in
 * and sign-up paths call startAuth first and navigate only once it returns, passing along any
 * password reset token and invite code already held by authContext.
 */
package ynab.auth.fragments

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userstore.FeatureFlagStore
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.auth.AuthContext
import ynab.auth.AuthEntryPoint
import ynab.auth.compose.screens.LandingPageAction
import ynab.auth.navigation.AuthNavigationHub
import ynab.userstore.PreRegistrationFlag

/**
 * Holds no state of its own; every effect goes through the injected auth context, the two
 * navigation objects, analytics or the feature-flag store.
 */
internal class LandingPageViewModel(
    private val authContext: AuthContext,
    private val authNavigationHub: AuthNavigationHub,
    private val navigationHub: NavigationManager,
    private val analytics: AnalyticsTracker,
    private val featureFlags: FeatureFlagStore
) : ViewModel() {

    /**
     * Dispatches one action per call; the debug path does nothing unless navigationHub reports
     * itself active.
     */
    fun handleAction(action: LandingPageAction) {
        when (action) {
            LandingPageAction.PressedHowItWorksButton -> handleHowItWorks()
            LandingPageAction.PressedLogInButton -> handleLogIn()
            LandingPageAction.PressedTryYnabForFree -> handleTryYnabForFree()
            LandingPageAction.PressedTermsOfService -> navigationHub.clear()
            LandingPageAction.PressedPrivacyPolicy -> navigationHub.start()
            LandingPageAction.PressedDebugButton -> {
                // Determine if a debug menu should be opened.
                if (navigationHub.isActive()) {
                    launchDeveloperOptionsMenu()
                }
            }
        }
    }

    private fun handleHowItWorks() {
        viewModelScope.launch {
            analytics.logEvent2(AnalyticsEvent.ClickedHowYnabWorksButton)
            // The flag is read on each click and passed as a navigation argument, so the
            // destination gets its value at that moment.
            val isHowDoesYnabWorkRedesignEnabled = featureFlags.isEnabled(
                    featureFlag = PreRegistrationFlag.MobileExperimentHowDoesYnabWork
            )
            authNavigationHub.navigate(LandingPageDirections.toHowItWorks(isHowDoesYnabWorkRedesignEnabled))
        }
    }

    private fun handleLogIn() {
        viewModelScope.launch {
            authContext.startAuth(
                    AuthEntryPoint.LogIn,
                    passwordResetToken = authContext.passwordResetToken,
                    acceptInviteCode = authContext.acceptInviteCode,
            )
            authNavigationHub.navigate(LandingPageDirections.toLogIn())
        }
    }

    private fun handleTryYnabForFree() {
        // Logged synchronously, before the coroutine starts, whereas the how-it-works click is
        // logged inside its coroutine.
        analytics.logEvent2(AnalyticsEvent.ClickedSignUp)
        viewModelScope.launch {
            authContext.startAuth(
                    AuthEntryPoint.SignUp,
                    passwordResetToken = authContext.passwordResetToken,
                    acceptInviteCode = authContext.acceptInviteCode,
            )
            authNavigationHub.navigate(LandingPageDirections.toSignUp())
        }
    }

    /**
     * Reached only from the debug action.
     */
    private fun launchDeveloperOptionsMenu() {
        viewModelScope.launch {
            authNavigationHub.navigate(LandingPageDirections.toSignIn())
        }
    }
}
