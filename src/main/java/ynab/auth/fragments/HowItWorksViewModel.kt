/*
 * Turns how-it-works screen actions into effects: pressing get started navigates to the
 * sign-in-with-Apple destination, and starting the video logs an analytics event. Both effects run
 * as coroutines in viewModelScope, so they stop when the view model is cleared.
 */
package ynab.auth.fragments

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ynab.auth.compose.screens.WelcomeAction
import ynab.auth.navigation.AuthNavigationHub

@HiltViewModel
class HowItWorksViewModel @Inject constructor(
    private val authNavigationHub: AuthNavigationHub,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    fun onAction(action: WelcomeAction) {
        when (action) {
            WelcomeAction.PressedGetStartedButton -> handlePressedGetStartedButton()
            WelcomeAction.StartedVideoPlayback -> handleStartedVideoPlayback()
        }
    }

    private fun handlePressedGetStartedButton() {
        // Navigation is launched in viewModelScope, so a navigation still pending when the view
        // model is cleared is cancelled.
        viewModelScope.launch {
            authNavigationHub.navigate(
                HowItWorksFragmentDirections.actionHowItWorksFragmentToSignInWithAppleFragment()
            )
        }
    }

    private fun handleStartedVideoPlayback() {
        viewModelScope.launch {
            analytics.logEvent2(AnalyticsEvent.StartedHowYnabWorksVideo)
        }
    }
}
