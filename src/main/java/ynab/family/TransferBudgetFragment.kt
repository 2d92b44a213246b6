package ynab.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.view.MenuProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.compose.viewstates.family.ShowFamilyTransferBudget
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.viewmodels.assistedViewModel

/**
 * Hands a shared budget over to another member: the member list to pick from, and a Confirm
 * item in the toolbar that is enabled once the view state allows it.
 */
class TransferBudgetFragment : TransferBudgetFragmentBase() {

    @JvmField
    internal var viewModelFactory: TransferBudgetViewModelFactory? = null

    private val viewModel by assistedViewModel {
        viewModelFactory!!.create(TransferBudgetFragmentArgs.fromBundle(requireArguments()).budgetId)
    }

    private var ready: TransferBudgetState.Ready? = null

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.add(Menu.NONE, CONFIRM_MENU_ITEM_ID, Menu.NONE, "")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }

        override fun onPrepareMenu(menu: Menu) {
            val item = menu.findItem(CONFIRM_MENU_ITEM_ID) ?: return
            item.title = ready?.state?.confirmButtonText ?: ""
            item.isEnabled = ready?.let { it.state.confirmButtonEnabled && !it.waiting } ?: false
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != CONFIRM_MENU_ITEM_ID) return false
            ready?.let { viewModel.handle(TransferBudgetAction.Confirm(it.state.identifier)) }
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        requireActivity().addFragmentMenuProvider(this, menuProvider)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewState.collectInFragment(this) {
            ready = it as? TransferBudgetState.Ready
            requireActivity().invalidateOptionsMenu()
        }
    }

    @Composable
    override fun content() {
        when (val viewState = viewModel.viewState.collectAsStateWithLifecycle().value) {
            TransferBudgetState.Initializing -> HostScreen()
            is TransferBudgetState.FatalError ->
                AlertLabelsDialog(viewState.alert, onDismiss = { viewModel.handle(TransferBudgetAction.Back) })
            is TransferBudgetState.Ready -> {
                setActionBarTitle(viewState.state.title)
                ShowFamilyTransferBudget(
                    viewState = viewState.state,
                    isLoading = viewState.waiting,
                    onMemberSelected = { viewModel.handle(TransferBudgetAction.Select(it)) },
                )
                viewState.alert?.let { AlertLabelsDialog(it, onDismiss = { viewModel.handle(TransferBudgetAction.Dismiss) }) }
            }
        }
    }

    private companion object {
        const val CONFIRM_MENU_ITEM_ID = 1
    }
}
