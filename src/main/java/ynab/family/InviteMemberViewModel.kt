/*
 * Runs the invite-a-family-member screen. It loads a view state, then sends each user action to a
 * child view-state model inside a shared FamilyInviteMemberViewStateModel, found by identifier.
 * After every handler changes that child, it copies model.getState() into mutableState, which the
 * UI reads through state. All work runs on jsDispatcher in viewModelScope, and the init load must
 * finish before handle runs, because model is lateinit. A clean submit emits on familyDataSync,
 * and closing the sent-invite alert navigates away and may reset the in-app review trigger.
 */
package ynab.family

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import app.navigation.NavigationManager
import app.triggers.Trigger
import app.triggers.TriggerEvaluator
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.CheckboxItemViewStateModel
import ynab.sharedlibrary.v8.FamilyInviteMemberViewStateModel
import ynab.sharedlibrary.v8.FormTextFieldViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal class InviteMemberViewModel(
  private val jsDispatcher: CoroutineDispatcher,
  private val getInviteMemberViewState: GetInviteMemberViewStateUseCase,
  private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
  private val navigationHub: NavigationManager,
  private val familyDataSync: MutableSharedFlow<Unit>,
  private val inAppReview: TriggerEvaluator,
) : BaseViewModel<InviteMemberUiState>() {

  /**
   * Set only once the init coroutine resolves it from the loaded view state's identifier, so any
   * access before that throws.
   */
  private lateinit var model: FamilyInviteMemberViewStateModel
  /**
   * Starts as EMPTY so collectors have a value before the first load completes.
   */
  private val mutableState = MutableStateFlow(InviteMemberUiState.EMPTY)
  val state: StateFlow<InviteMemberUiState> = mutableState.asStateFlow()

  init {
    viewModelScope.launch(jsDispatcher) {
      val viewState = getInviteMemberViewState.execute()
      // Replaces the whole UI state, so alert and submitting start cleared. The identifier read on
      // the next line comes from this value.
      mutableState.value = InviteMemberUiState(state = viewState, alert = null, submitting = false)
      model =
        getFamilyViewStateModel.execute(mutableState.value.state.identifier) as FamilyInviteMemberViewStateModel
    }
  }

  fun handle(action: InviteMemberAction) {
    viewModelScope.launch(jsDispatcher) {
      when (action) {
        is InviteMemberAction.PressedAlertButton -> handleButton(action)
        is InviteMemberAction.ToggledBudgetSelection -> handleCheckbox(action)
        is InviteMemberAction.UpdatedName -> handleFormField(action)
        is InviteMemberAction.UpdatedEmail -> handleTextField(action)
        is InviteMemberAction.PressedSubmit -> submitInvite()
        InviteMemberAction.DismissedAlert -> resetSubmitting()
      }
    }
  }

  private suspend fun handleButton(action: InviteMemberAction.PressedAlertButton) {
    val buttonViewStateModel =
      model.getViewStateModelForIdentifier(action.identifier) as ButtonViewStateModel

    // Read before pressed() so the check reflects whether the alert card was showing when the
    // button was tapped, not after the press changes the model.
    val modalPresented = mutableState.value.state.inviteSentAlertCardViewState != null

    buttonViewStateModel.pressed()
    mutableState.update { it.copy(state = model.getState()) }

    when (action.actionDescriptor) {
      ViewStateModelActionDescriptor.CloseModal -> {
        if (modalPresented) {
          navigationHub.navigate(InviteMemberDirections.action())
          // Resets only when evaluate reports that the MemberInvited trigger fired.
          if (inAppReview.evaluate(Trigger.MemberInvited)) {
            inAppReview.reset()
          }
        }
      }
      else -> Unit
    }
  }

  private suspend fun handleCheckbox(action: InviteMemberAction.ToggledBudgetSelection) {
    val viewState =
      model.getViewStateModelForIdentifier(action.identifier) as CheckboxItemViewStateModel
    viewState.select()
    mutableState.update { it.copy(state = model.getState()) }
  }

  /**
   * Works the same way as handleFormField, using the email text instead of the name.
   */
  private suspend fun handleTextField(action: InviteMemberAction.UpdatedEmail) {
    val viewStateModel =
      model.getViewStateModelForIdentifier(action.identifier) as FormTextFieldViewStateModel
    viewStateModel.setText(action.email)
    mutableState.update { it.copy(state = model.getState()) }
  }

  private suspend fun handleFormField(action: InviteMemberAction.UpdatedName) {
    val viewStateModel =
      model.getViewStateModelForIdentifier(action.identifier) as FormTextFieldViewStateModel
    viewStateModel.setText(action.name)
    mutableState.update { it.copy(state = model.getState()) }
  }

  /**
   * Clears only the alert, since submitting is already false once submitInvite returns.
   */
  private fun resetSubmitting() = clearSubmitting()

  private suspend fun submitInvite() =
    withContext(NonCancellable) {
      mutableState.update { it.copy(submitting = true) }
      val validationErrors = model.submit()
      applyValidationErrors(validationErrors)

      mutableState.update { it.copy(state = model.getState(), submitting = false) }
      // Sync is signalled only when submit returned no errors. A failed submit keeps the alert set
      // by applyValidationErrors.
      if (!validationErrors.hasErrors) {
        familyDataSync.emit(Unit)
      }
    }

  private fun applyValidationErrors(validationErrors: ValidationErrorCollection) {
    // Only the first error is shown. An empty collection gives a null alert, which clears any
    // earlier one.
    val alertValidationError = validationErrors.firstOrNull()

    mutableState.update { it.copy(alert = alertValidationError?.let(::validationErrorAlertLabels)) }
  }

  private fun clearSubmitting() {
    mutableState.update { it.copy(alert = null) }
  }
}
