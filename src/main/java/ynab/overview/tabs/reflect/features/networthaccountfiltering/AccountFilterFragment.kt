/*
 * Shows the net worth account filter screen as a Compose view and adds a Save item to the host
 * activity's menu. The screen renders the view model's state and passes its actions to handle, and
 * the Save item sends SaveTapped to that same view model. onCreateView builds the content, and
 * onViewCreated registers the menu provider once the view exists.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import compose.composeView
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
import ui.fragment.applyActionBarStyle
import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class AccountFilterFragment : AccountFilterFragmentBase() {
    private val viewModel by viewModels<AccountFilterViewModel>()

    private val menuProvider = object : MenuProvider {
        val menuItemId = ViewIds.save_account_filter

        override fun onCreateMenu(
            menu: Menu,
            menuInflater: MenuInflater,
        ) {
            // Clearing first means that, once this provider has run, the menu holds only the Save
            // item, whatever it held before.
            menu.clear()
            menu.add(
                Menu.NONE,
                menuItemId,
                Menu.NONE,
                getString(StringIds2.save)
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Returning true marks Save as handled; returning false for any other id leaves that item
        // to other handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                menuItemId -> {
                    viewModel.handle(AccountFilterAction.SaveTapped)
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        applyActionBarStyle()
        return composeView {
            // The state is collected only while the lifecycle is at least STARTED, and each new
            // value recomposes the content.
            val state by viewModel.viewState.collectAsStateWithLifecycle()
            // Any state that is not an AccountFilterScreenState renders nothing until a matching
            // state arrives.
            val viewState = state as? AccountFilterScreenState ?: return@composeView
            ProvideIndicationAndRippleTheme {
                accountFilterList(viewState = viewState, onAction = viewModel::handle)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addFragmentMenuProvider(
            fragment = this,
            menuProvider = menuProvider,
        )
    }
}
