/*
 * Merges the repository's stream of focused views with a local mode flag into one screen state,
 * which the UI observes through uiState. Actions arrive only through dispatch. Each one either
 * switches the mode, edits the pending delete confirmation, or launches a repository write. Until
 * the first combined emission the state stays LoadingState, and every handler that needs a loaded
 * state returns without acting.
 */
package ynab.focusedviews.manageviews

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.sections.ManagedViewRowViewState
import ynab.focusedviews.FocusedViewsRepository
import ynab.shared_library_ui.BaseViewModel

class ManageViewsViewModel(focusedViewsRepo: FocusedViewsRepository) : BaseViewModel<ManageViewsViewState>() {
	private val repository = focusedViewsRepo

	private val viewState = MutableStateFlow<ManageViewsViewState>(ManageViewsViewState.LoadingState)
	val uiState: StateFlow<ManageViewsViewState> = viewState.asStateFlow()

	private val mode = MutableStateFlow(ManageViewsViewState.Mode.View)

	init {
		viewModelScope.launch {
			// Each emission from either flow builds a fresh LoadedState with no confirmation, so a
			// repository update or mode switch dismisses any pending delete.
			combine(repository.observeViews(), mode) { focusedViews, newMode ->
				val rowStates = focusedViews.map {
					ManagedViewRowViewState(
						identifier = it.identifier,
						viewName = it.name,
						canDelete = if (newMode == ManageViewsViewState.Mode.Edit) {
							it.canDelete
						} else {
							null
						},
						canEdit = newMode == ManageViewsViewState.Mode.View && it.canEdit,
						canReorder = newMode == ManageViewsViewState.Mode.Edit && it.canReorder,
					)
				}
				val hasDefaultView = repository.hasDefaultView()

				ManageViewsViewState.LoadedState(
					mode = newMode,
					views = rowStates,
					canCreateView = hasDefaultView,
					deleteConfirmation = null
				)
			}.collect { newViewState -> viewState.value = newViewState }
		}
	}

	private fun switchToViewMode() {
		mode.value = ManageViewsViewState.Mode.View
	}

	private fun switchToEditMode() {
		mode.value = ManageViewsViewState.Mode.Edit
	}

	private fun showDeleteConfirmation(viewId: String) {
		// The local viewState shadows the property, so writes must go through this.viewState.
		val viewState = viewState.value as? ManageViewsViewState.LoadedState ?: return
		val view = viewState.views.firstOrNull { it.identifier == viewId } ?: return
		this.viewState.value = viewState.copy(
			deleteConfirmation = ManageViewsViewState.DeleteConfirmation(viewId, view.viewName),
		)
	}

	private fun clearDeleteConfirmationFor(viewId: String) {
		val viewState = viewState.value as? ManageViewsViewState.LoadedState ?: return
		if (viewState.deleteConfirmation?.viewId == viewId) {
			this.viewState.value = viewState.copy(
				deleteConfirmation = null,
			)
		}
	}

	private fun handleConfirmedDelete(viewId: String) {
		val viewState = viewState.value as? ManageViewsViewState.LoadedState ?: return
		val deleteConfirmation = viewState.deleteConfirmation
		if (deleteConfirmation?.viewId == viewId) {
			viewModelScope.launch {
				repository.deleteView(deleteConfirmation.viewId)
			}
		}

		// The confirmation is cleared even when the id does not match, so a mismatched confirm
		// still closes it.
		this@ManageViewsViewModel.viewState.value = viewState.copy(deleteConfirmation = null)
	}

	private fun handleMovedView(currentIndex: Int, newIndex: Int) {
		if (currentIndex == newIndex) return
		val viewState = viewState.value as? ManageViewsViewState.LoadedState ?: return
		val newViews = viewState.views.toMutableList()
		// Example: with rows [A,B,C], moving 0→2 removes A to leave [B,C], then inserts it to give
		// [B,C,A].
		newViews.add(newIndex, newViews.removeAt(currentIndex))

		// Show the new order right away, then persist the move
		this@ManageViewsViewModel.viewState.value = viewState.copy(views = newViews)
		viewModelScope.launch {
			// The id comes from the list before the move. Moving down sends newIndex + 1 (0→2
			// sends 3), while moving up sends newIndex unchanged (2→0 sends 0).
			repository.moveView(viewState.views[currentIndex].identifier, if (currentIndex < newIndex) {
				newIndex + 1
			} else {
				newIndex
			})
		}
	}

	fun dispatch(action: ManageViewsAction) {
		when (action) {
			ManageViewsAction.SwitchToViewMode -> switchToViewMode()
			ManageViewsAction.SwitchToEditMode -> switchToEditMode()
			is ManageViewsAction.ClearDeleteConfirmationFor -> clearDeleteConfirmationFor(action.viewId)
			is ManageViewsAction.ConfirmDelete -> handleConfirmedDelete(action.viewId)
			is ManageViewsAction.MoveView -> handleMovedView(action.currentIndex, action.newIndex)
			is ManageViewsAction.ShowDeleteConfirmation -> showDeleteConfirmation(action.viewId)
		}
	}
}
