/*
 * Hosts the hidden categories screen in a fragment. Compose renders the view model's view state
 * and sends user actions to the view model's handle method, while a toolbar menu offers an unhide
 * action. Each emission of the view state invalidates the options menu, so onPrepareMenu reads the
 * current state again and enables unhide only for Content whose canUnhide is true.
 */
package ynab.overview.tabs.budget.hiddencategories

import compose.composeView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.view.MenuProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.app.R
import ynab.lifecycle.collectInFragment
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class HiddenCategoriesFragment : HiddenCategoriesFragmentBase() {

    // Scoped to the back stack entry of the navigation graph
    private val viewModel by hiltNavGraphViewModels<HiddenCategoriesViewModel>(R.id.hidden_categories_graph)

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_hidden_categories, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            // The !! assumes menu_hidden_categories defines action_unhide; if it does not, this
            // line throws.
            val item = menu.findItem(R.id.action_unhide)!!
            // The when covers both Loading and Content, so the item stays disabled while loading.
            item.isEnabled = when (val vs = viewModel.viewState.value) {
                HiddenCategoriesViewState.Loading -> false
                is HiddenCategoriesViewState.Content -> vs.canUnhide
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
            R.id.action_unhide -> {
                // The menu tap goes through the same handle entry point the screen uses, and
                // returning true marks the item as consumed.
                viewModel.handle(Action2.UnhideTapped)
                true
            }
            else -> false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().addFragmentMenuProvider(this, menuProvider)
        return composeView {
            ProvideIndicationAndRippleTheme {
                Render()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this invalidation, onPrepareMenu would not run again when canUnhide changes, and
        // the item's enabled state would go stale.
        viewModel.viewState.collectInFragment(this) {
            activity?.invalidateOptionsMenu()
        }
    }

    @Composable
    private fun Render() {
        HiddenCategoriesScreen(
            viewState = viewModel.viewState.collectAsStateWithLifecycle().value,
            onAction = viewModel::handle
        )
    }
}
