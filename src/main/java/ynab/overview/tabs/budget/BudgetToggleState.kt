/*
 * Holds the budget toggle's enabled flag in a StateFlow seeded from storage and writes every
 * change back to storage.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BudgetToggleState(private val storage: BudgetToggleStorage) {

    private val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(storage.isEnabled)

    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()

    fun setEnabledState(enabled: Boolean) {
        enabledState.value = enabled
        storage.isEnabled = enabled
    }

    fun toggle(): Boolean {
        // Returns the new state, e.g. true becomes false, and that same value is emitted and
        // stored.
        return (!enabledState.value).also { newState ->
            setEnabledState(newState)
        }
    }
}
