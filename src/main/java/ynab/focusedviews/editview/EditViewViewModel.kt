/*
 * Drives a screen for creating or editing a focused view. On start it loads the category groups
 * and, if viewId matches a stored view, seeds the editable name and selected category ids from
 * that view. Each change to this user state rebuilds a Loaded view state, and a cancellable job
 * then asks the repository whether the state is valid and republishes canSave. UI events come in
 * through handleAction. Saving validates the view as new or edited depending on whether viewId is
 * null.
 */
package ynab.focusedviews.editview

import androidx.lifecycle.viewModelScope
import app.navigation.NavigationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ynab.focusedviews.FocusedView
import ynab.focusedviews.FocusedViewsRepository
import ynab.focusedviews.editview.uicomponents.EditViewCategoryViewState
import ynab.focusedviews.editview.uicomponents.EditViewGroupViewState
import ynab.shared_library_ui.BaseViewModel

class EditViewViewModel(
  private val viewId: String?,
  private val focusedViewsRepo: FocusedViewsRepository,
  private val navigationHub: NavigationManager,
) : BaseViewModel<EditViewState>() {
  private data class UserModifiableState(
    val name: String,
    val selectedIds: Set<String>,
  )
  /**
   * Assigned in init before userState is collected, so updateViewState can read it.
   */
  private lateinit var categoryGroups: List<EditViewGroup>

  /**
   * Stays null when viewId is null or matches no stored view, so hasUnsavedChanges is then always
   * true.
   */
  private var savedView: FocusedView? = null

  private var introAlertCardDismissed = false

  /**
   * Holds the latest validity check so that a new user state can cancel it and a stale result
   * cannot overwrite a newer one.
   */
  private var validityJob: Job? = null

  private val userState: MutableStateFlow<UserModifiableState> = MutableStateFlow(UserModifiableState("", setOf()))
  private val viewState: MutableStateFlow<EditViewState> = MutableStateFlow(EditViewState.Loading)
  private val viewStateFlow: StateFlow<EditViewState> = viewState.asStateFlow()

  init {
    viewModelScope.launch {
      categoryGroups = focusedViewsRepo.getEditItems()
      // Only the first emission is used; later changes to the stored views are not observed here.
      focusedViewsRepo.observeViews().first().also { views ->
        val view = views.find { it.identifier == viewId }
        if (view != null) {
          userState.value = UserModifiableState(
            view.name,
            view.subCategoryIds,
          )
        }
        savedView = view
      }

      // Collection starts after seeding, so the first value collected is the seeded state, which
      // builds the first Loaded state.
      launch {
        userState.collect {
          updateViewState(it)
        }
      }
    }
  }

  private fun handleDismissedIntroAlertCard() {
    (viewState.value as? EditViewState.Loaded)?.let { loadedState ->
      introAlertCardDismissed = true
      viewModelScope.launch {
        // Views are refreshed before hasCustomViews is asked, so the flag reflects current data.
        focusedViewsRepo.refreshViews()
        viewState.value = loadedState.copy(
          shouldDisplayIntroAlertCard = !introAlertCardDismissed && focusedViewsRepo.hasCustomViews(),
        )
      }
    }
  }

  private fun handlePressedSaveMenuButton() {
    viewModelScope.launch {
      val validationState = if (viewId == null) {
        focusedViewsRepo.validateNewView(
          getUserState().name,
          getUserState().selectedIds,
        )
      } else {
        focusedViewsRepo.validateEditedView(
          viewId,
          getUserState().name,
          getUserState().selectedIds,
        )
      }
      // On success it only waits on the navigation manager; on failure the first validation error
      // is shown in the loaded state.
      if (!validationState.hasErrors)
        navigationHub.awaitReady()
      else {
        viewState.updateLoadedState {
          it.copy(error = validationState.firstOrNull())
        }
      }
    }
  }

  private fun updateName(name: String) {
    // Trailing newlines are dropped, so "Bills\n\n" is stored as "Bills".
    userState.update { oldState ->
      oldState.copy(name = name.trimEnd('\n'))
    }
  }

  private fun List<EditViewGroup>.buildCategoryItems(selectedIds: Set<String>): List<EditViewGroupViewState> {
    return map { group ->

      EditViewGroupViewState(
        group.name,
        group.categories.map { category ->
          EditViewCategoryViewState(
            category.entityId,
            category.name,
            selectedIds.contains(category.entityId),
          )
        },
      )
    }
  }

  // Applies the block only while the state is loaded; other states stay untouched.
  private fun MutableStateFlow<EditViewState>.updateLoadedState(
    block: (EditViewState.Loaded) -> EditViewState.Loaded,
  ) {
    update {
      (it as? EditViewState.Loaded)?.let(block) ?: it
    }
  }

  private suspend fun updateViewState(userState: UserModifiableState) {
    // Carries the previous canSave forward so the save action is not enabled before the new
    // validity check completes.
    val canSave = (viewState.value as? EditViewState.Loaded)?.canSave ?: false

    val newLoadedState = EditViewState.Loaded(
      userState.name,
      hasUnsavedChanges() && canSave,
      categoryGroups.buildCategoryItems(userState.selectedIds),
      null,
      false,
    )
    // Published at once with no error and the intro card hidden, then refined by the job below.
    viewState.value = newLoadedState
    validityJob?.cancel()
    validityJob = viewModelScope.launch {
      if (viewId == null) {
        viewState.value = newLoadedState.copy(
          canSave = hasUnsavedChanges() &&
            focusedViewsRepo.isCreateValid(userState.name, userState.selectedIds),
        )
      } else {
        viewState.value = newLoadedState.copy(
          canSave = hasUnsavedChanges() &&
            focusedViewsRepo.isEditValid(viewId, userState.name, userState.selectedIds),
          shouldDisplayIntroAlertCard = !introAlertCardDismissed && focusedViewsRepo.hasCustomViews(),
        )
      }
    }
  }

  private fun getUserState(): UserModifiableState = userState.value

  private fun hasUnsavedChanges(): Boolean {
    // With a saved name "Bills", typing "Bills2" gives true, and typing back to "Bills" with the
    // same ids gives false.
    return userState.value.let { state ->
      savedView?.name != state.name || savedView?.subCategoryIds != state.selectedIds
    }
  }

  private fun setCategorySelected(categoryId: String, isChecked: Boolean) {
    userState.update { oldState ->
      oldState.copy(
        selectedIds = if (isChecked) {
          // Set arithmetic, so checking an id that is already selected, or unchecking one that is
          // not, leaves the set unchanged.
          oldState.selectedIds + categoryId
        } else {
          oldState.selectedIds - categoryId
        },
      )
    }
  }

  private fun hideLoadedAlert() {
    viewState.updateLoadedState {
      it.copy(
        error = null,
      )
    }
  }

  fun getViewState(): StateFlow<EditViewState> {
    return viewStateFlow
  }

  fun handleAction(action: EditViewEvent) {
    when (action) {
      is EditViewEvent.CheckedCategory -> setCategorySelected(action.categoryId, action.checked)
      is EditViewEvent.UpdatedName -> updateName(action.name)

      // Clears the shown error, but only while the state is Loaded.
      EditViewEvent.DismissedError -> hideLoadedAlert()
      is EditViewEvent.DismissedIntroAlertCard -> handleDismissedIntroAlertCard()
      EditViewEvent.PressedSaveMenuButton -> handlePressedSaveMenuButton()
    }
  }
}
