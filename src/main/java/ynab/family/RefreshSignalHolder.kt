package ynab.family

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The flow has no replay and no initial value, so a collector does not
 * receive a refresh signal immediately at observation
 */
object RefreshSignalHolder {
    // Returns a new flow on each call.
    fun signals(): MutableSharedFlow<Unit> = MutableSharedFlow()
}
