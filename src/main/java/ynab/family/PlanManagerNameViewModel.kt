/*
 * Drives the plan manager name screen by holding its state in a StateFlow that the UI observes:
 * the state starts empty and is filled by a load on jsDispatcher. Each action passed to handle
 * runs in its own coroutine on that dispatcher. Every action first finds its backing model by
 * identifier, reloading the state once if the model is missing. Name edits write into that model
 * and then re-read the state. Submits set a busy flag, show the first validation error as an
 * alert, and navigate forward only when there are no errors.
 */
package ynab.family

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.FamilyPlanManagerNameViewStateModel
import ynab.sharedlibrary.v8.FormTextFieldViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModel

class PlanManagerNameViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val getPlanManagerNameViewState: GetPlanManagerNameViewStateUseCase,
    private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
    private val navigationHub: NavigationManager
) : BaseViewModel<PlanManagerNameViewState>() {

    /**
     * Collectors get this empty value until the initial load in init replaces it.
     */
    private val mutableStateFlow = MutableStateFlow(PlanManagerNameViewState.empty)

    val stateFlow: StateFlow<PlanManagerNameViewState> = mutableStateFlow.asStateFlow()

    init {
        viewModelScope.launch(jsDispatcher) {
            val state = getPlanManagerNameViewState.execute()

            mutableStateFlow.value = PlanManagerNameViewState(state, null, false)
        }
    }

    fun handle(action: EditNameAction) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                EditNameAction.DismissedAlert -> clearErrors()
                is EditNameAction.PressedSubmit -> submitName(action)
                is EditNameAction.UpdatedName -> updateTextField(action)
            }
        }
    }

    private fun clearErrors() {
        resetFormState()
    }

    private fun resetFormState() {
        mutableStateFlow.update {
            it.copy(alert = null)
        }
    }

    private suspend fun submitName(action: EditNameAction.PressedSubmit) {
        val nameViewStateModel = safeViewStateModelForIdentifier(action.identifier) as FamilyPlanManagerNameViewStateModel

        // NonCancellable lets the flag reset and navigation finish even if viewModelScope is
        // cancelled mid-submit, so submitting never stays true.
        withContext(NonCancellable) {
            mutableStateFlow.update {
                it.copy(submitting = true)
            }

            val errors = nameViewStateModel.submit()
            setValidationErrors(errors)

            mutableStateFlow.update {
                it.copy(submitting = false)
            }

            // When there are errors, the alert set above stays on screen until a DismissedAlert
            // action clears it.
            if (!errors.hasErrors) {
                val direction = PlanManagerNameDirections.actionToNextScreen()
                navigationHub.navigate(direction)
            }
        }
    }

    private suspend fun updateTextField(action: EditNameAction.UpdatedName) {
        val nameViewStateModel = safeViewStateModelForIdentifier(action.identifier) as FormTextFieldViewStateModel

        nameViewStateModel.setText(action.name)

        // The state is re-read after setText so the observed state reflects the model's new text
        // rather than the old snapshot.
        mutableStateFlow.update {
            val state = getPlanManagerNameViewState.execute()

            it.copy(state = state)
        }
    }

    // When no model is found, the view state is reloaded before looking it up a second time.
    private suspend fun safeViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        // A first miss triggers one reload, and a second miss returns null.
        var viewStateModel = getFamilyViewStateModel.execute(identifier)
        if (viewStateModel != null) {
            return viewStateModel
        }

        mutableStateFlow.update {
            val state = getPlanManagerNameViewState.execute()

            it.copy(state = state)
        }

        viewStateModel = getFamilyViewStateModel.execute(identifier)
        return viewStateModel
    }

    private fun setValidationErrors(errors: ValidationErrorCollection) {
        mutableStateFlow.update {
            // Only the first error becomes an alert; an empty collection gives null and clears any
            // earlier alert.
            val error = errors.firstOrNull()
            val alert = error?.let {
                validationErrorAlertLabels(it)
            }

            it.copy(alert = alert)
        }
    }
}
