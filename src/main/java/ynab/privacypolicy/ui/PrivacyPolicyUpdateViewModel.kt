/*
 * Turns screen actions into effects: ACCEPT records the agreement and then emits PolicyAccepted,
 * while SHOW_POLICY starts navigation. Events go out through a read-only shared flow.
 */
package ynab.privacypolicy.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import app.privacypolicy.PolicyAgreementSync

internal class PrivacyPolicyUpdateViewModel(
    private val privacyPolicyAcceptanceChecker: PolicyAgreementSync,
    private val navigationHub: NavigationManager
) : ViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped.
     */
    private val events = MutableSharedFlow<PolicyEvent>()

    val eventFlow = events.asSharedFlow()

    fun handle(action: PrivacyPolicyUpdateAction) {
        when (action) {
            PrivacyPolicyUpdateAction.ACCEPT -> {
                viewModelScope.launch {
                    // The event is emitted only after recordAgreement returns; if that call
                    // throws, nothing is emitted and the screen stays open.
                    privacyPolicyAcceptanceChecker.recordAgreement()
                    events.emit(PolicyEvent.PolicyAccepted)
                }
            }
            PrivacyPolicyUpdateAction.SHOW_POLICY -> {
                // Called directly rather than in a coroutine, so it runs on the caller's thread.
                navigationHub.start()
            }
        }
    }
}
