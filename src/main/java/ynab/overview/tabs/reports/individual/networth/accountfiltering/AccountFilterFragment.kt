/*
 * Shows the account filter screen in a Compose view. The fragment collects the view model's state,
 * draws the screen while accounts are being selected, and sends user events back to the view
 * model.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import compose.composeView
import ui.fragment.applyActionBarStyle
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

@AndroidEntryPoint
class AccountFilterFragment : HiltAccountFilterFragment() {

    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel by viewModels<AccountFilterViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        // Collection pauses while the lifecycle is below started, so no state updates arrive when
        // the screen is off.
        val viewState by viewModel.state.collectAsStateWithLifecycle()
        // Only the account selection state renders the screen
        (viewState as? AccountFilterState.SelectingAccounts)?.let { SelectingAccountsState ->
            ProvideIndicationAndRippleTheme {
                // User events from the screen go back through the view model's dispatch.
                AccountFilterScreen(SelectingAccountsState, viewModel::dispatch)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyActionBarStyle()
    }
}
