/*
 * Runs help-request submission in viewModelScope and publishes its progress as a StateFlow. The
 * state goes Default, then Sending, then Submitted with the outcome. It stays there until
 * resultSubmitted sets it back to Default.
 */
package ynab.app.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ContactViewModel(
    private val sendHelpRequestUseCase: SendHelpRequestUseCase
) : ViewModel() {

    private val mutableState = MutableStateFlow<HelpRequestState>(HelpRequestState.Default)
    val state: StateFlow<HelpRequestState> = mutableState

    fun resultSubmitted() {
        viewModelScope.launch {
            mutableState.emit(HelpRequestState.Default)
        }
    }

    fun sendHelpRequest(includeDatabases: Boolean, message: String) {
        viewModelScope.launch {
            mutableState.emit(HelpRequestState.Sending)

            // Any Throwable from the use case is logged and counts as a failure, so Submitted is
            // always emitted.
            val isSuccessful = try {
                sendHelpRequestUseCase.execute(includeDatabases, message)

                true
            } catch (e: Throwable) {
                Timber.e(e, "Submission failed")
                false
            }

            mutableState.emit(HelpRequestState.Submitted(isSuccessful))
        }
    }
}
