/*
 * Hosts the developer options menu. It draws Compose content from the view model's state and turns
 * the view model's one-off events into navigation. Nothing is drawn until the state is non-null.
 * User actions go back through viewModel::handle. One event detaches through the injected
 * NavigationManager; the other opens the guidance flow at the add-accounts introduction.
 */
package ynab.developer_options.menu

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.guidance.nav.GuidanceNavigationDirections
import javax.inject.Inject
import app.navigation.NavigationManager
import app.navigation.navigateSafely
import ui.fragment.setTitle
import ynab.guidance.GuidanceNavigationDestination
import ynab.lifecycle.collectInFragment

class DevOptionsMenuFragment : DevOptionsMenuFragmentBase() {

    val viewModel by viewModels<DevOptionsMenuViewModel>()
    /**
     * This is a lateinit field, so it must be injected before any event is handled.
     */
    @Inject
    lateinit var navigationHub: NavigationManager

    @Composable
    override fun content() {
        val state = viewModel.state.collectAsStateWithLifecycle().value ?: return
        DeveloperOptionsMenu(state, viewModel::handle)
    }

    override fun onResume() {
        super.onResume()

        // The title is set here so it is applied again each time the fragment returns to the
        // foreground.
        setTitle("Dev Options")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected only once a view exists, because some effects use the nav
        // controller or the activity.
        viewModel.events.collectInFragment(this) { effect -> handleEffect(effect) }
    }

    private fun handleEffect(effect: DevOptionsEvent) {
        when (effect) {
            DevOptionsEvent.LaunchDevFeatureFlags -> {
                navigationHub.detach(requireActivity())
            }
            DevOptionsEvent.LaunchAddAccountsIntroduction -> {
                findNavController().navigateSafely(GuidanceNavigationDirections.actionGlobalLaunchGuidance(GuidanceNavigationDestination.AddAccountsIntroduction))
            }
        }
    }
}
