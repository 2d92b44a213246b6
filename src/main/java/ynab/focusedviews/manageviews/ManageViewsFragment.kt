/*
 * Shows the list of focused views in one of two modes and turns user actions into
 * ManageViewsAction dispatches on the view model. Adding a view or opening one navigates to the
 * edit destination. The Compose content renders only once the state is LoadedState. The options
 * menu reads the mode from the same uiState. A flow started in onViewCreated invalidates the menu
 * whenever that mode changes, so the single Edit or Done item stays in step with the screen.
 */
package ynab.focusedviews.manageviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ui.fragment.setTitle
import ynab.focusedviews.FocusedViewStrings
import ynab.lifecycle.collectInFragment
import ynab.ui_utils.addFragmentMenuProvider

class ManageViewsFragment : HiltManageViewsFragment() {

    val viewModel by viewModels<ManageViewsViewModel>()

    /**
     * Reads the mode from uiState.value at creation time, so it shows a stale item unless the menu
     * is invalidated after each mode change.
     */
    private val menuProvider = object : MenuProvider {
        // Local ids that onMenuItemSelected matches against; the two must stay distinct.
        private val editItemId = 42
        private val doneItemId = 43
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Clearing first stops items from piling up when onCreateMenu runs again after
            // invalidation.
            menu.clear()
            // Null while the state is not loaded, which falls to the else branch and leaves the
            // menu empty.
            val mode = (viewModel.uiState.value as? ManageViewsViewState.LoadedState)?.mode
            when (mode) {
                ManageViewsViewState.Mode.Edit -> {
                    menu.add(Menu.NONE, doneItemId, Menu.NONE, getString(FocusedViewStrings.edit_done))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }

                ManageViewsViewState.Mode.View -> {
                    menu.add(Menu.NONE, editItemId, Menu.NONE, getString(FocusedViewStrings.edit))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }

                else -> Unit
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returning false for other ids leaves those items to other handlers.
            return when (menuItem.itemId) {
                editItemId -> {
                    viewModel.dispatch(ManageViewsAction.SwitchToEditMode)
                    true
                }

                doneItemId -> {
                    viewModel.dispatch(ManageViewsAction.SwitchToViewMode)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * In edit mode, back returns to view mode instead of leaving the screen.
     */
    private fun onBackFromEdit() {
        viewModel.dispatch(ManageViewsAction.SwitchToViewMode)
    }

    private fun onNavigateToItem(item: String) {
        findNavController().navigateSafely(ManageViewsDirections.actionToEditView(item))
    }

    private fun onReorder(fromIndex: Int, toIndex: Int) {
        viewModel.dispatch(ManageViewsAction.MoveView(fromIndex, toIndex))
    }

    private fun onDeleteRequested(viewId: String) {
        viewModel.dispatch(ManageViewsAction.ShowDeleteConfirmation(viewId))
    }

    private fun onDeleteConfirmed(viewId: String) {
        viewModel.dispatch(ManageViewsAction.ConfirmDelete(viewId))
    }

    private fun onDeleteDismissed(viewId: String) {
        viewModel.dispatch(ManageViewsAction.ClearDeleteConfirmationFor(viewId))
    }

    private fun onAddClicked() {
        // Passes null where onNavigateToItem passes an item string, so the same destination is
        // reached without an existing item.
        findNavController().navigateSafely(ManageViewsDirections.actionToEditView(null))
    }

    @Composable
    override fun content() {
        val viewState by viewModel.uiState.collectAsStateWithLifecycle()
        // Renders nothing until the state is loaded.
        val loadedState = viewState as? ManageViewsViewState.LoadedState ?: return
        // Enabled only in Edit mode, so in View mode back keeps its default behaviour.
        BackHandler(enabled = loadedState.mode == ManageViewsViewState.Mode.Edit) {
            onBackFromEdit()
        }
        ManageViewsSection(
            state = loadedState,
            onNavigateToItem = { item -> onNavigateToItem(item) },
            onReorder = { fromIndex, toIndex -> onReorder(fromIndex, toIndex) },
            onDeleteRequested = { viewId -> onDeleteRequested(viewId) },
            onDeleteConfirmed = { viewId -> onDeleteConfirmed(viewId) },
            onDeleteDismissed = { viewId -> onDeleteDismissed(viewId) },
            onAddClicked = { onAddClicked() },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        requireActivity().addFragmentMenuProvider(this, menuProvider)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored when returning from the edit destination.
        setTitle(getString(FocusedViewStrings.manage_focused_views_headline))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuild the options menu whenever the edit/view mode changes
        viewModel.uiState
            .filterIsInstance<ManageViewsViewState.LoadedState>()
            .map { it.mode }
            .distinctUntilChanged()
            .collectInFragment(this) {
                // Invalidation makes onCreateMenu run again and read the new mode.
                requireActivity().invalidateOptionsMenu()
            }
    }
}
