/*
 * Hosts the landing screen in a Hilt fragment. The fragment logs a landing-screen analytics event
 * and passes user actions to the view model. It shows the debug button only while the injected
 * navigation manager reports itself active.
 */
package ynab.auth.fragments

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.NavigationManager
import app.userstore.FeatureFlagStore
import ynab.auth.compose.screens.LandingPageAction
import ynab.auth.compose.screens.LandingPageContent

@AndroidEntryPoint
class LandingPageFragment : LandingPageFragmentBase() {
    @Inject
    lateinit var navigationHub: NavigationManager

    @Inject
    internal lateinit var appServices: FeatureFlagStore

    @Inject
    lateinit var analytics: AnalyticsTracker

    private val viewModel by viewModels<LandingPageViewModel>()

    @Composable
    override fun content() {
        // Keyed on Unit, this effect runs once when the content enters composition, not on every
        // recomposition. The event is therefore logged once each time the screen is composed anew.
        LaunchedEffect(Unit) {
            analytics.logEvent2(AnalyticsEvent.ViewedMobileLandingScreen)
        }

        val onAction = { action: LandingPageAction ->
            viewModel.handleAction(action)
        }

        // This value is read during composition. A change in the manager's state shows up only
        // when this content recomposes.
        val isNavUIFragmentInActiveDestination = navigationHub.isActive()
        LandingPageContent(
            onAction = onAction,
            showDebugButton = isNavUIFragmentInActiveDestination,
        )
    }
}
