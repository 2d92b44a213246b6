/*
 * Handles actions from the account widget. A close request optionally syncs budget data through
 * the shared library on its JS dispatcher, then emits a close event on a shared flow for the UI to
 * collect.
 */
package ynab.app.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.sharedlibrary.v8.V8SharedLibrary

class AccountWidgetViewModel(
    private val sharedLibrary: V8SharedLibrary
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<WidgetEvent>()
    val events: SharedFlow<WidgetEvent> = mutableEvents

    fun dispatch(action: WidgetAction) {
        when (action) {
            is WidgetAction.RequestedClose -> handleRequestedClose(action.shouldSync)
        }
    }

    private fun handleRequestedClose(shouldSync: Boolean) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {

            if (shouldSync) {
                try {
                    sharedLibrary.syncBudgetData()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            mutableEvents.emit(WidgetEvent.CloseWidget)
        }
    }
}
