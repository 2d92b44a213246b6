/*
 * Hosts the fresh start screen. The Compose content renders the view model's state and forwards
 * button presses to it as actions, while any event from the view model closes this activity and
 * opens the overview activity. The title is set in onCreate, and events are collected once the
 * view exists.
 */
package ynab.app.freshstart

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ynab.app.StringIds2
import ynab.lifecycle.collectInFragment
import ynab.overview.OverviewActivity

@AndroidEntryPoint
class FreshStartFragment : FreshStartHiltFragment() {

    val viewModel: FreshStartViewModel by viewModels()

    @Composable
    override fun content() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        FreshStartScreen(
            viewState = state,
            onFreshStart = { viewModel.onAction(FreshStartAction.PressedFreshStart) },
            onDismissAlert = { viewModel.onAction(FreshStartAction.DismissedAlert) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(StringIds2.freshStartTitle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every emitted event triggers the same exit, and the event value is not inspected.
        viewModel.events.collectInFragment(this) {
            finishToOverview()
        }
    }

    private fun finishToOverview() {
        requireActivity().apply {
            // The fragment's activity finishes before the overview starts, and CLEAR_TOP with
            // NEW_TASK brings an existing overview instance forward and drops any activities above
            // it.
            finish()
            Intent(this, OverviewActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                )
                .also { startActivity(it) }
        }
    }
}
