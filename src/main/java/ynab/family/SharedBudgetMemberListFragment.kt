/*
 * Shows the shared budget member list for the budget id passed in navigation arguments, drawing it
 * in Compose and mirroring a save action in the toolbar menu. A view model built from an injected
 * factory exposes one viewState flow that is read twice. content() collects it to pick a screen
 * for Initializing, FatalError or Ready, and onViewCreated collects it to rebuild menuState and
 * refresh the menu. Every user event, from the list, the dialogs or the save item, is wrapped in a
 * SharedBudgetMemberListAction and passed to viewModel.handleAction. The only mutable state the
 * fragment holds is menuState.
 */
package ynab.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.core.view.MenuProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import javax.inject.Inject
import ui.fragment.setTitle
import androidx.compose.ui.res.stringResource
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.compose.viewstates.family.memberListScreen
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.viewmodels.assistedViewModel

class SharedBudgetMemberListFragment : SharedBudgetMemberListFragmentBase() {

    @Inject
    lateinit var sharedBudgetMemberListViewModelFactory: SharedBudgetMemberListViewModelFactory

    private val navArgs: SharedBudgetMemberListFragmentArgs by this.navArgs()
    /**
     * Built on first use by createViewModel, so the injected factory must be set by then.
     */
    val viewModel by assistedViewModel { createViewModel() }

    /**
     * Null until a Ready state arrives; from then on it supplies the save item's title, its
     * enabled flag and the identifier sent on save.
     */
    private var menuState: MenuState? = null

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            val nextEditionMenu = menu.add(Menu.NONE, SAVE_MENU_ITEM_ID, Menu.NONE, FamilyStringIds.saveMenuTitle)
            nextEditionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }

        override fun onPrepareMenu(menu: Menu) {
            val item = menu.findItem(SAVE_MENU_ITEM_ID)
            // With no menuState, for example while Initializing or after a FatalError, the item
            // shows an empty title and stays disabled.
            item?.title = menuState?.title ?: ""
            item?.isEnabled = menuState?.canSave ?: false
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                SAVE_MENU_ITEM_ID -> {
                    // menuState is non-null whenever onPrepareMenu last enabled the item, since
                    // canSave defaults to false without it.
                    viewModel.handleAction(SharedBudgetMemberListAction.PressedSaveButton(menuState!!.identifier))
                    true
                }
                else -> false
            }
        }
    }

    private fun currentViewState(state: State<ShareBudgetMemberListScreenState>): ShareBudgetMemberListScreenState {
        return state.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val componentActivity = requireActivity()
        componentActivity.addFragmentMenuProvider(this, menuProvider)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // invalidateOptionsMenu makes onPrepareMenu run again, so each new state, such as
        // isSaveButtonEnabled flipping to true, shows up in the toolbar.
        viewModel.viewState.collectInFragment(this) {
            menuState = MenuState.create(it)
            requireActivity().invalidateOptionsMenu()
        }
    }

    @Composable
    override fun content() {

        // Recomposes whenever viewState emits; the same flow also drives the menu through
        // onViewCreated.
        val viewState = currentViewState(viewModel.viewState.collectAsStateWithLifecycle())
        when (viewState) {
            ShareBudgetMemberListScreenState.Initializing -> {
                // Only the bare host screen is shown while loading.
                HostScreen()
            }

            is ShareBudgetMemberListScreenState.FatalError -> {
                this.renderAlert(viewState)
            }

            is ShareBudgetMemberListScreenState.Ready -> {
                this.renderLoaded(viewState)
            }
        }
    }

    @Composable
    private fun renderAlert(viewState: ShareBudgetMemberListScreenState.FatalError) {
        // Dismissing this dialog reports DismissInitializationFailure, leaving the view model to
        // decide what follows.
        setTitle(stringResource(FamilyStringIds.initializationFailureTitle))
        AlertLabelsDialog(viewState.alert, this::onDismissInitializationFailure)
    }

    @Composable
    private fun renderLoaded(viewState: ShareBudgetMemberListScreenState.Ready) {
        setTitle(viewState.state.title)

        // waiting is passed on with the list data; member checks and row buttons call back into
        // the handlers below.
        memberListScreen(
            viewState.state,
            viewState.waiting,
            onMemberSelected = this::onMemberSelected,
            onButtonClick = this::onPressedButton,
        )

        // The alert is overlaid on the list only when present, and dismissing it sends
        // DismissedAlert.
        if (viewState.alert != null) {
            AlertLabelsDialog(viewState.alert, this::onDismissedAlert)
        }
    }

    private fun onDismissInitializationFailure() {
        viewModel.handleAction(SharedBudgetMemberListAction.DismissInitializationFailure)
    }

    private fun onMemberSelected(memberId: String, selected: Boolean) {
        viewModel.handleAction(SharedBudgetMemberListAction.SelectedMember(memberId, selected))
    }

    private fun onPressedButton(memberId: String, actionDescriptor: ViewStateModelActionDescriptor) {
        viewModel.handleAction(SharedBudgetMemberListAction.PressedButton(memberId, actionDescriptor))
    }

    private fun onDismissedAlert() {
        viewModel.handleAction(SharedBudgetMemberListAction.DismissedAlert)
    }

    private fun createViewModel(): SharedBudgetMemberListViewModel {
        return sharedBudgetMemberListViewModelFactory.create(navArgs.budgetId)
    }

    private data class MenuState(
        val identifier: String,
        val title: String,
        val canSave: Boolean,
    ) {
        companion object {
            /**
             * Only Ready yields menu data, taking identifier, saveButtonText and
             * isSaveButtonEnabled; the other two states give null.
             */
            fun create(viewState: ShareBudgetMemberListScreenState): MenuState? {
                return when (viewState) {
                    ShareBudgetMemberListScreenState.Initializing -> null
                    is ShareBudgetMemberListScreenState.FatalError -> null
                    is ShareBudgetMemberListScreenState.Ready -> MenuState(
                        viewState.state.identifier,
                        viewState.state.saveButtonText,
                        viewState.state.isSaveButtonEnabled,
                    )
                }
            }
        }
    }

    companion object {
        // Menu item id of the save action in the toolbar
        private const val SAVE_MENU_ITEM_ID = 999999
    }
}
