/*
 * Hosts the category filter screen. onCreateView builds a Compose tree that collects the view
 * model's uiState and sends each user action back through onAction. A menu provider, registered in
 * onViewCreated, adds a Save item whose selection sends SaveTapped to the same view model.
 * viewModels() scopes the view model to this fragment, so the screen and the menu share one
 * instance.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import compose.composeView

import ui.fragment.applyActionBarStyle

import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class SpendingBreakdownFilteringFragment : SpendingBreakdownFilteringFragmentBase() {
    private val viewModel: SpendingBreakdownCategoryFilteringViewModel by viewModels()

    private val menuProvider = object : MenuProvider {
        private val menuItemId = ViewIds.SAVE_MENU_ITEM

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Clearing first removes items already in the menu, leaving Save as the only entry.
            menu.clear()
            menu.add(Menu.NONE, menuItemId, Menu.NONE, getString(StringIds2.SAVE))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == menuItemId) {
                viewModel.onAction(SpendingBreakdownCategoryFilteringAction.SaveTapped)
                return true
            }
            // Returning false for other ids leaves those items to other handlers.
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyActionBarStyle()
        return composeView {
            // Collection pauses while the lifecycle is below STARTED, and each new state
            // recomposes the filter.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            ProvideIndicationAndRippleTheme {
                SpendingBreakdownFilter(viewState = state, onAction = viewModel::onAction)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().addFragmentMenuProvider(
            this,
            menuProvider = menuProvider
        )
    }
}
