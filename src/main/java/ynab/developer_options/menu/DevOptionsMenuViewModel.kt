/*
 * Turns the repository's stream of developer options into a three-group menu state and routes menu
 * actions to a setting change or a navigation event. The state stays null until the first options
 * value arrives. A toggle writes through the repository, so the switch changes only when the
 * options stream emits again. Navigation goes out on events, which has no replay.
 */
package ynab.developer_options.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ynab.developer_options.data.DevOptions
import ynab.developer_options.data.DevOptionsRepository
import ynab.developer_options.menu.DevOptionsAction.NavigateToAddAccountsIntroduction
import ynab.developer_options.menu.DevOptionsAction.NavigateToDevFeatureFlags
import ynab.developer_options.menu.DevOptionsAction.ToggleSkipCategoryWizard
import ynab.developer_options.menu.DevOptionsEvent.LaunchAddAccountsIntroduction
import ynab.developer_options.menu.DevOptionsEvent.LaunchDevFeatureFlags
import ynab.developer_options.menu.DevOptionsMenuItem.MoreOptions
import ynab.developer_options.menu.DevOptionsMenuItem.SwitchableOption

class DevOptionsMenuViewModel(
    private val developerOptionsRepository: DevOptionsRepository,
) : ViewModel() {

    /**
     * Null means no options value has been received yet.
     */
    private val mutableState = MutableStateFlow<DevOptionsMenuViewState?>(null)
    val state: StateFlow<DevOptionsMenuViewState?> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent while nothing
     * collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<DevOptionsEvent>()
    val events: SharedFlow<DevOptionsEvent> = mutableEvents.asSharedFlow()

    /**
     * Collection is tied to viewModelScope, so it stops when the view model is cleared.
     */
    init {
        developerOptionsRepository.options
            .map(::buildMenu)
            .onEach { newState -> mutableState.update { newState } }
            .launchIn(viewModelScope)
    }

    /**
     * Rebuilds the whole menu for each options value; only the switch's isEnabled depends on the
     * input.
     */
    private fun buildMenu(developerOptions: DevOptions) = DevOptionsMenuViewState(
        listOf(
            DevOptionsGroupViewState(
                title = "",
                options = listOf(
                    MoreOptions("Feature Flags", DevOptionsAction.NavigateToDevFeatureFlags),
                ),
            ),
            DevOptionsGroupViewState(
                title = "Onboarding",
                options = listOf(
                    SwitchableOption(
                        label = "Skip Category Wizard by Autofill",
                        action = DevOptionsAction.ToggleSkipCategoryWizard,
                        isEnabled = developerOptions.skipCategoryWizard,
                    ),
                ),
            ),
            DevOptionsGroupViewState(
                title = "Guidance",
                options = listOf(
                    MoreOptions(
                        label = "Launch Add Accounts Introduction",
                        action = DevOptionsAction.NavigateToAddAccountsIntroduction,
                    ),
                ),
            ),
        ),
    )

    private fun toggleSkipCategoryWizard() {
        viewModelScope.launch {
            // Reads the stored value rather than the switch's displayed state, then writes its
            // negation.
            developerOptionsRepository.setSkipCategoryWizard(!developerOptionsRepository.getSkipCategoryWizard())
        }
    }

    /**
     * Covers every DevOptionsAction subtype, and handle returns at once because emitting runs in a
     * launched coroutine.
     */
    fun handle(action: DevOptionsAction) {
        when (action) {
            NavigateToDevFeatureFlags -> viewModelScope.launch {
                mutableEvents.emit(LaunchDevFeatureFlags)
            }

            ToggleSkipCategoryWizard -> toggleSkipCategoryWizard()
            NavigateToAddAccountsIntroduction -> viewModelScope.launch {
                mutableEvents.emit(LaunchAddAccountsIntroduction)
            }
        }
    }
}
