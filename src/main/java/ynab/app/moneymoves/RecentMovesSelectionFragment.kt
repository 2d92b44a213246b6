/*
 * Presents recent money moves as tabs in a pager, driven by a view model's state stream, and hosts
 * an alert card. onCreateView inflates the binding and collects state: a Loaded state rebuilds the
 * tabs only when their names change and refreshes the alert card, whose button presses go back to
 * the view model as events. Tab selections reach the view model as the tab's text. onStart
 * restyles the action bar and sets the title.
 */
package ynab.app.moneymoves

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import ui.fragment.applyActionBarStyle
import ui.fragment.setTitle
import ynab.app.StringIds
import app.binding.TabbedPagerBinding
import ynab.app.util.AbstractTabSelectedListener
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.AlertCardHost
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.dialogs.TextButtonData
import ynab.shared_library_ui.dialogs.alertcard.SLAlertCardDialogFragment
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.uicomponents.util.autoCleared

class RecentMovesSelectionFragment : RecentMovesSelectionFragmentBase(), AlertCardHost {
    private var binding by autoCleared<TabbedPagerBinding>()

    lateinit var viewModelFactory: AnalyticsTracker
    private val viewModel: RecentMovesSelectionViewModel by viewModels()

    private fun bindTabs(tabNames: List<String>) {
        // Skip rebinding when the pager already shows these tabs
        val existingTabNames = (binding.pager.adapter as? RecentMovesPagerAdapter)?.tabNames
        // List equality compares element by element, so the same names in the same order skip the
        // rebuild and a reordering rebuilds; a missing adapter gives null, which never equals the
        // list.
        if (existingTabNames == tabNames) return

        // Page fragments are managed by childFragmentManager, so they belong to this fragment
        // rather than its activity.
        binding.pager.adapter = RecentMovesPagerAdapter(childFragmentManager, tabNames)

        binding.tabs.apply {
            // Clearing the old tabs first leaves setupWithViewPager to recreate them from the new
            // adapter.
            removeAllTabs()
            setupWithViewPager(binding.pager)
            addOnTabSelectedListener(
                object : AbstractTabSelectedListener() {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // The view model receives the label text, not a position, so it must match
                        // on tab names.
                        viewModel.handle(TabEvent.TabSelected(tab.text.toString()))
                    }
                },
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabbedPagerBinding.inflate(inflater, container, false)

        viewModel.state.collectInFragment(this) { viewState ->
            when (viewState) {
                is RecentMovesViewState.Loaded -> {
                    bindTabs(viewState.tabNames)
                    updateAlertCard(
                        state = viewState.alertCardViewState,
                        cardTag = "RecentMovesSelectionFragment.AlertCardTag",
                        onButtonPressed = { data ->
                            viewModel.handle(
                                TabEvent.ViewStateActionEvent(
                                    UiAction.ItemSelected(
                                        data.viewStateIdentifier,
                                        data.actionDescriptor,
                                    ),
                                ),
                            )
                        },
                    )
                }
                // Loading leaves whatever tabs and card are already shown.
                RecentMovesViewState.Loading -> Unit
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        applyActionBarStyle()
        setTitle(getString(StringIds.recentMovesTitle))
    }

    companion object
}
