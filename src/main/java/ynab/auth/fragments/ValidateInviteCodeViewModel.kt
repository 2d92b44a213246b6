/*
 * Validates a stored family-invite code as soon as the view model is created, then either shows an
 * error alert or navigates onward. The result of `validateFamilyInvite` is first handed to
 * `authContext`. An error alert, if present, moves `state` from Loading to Content. Otherwise the
 * user may be signed out and is then routed to accept-invite or select-path. Alert-card actions
 * from the UI come in through `dispatch` and either cancel the flow or go to log in.
 */
package ynab.auth.fragments

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthService
import ynab.auth.navigation.AuthNavigationHub
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal class ValidateInviteCodeViewModel(
    private val authContext: AuthContext,
    private val authService: AuthService,
    private val navigationHub: AuthNavigationHub,
    private val jsDispatcher: CoroutineDispatcher
) : BaseViewModel<ViewState>() {

    /**
     * State starts as Loading and changes only when validation returns an error alert; on success
     * the screen navigates away while still in Loading.
     */
    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    init {
        // Validation starts in `init`, so it runs once per view model instance without any call
        // from the UI.
        validateInviteCode()
    }

    fun dispatch(action: AlertCardAction) {
        when (action) {
            AlertCardAction.DismissedAlertCard -> handleDismissAlertCard()
            is AlertCardAction.PressedAlertCardButton -> handlePressedAlertCardButton(action.action)
        }
    }

    private fun handleDismissAlertCard() {
        // This runs on the scope's default dispatcher, unlike the button handler and validation,
        // which use `jsDispatcher`.
        viewModelScope.launch {
            navigationHub.cancel()
        }
    }

    private fun handlePressedAlertCardButton(action: ViewStateModelActionDescriptor) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                ViewStateModelActionDescriptor.CloseModal -> navigationHub.cancel()
                ViewStateModelActionDescriptor.LogIn -> navigationHub.navigate(ValidateInviteDirections.logIn())
                else -> Timber.wtf("Unexpected action descriptor $action.")
            }
        }
    }

    private fun validateInviteCode() {
        viewModelScope.launch(jsDispatcher) {
            // Throws IllegalArgumentException inside the coroutine if no invite code is stored on
            // the auth context.
            val token = requireNotNull(authContext.acceptInviteCode)
            val response = authService.validateFamilyInvite(token)

            // The context is updated before the error check, so it receives the response in both
            // the error and success branches.
            authContext.applyFamilyInviteValidation(response)
            val errorAlert = response.errorAlertViewState
            when {
                errorAlert != null -> {
                    mutableState.value = ViewState.Content(errorAlert)
                }
                else -> {
                    // On the success path an invite is required; a null here throws instead of
                    // navigating.
                    requireNotNull(response.familyInvite)
                    if (response.needsSignOut) {
                        // Sign-out completes before any navigation below, because both run in
                        // order in the same coroutine.
                        authService.signOut()
                    }

                    // For example, if both `needsSignOut` and `shouldHaveUserJoinWithNewAccount`
                    // are true, the user is signed out and then sent to accept-invite with
                    // `useExistingAccount` set to false.
                    if (response.shouldHaveUserJoinWithNewAccount) {
                        navigationHub.navigate(ValidateInviteDirections.acceptInvite(useExistingAccount = false))
                    } else {
                        navigationHub.navigate(ValidateInviteDirections.selectInvitePath())
                    }
                }
            }
        }
    }
}
