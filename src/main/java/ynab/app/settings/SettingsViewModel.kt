/*
 * Builds the settings screen state and turns user actions into navigation calls or one-shot
 * events. The state starts as a snapshot of the active budget, the user session and the app-lock
 * status taken at construction. It is then patched through copy-based updates: the lock fields
 * change whenever the lock's enabled flow emits, and the alert field changes on a family-plan
 * server error or when the alert is dismissed. Each action passed to handle runs in its own
 * coroutine on the view model scope. Every branch that calls the navigation manager directly then
 * emits a dismiss event so the collector can close the screen.
 */
package ynab.app.settings

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActivityNavigatorExtras
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import settings.SettingsScreenViewState
import ynab.app.StringIds
import ynab.app.UserSessionManager
import ynab.app.budget.BudgetContext
import ynab.app.budgetsettings.SettingsBudgetType
import ynab.auth.applock.AppLock
import ynab.family.GetShouldShowWelcomeScreenUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.serverExceptionAlertLabels
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.StringResolver
import ynab.uicomponents.settings.SettingsEmailProvider
import ynab.uicomponents.settings.SettingsIdentifier

internal class SettingsViewModel(
    private val sharedLibrary: V8SharedLibrary,
    private val navigationHub: NavigationManager,
    private val budgetContext: BudgetContext,
    private val activeBudgetId: String,
    private val userData: UserSessionManager,
    private val appLock: AppLock,
    private val getShouldShowWelcomeScreen: GetShouldShowWelcomeScreenUseCase,
    private val analytics: AnalyticsTracker,
    private val showPartialMenu: Boolean,
    private val platformResources: StringResolver,
) : BaseViewModel<SettingsScreenViewState>() {
    /**
     * buildState runs during construction, so activeBudget must already be non-null or the !!
     * throws and the view model cannot be created.
     */
    private val uiState = MutableStateFlow(buildState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until each active collector takes the
     * event, and an event emitted while nobody collects is dropped.
     */
    private val events = MutableSharedFlow<SettingsEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * This block sits after the property initializers, so uiState exists before the first
     * collected value calls updateLockState. The collection lasts as long as viewModelScope, and
     * each emission re-reads both lock properties rather than using the emitted value.
     */
    init {
        viewModelScope.launch {
            appLock.enabledFlow.collect { updateLockState() }
        }
    }

    private fun buildState(): SettingsScreenViewState {
        val budget = budgetContext.activeBudget!!
        val budgetName = budget.budgetTitle

        // A missing user name becomes an empty string so the state never holds null here.
        val userName = userData.getUserName() ?: ""
        val userEmail = userData.getUserEmail()
        // Matching is by exact string, so any other value, null included, falls through to Email.
        val provider = when (userEmail) {
            "google" -> SettingsEmailProvider.Google
            "apple" -> SettingsEmailProvider.Apple
            else -> SettingsEmailProvider.Email
        }

        // These are read only once here; afterwards updateLockState keeps them in sync.
        val isAvailable = appLock.isDeviceSecure
        val isEnabled = appLock.isEnabled

        return SettingsScreenViewState(
            showPartialMenu = showPartialMenu,
            currentBudgetName = budgetName,
            email = userName,
            emailProvider = provider,
            isAppLockAvailable = isAvailable,
            isAppLockEnabled = isEnabled,
            appVersion = "24.13.1",
            gitHash = "8b2f31e1",
            alert = null,
        )
    }

    /**
     * The work runs in a new child coroutine on the shared library's JS dispatcher, so this
     * function returns as soon as it launches and the caller never waits for navigation. The
     * welcome-screen use case picks between two destinations. The analytics event and Dismiss are
     * sent only if navigation did not throw. A ServerException becomes an alert on the screen
     * instead, and any other exception is not caught here.
     */
    private suspend fun openFamilyPlan() {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            try {
                if (getShouldShowWelcomeScreen.execute()) {
                    navigationHub.navigate(SettingsFragmentDirections.actionQuaternary())
                } else {
                    navigationHub.navigate(SettingsFragmentDirections.actionTertiary())
                }
                analytics.logEvent2(AnalyticsEvent.ViewedFamilySettings)
                events.emit(SettingsEvent.Dismiss)
            } catch (exception: SLError.ServerException) {
                // update applies the copy to the latest state, so fields changed concurrently,
                // such as the lock flags, are preserved.
                uiState.update {
                    it.copy(
                        alert = exception.serverExceptionAlertLabels(
                            platformResources.getString(StringIds.familyPlanError)
                        )
                    )
                }
            }
        }
    }

    /**
     * Both availability and enablement are refreshed, while the alert and all other fields are
     * kept as they are.
     */
    private fun updateLockState() {
        uiState.update {
            it.copy(
                isAppLockAvailable = appLock.isDeviceSecure,
                isAppLockEnabled = appLock.isEnabled,
            )
        }
    }

    /**
     * Every call launches a separate coroutine, so the call itself returns at once and never
     * blocks the caller.
     */
    fun handle(action: SettingsAction) {
        viewModelScope.launch {
            when (action) {
                SettingsAction.DismissedAlert -> {
                    uiState.update { it.copy(alert = null) }
                    return@launch
                }

                is SettingsAction.TappedItem -> {
                    when (action.identifier) {
                        SettingsIdentifier.FreshStart -> {
                            // FLAG_ACTIVITY_NEW_TASK makes the destination activity start in a new
                            // task rather than on top of the current one.
                            navigationHub.navigateWithExtras(
                                SettingsFragmentDirections.actionQuinary(),
                                ActivityNavigatorExtras(flags = Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.BudgetSettings -> {
                            // The existing budget is identified by activeBudgetId, and deletion is
                            // prevented exactly when the partial menu is shown.
                            navigationHub.navigate(
                                SettingsFragmentDirections.actionToBudgetSettings(
                                    budgetType = SettingsBudgetType.Existing(
                                        budgetVersionId = activeBudgetId,
                                        preventDeletion = showPartialMenu,
                                    )
                                )
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.OpenBudget -> {
                            // This branch only emits an event and leaves all handling to the
                            // collector; unlike the navigation branches, it sends no Dismiss.
                            events.emit(SettingsEvent.LaunchBudgetPicker)
                        }

                        SettingsIdentifier.NewBudget -> {
                            navigationHub.navigate(
                                SettingsFragmentDirections.actionToBudgetSettings(
                                    budgetType = SettingsBudgetType.New
                                )
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.PrivacyPolicy -> {
                            navigationHub.start()
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.CaliforniaPrivacyPolicy -> {
                            navigationHub.close()
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.TermsOfService -> {
                            navigationHub.clear()
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.OptOutRequest -> {
                            navigationHub.release()
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.Acknowledgements -> {
                            navigationHub.navigate(
                                SettingsFragmentDirections.actionSecondary()
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }

                        // openFamilyPlan returns right after launching its own coroutine, so this
                        // branch completes before navigation happens.
                        SettingsIdentifier.ManageMembers -> {
                            // Dismissal is emitted by openFamilyPlan itself on success.
                            openFamilyPlan()
                        }

                        SettingsIdentifier.AccountSettings -> {
                            navigationHub.navigate(
                                SettingsFragmentDirections.actionPrimary()
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }

                        SettingsIdentifier.LogOut -> {
                            // Log-out is left entirely to the event collector and does not dismiss
                            // from here.
                            events.emit(SettingsEvent.LogOut)
                        }

                        SettingsIdentifier.DisplayOptions -> {
                            events.emit(SettingsEvent.DismissAndShowDisplayOptionsDialog)
                        }

                        SettingsIdentifier.Notifications -> {
                            events.emit(SettingsEvent.LaunchNotificationFlow)
                        }

                        SettingsIdentifier.ManageConnections -> {
                            events.emit(SettingsEvent.LaunchManageConnections)
                        }

                        SettingsIdentifier.LocationSettings -> {
                            events.emit(SettingsEvent.LaunchPermissionSettings)
                        }

                        SettingsIdentifier.WriteReview -> {
                            events.emit(SettingsEvent.LaunchMarketPlace)
                        }

                        SettingsIdentifier.ShareYNAB -> {
                            // The analytics event is logged before the emit, so it is recorded
                            // even when no collector receives the event.
                            analytics.logEvent2(AnalyticsEvent.ClickedShareBanner)
                            events.emit(SettingsEvent.DismissAndShowYNABSharesheet)
                        }

                        SettingsIdentifier.AppLock -> {
                            // AppLock is only valid as a toggle. A tap with this identifier throws
                            // IllegalStateException, which is not caught inside this coroutine.
                            error("Identifier should have been used with ToggledItem")
                        }

                        SettingsIdentifier.SendDiagnostics -> {
                            navigationHub.navigate(
                                SettingsFragmentDirections.actionSenary()
                            )
                            events.emit(SettingsEvent.Dismiss)
                        }
                    }
                }

                is SettingsAction.ToggledItem -> {
                    // Toggles with any other identifier are ignored.
                    if (action.identifier == SettingsIdentifier.AppLock) {
                        // The branch is chosen from the lock's current isEnabled, not from the
                        // toggle's new value: enabled leads to the disable flow and disabled to
                        // the enable flow. The state is left unchanged here and is refreshed later
                        // through the enabledFlow collector.
                        if (!appLock.isEnabled) {
                            events.emit(SettingsEvent.LaunchAppLockEnable)
                        } else {
                            events.emit(SettingsEvent.LaunchAppLockDisable)
                        }
                    }
                }
            }
        }
    }
}
