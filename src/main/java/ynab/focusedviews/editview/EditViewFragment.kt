/*
 * Hosts the edit view screen, which draws the view model's state in Compose and adds a Save item
 * to the toolbar. UI callbacks and Save taps become EditViewEvent values passed to handleAction.
 * The Save item exists only once the state is Loaded, and its enabled flag follows canSave. A
 * collector started in onViewCreated invalidates the options menu whenever canSave changes, so the
 * menu callbacks read the state again.
 */
package ynab.focusedviews.editview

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
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import ui.fragment.setTitle
import ynab.focusedviews.FocusedViewStrings
import ynab.focusedviews.editview.uicomponents.EditViewScreen
import ynab.lifecycle.collectInFragment
import ynab.ui_utils.addFragmentMenuProvider
import ynab.uicomponents.viewmodels.assistedViewModel

class EditViewFragment : HiltEditViewFragment() {
  @Inject lateinit var viewModelFactory: EditViewViewModelFactory

  private val navArgs by navArgs<EditViewFragmentArgs>()
  /**
   * The injected factory builds the view model, so viewModelFactory must be set before first
   * access; the nullable viewId navigation argument is passed to create.
   */
  val viewModel: EditViewViewModel by assistedViewModel { viewModelFactory.create(navArgs.viewId) }
  private val menuProvider = object : MenuProvider {
    private val saveMenuItemId = 42

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      // Each call rebuilds the menu from scratch, so Save is added at most once.
      menu.clear()
      val state = viewModel.getViewState().value
      // No Save item is added before loading; it appears when the canSave collector's first
      // emission invalidates the menu.
      if (state is EditViewState.Loaded) {
        val item = menu.add(Menu.NONE, saveMenuItemId, Menu.NONE, getString(FocusedViewStrings.save))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        item.isEnabled = state.canSave
      }
    }

    override fun onPrepareMenu(menu: Menu) {
      super.onPrepareMenu(menu)
      val state = viewModel.getViewState().value
      if (state is EditViewState.Loaded) {
        // findItem returns null if the menu was built before the state loaded, and then the update
        // is skipped.
        menu.findItem(saveMenuItemId)?.let {
          it.isEnabled = state.canSave
        }
      }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
      return when (menuItem.itemId) {
        saveMenuItemId -> {
          viewModel.handleAction(EditViewEvent.PressedSaveMenuButton)
          true
        }
        else -> false
      }
    }
  }

  @Composable
  override fun content() {
    val state = viewModel.getViewState().collectAsStateWithLifecycle().value
    when (state) {
      is EditViewState.Loaded -> {
        EditViewScreen(
          viewState = state,
          onNameChange = { viewModel.handleAction(EditViewEvent.UpdatedName(it)) },
          onCheckedChange = { cat, isChecked ->
            viewModel.handleAction(EditViewEvent.CheckedCategory(cat, isChecked))
          },
          onDismissedError = { viewModel.handleAction(EditViewEvent.DismissedError) },
          onDismissedIntroAlertCard = {
            viewModel.handleAction(EditViewEvent.DismissedIntroAlertCard)
          }
        )
      }
      else -> Unit
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    requireActivity().addFragmentMenuProvider(this, menuProvider)
    return view
  }

  override fun onResume() {
    super.onResume()
    // A null viewId means a new view is being created, so the title reads create rather than edit;
    // it is set again on every resume.
    setTitle(if (navArgs.viewId == null) getString(FocusedViewStrings.create_view) else getString(FocusedViewStrings.edit_view))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Refresh the save item's enabled state whenever canSave changes.
    viewModel.getViewState()
      .filterIsInstance<EditViewState.Loaded>()
      .map { it.canSave }
      .distinctUntilChanged()
      .collectInFragment(this) {
        // Rebuilding the menu reruns onCreateMenu, which reads the current canSave. With
        // distinctUntilChanged, canSave values of false, false, true cause two rebuilds: one for
        // the first Loaded state and one for the change to true.
        requireActivity().invalidateOptionsMenu()
      }
  }
}
