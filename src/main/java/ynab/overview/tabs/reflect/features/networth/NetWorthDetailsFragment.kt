/*
 * Shows the net worth details screen. The composable content renders NetWorthDetailsCard from the
 * view model's state and turns month taps into SelectMonth actions. A menu provider adds a single
 * filter item that navigates to the net-worth filter route, with a title and icon that follow the
 * state's isFiltered flag. The view model belongs to the reflect navigation graph's back stack
 * entry and is built from the repository shared across that graph, so it lives as long as that
 * entry.
 */
package ynab.overview.tabs.reflect.features.networth

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.core.view.MenuProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.keys.DrawableResources
import javax.inject.Inject
import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.viewmodels.assistedViewModel

class NetWorthDetailsFragment :
    NetWorthDetailsFragmentBase() {

    @Inject
    lateinit var viewModelFactory: NetWorthDetailsViewModelFactory

    /**
     * Shared by every destination in the reflect graph, not owned by this fragment.
     */
    private val reflectionsRepository: ReflectionsRepository by hiltNavGraphViewModels(ViewIds.reflectNavGraph)

    /**
     * Stored on the graph's back stack entry, so state such as the selected month survives moving
     * between screens in the graph.
     */
    val viewModel: NetWorthDetailsViewModel by assistedViewModel(
        { findNavController().getBackStackEntry(ViewIds.reflectNavGraph) },
    ) {
        viewModelFactory.create(reflectionsRepository)
    }

    private val menuProvider = object : MenuProvider {

        private val menuId: Int = ViewIds.filter_menu_item

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Removes existing items first, so repeated menu creation does not add the filter item
            // twice.
            menu.clear()

            // The title starts empty; onPrepareMenu fills in the title and icon each time the menu
            // is prepared.
            menu.add(
                Menu.NONE, menuId, Menu.NONE, ""
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            // Reads the current state value directly, so it only updates when the menu is
            // invalidated from content().
            if ((viewModel.viewState.value).isFiltered) {
                menu.findItem(menuId).run {
                    setTitle(StringIds2.REMOVE_FILTER)
                    setIcon(DrawableResources.ic_filter_active)
                }
            } else {
                menu.findItem(menuId).run {
                    setTitle(StringIds2.ADD_FILTER)
                    setIcon(DrawableResources.ic_filter)
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return if (menuItem.itemId == menuId) {
                // Both the filtered and unfiltered states use the same route; the destination
                // screen handles adding or removing the filter.
                findNavController().navigate(NetWorthRoutes.actionNetWorth())
                true
            } else {
                false
            }
        }
    }

    @Composable
    override fun content() {
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()

        // Runs after every successful recomposition, which includes each new viewState, so the
        // filter item's title and icon are refreshed.
        SideEffect {
            requireActivity().invalidateOptionsMenu()
        }

        NetWorthDetailsCard(
            viewState = viewState,
            onMonthTapped = {
                viewModel.onAction(NetWorthAction.SelectMonth(it))
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().addFragmentMenuProvider(this, menuProvider)

    }
}
