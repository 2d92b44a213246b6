/*
 * Drives a family welcome screen by loading its state from a FamilyManager and republishing a
 * fresh welcome view state after every user action. The manager is lateinit and set in the init
 * coroutine, so the handlers, which read it, depend on that coroutine having run first. Each
 * action is routed to a handler that resolves a view state model by identifier, acts on it, and
 * copies the manager's latest welcome state into the flow. A successful start navigates on by
 * role.
 */
package ynab.family

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import ynab.sharedlibrary.v8.AlertCardViewStateModel
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyWelcomeViewStateModel
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal class WelcomeViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val factory: FamilyFactory,
    private val navigationHub: NavigationManager,
) : ViewModel() {
    /**
     * Holds the empty state until the init coroutine replaces it with loading set to false.
     */
    private val mutableState = MutableStateFlow(WelcomeViewState.getEmpty())
    private lateinit var manager: FamilyManager

    val state: StateFlow<WelcomeViewState> = mutableState

    init {
        viewModelScope.launch(jsDispatcher) {
            manager = factory.getOrCreateManager()
            val welcomeViewState = manager.getWelcomeViewState()
            mutableState.value = WelcomeViewState(
                state = welcomeViewState,
                loading = false,
                sendingEmail = false,
            )
        }
    }

    fun handle(action: WelcomeAction) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                is WelcomeAction.AlertCardAction -> handleAlertAction(action)
                is WelcomeAction.MemberSelected -> handleStartAction(action)
                is WelcomeAction.ActionSelected -> handleButtonAction(action)
            }
        }
    }

    private suspend fun handleAlertAction(action: WelcomeAction.AlertCardAction) {
        // Only the lookup and cast matter here, since the result is discarded; a null or non-alert
        // result throws, which ends this launch.
        safeViewStateModelForIdentifier(action.identifier) as AlertCardViewStateModel
        // The update lambda can rerun if the flow changes concurrently, so getWelcomeViewState may
        // be called more than once.
        mutableState.update {
            val welcomeViewState = manager.getWelcomeViewState()
            it.copy(
                state = welcomeViewState
            )
        }
    }

    private suspend fun handleButtonAction(action: WelcomeAction.ActionSelected) {
        val viewStateModel = safeViewStateModelForIdentifier(action.identifier) as ButtonViewStateModel
        viewStateModel.pressed()
        mutableState.update {
            val welcomeViewState = manager.getWelcomeViewState()
            it.copy(
                state = welcomeViewState
            )
        }
        // For a send-verification action, sendingEmail stays true while the email is sent, using
        // the identifier of the welcome state just refreshed above.
        if (action.action == ViewStateModelActionDescriptor.SendEmailVerification) {
            mutableState.update { it.copy(sendingEmail = true) }
            val identifier = mutableState.value.state.identifier
            val welcomeViewStateModel = safeViewStateModelForIdentifier(identifier) as FamilyWelcomeViewStateModel
            welcomeViewStateModel.sendVerificationEmail()
            mutableState.update {
                val welcomeViewState = manager.getWelcomeViewState()
                it.copy(
                    state = welcomeViewState,
                    sendingEmail = false,
                )
            }
        }
    }

    private suspend fun handleStartAction(action: WelcomeAction.MemberSelected) {
        val viewStateModel = safeViewStateModelForIdentifier(action.identifier) as FamilyWelcomeViewStateModel
        // Loading is true only while getStarted runs, and the next update clears it together with
        // the state refresh.
        mutableState.update { it.copy(loading = true) }
        viewStateModel.getStarted()
        val newState = mutableState.updateAndGet {
            val welcomeViewState = manager.getWelcomeViewState()
            it.copy(
                state = welcomeViewState,
                loading = false,
            )
        }
        // Navigation happens only when the refreshed state has no error alert card; otherwise the
        // user stays on this screen and sees that alert.
        if (newState.state.errorAlertCardViewState == null) {
            if (manager.isCurrentUserThePlanManager) {
                navigationHub.navigate(FamilyNavigation.planManagerDirections())
            } else {
                navigationHub.navigate(FamilyNavigation.memberDirections())
            }
        }
    }

    /**
     * Returns null only when the identifier is still unknown after one refresh; the callers' casts
     * then throw.
     */
    private suspend fun safeViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val viewStateModel = manager.getViewStateModelForIdentifier(identifier)
        if (viewStateModel != null) return viewStateModel
        // Model not found: refresh the welcome state, then look it up once more.
        mutableState.update {
            val welcomeViewState = manager.getWelcomeViewState()
            it.copy(state = welcomeViewState)
        }
        return manager.getViewStateModelForIdentifier(identifier)
    }
}
