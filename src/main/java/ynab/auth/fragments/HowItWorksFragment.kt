/*
 * Hosts the how-it-works screen in a Hilt fragment. The screen's video flag comes from navigation
 * arguments, and every user action is forwarded to the view model.
 */
package ynab.auth.fragments

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ynab.auth.compose.screens.HowItWorksScreen

@AndroidEntryPoint
class HowItWorksFragment : HowItWorksFragmentBase() {
    private val navArgs by navArgs<HowItWorksFragmentArgs>()
    private val viewModel by viewModels<HowItWorksViewModel>()

    @Composable
    override fun content() {
        HowItWorksScreen(
            showVideo = navArgs.showVideo,
            onAction = { viewModel.onAction(it) },
        )
    }
}
