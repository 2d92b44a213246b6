package ynab.overview.keypad

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Supplies a fresh [MutableSharedFlow] with default settings.
 */
internal object KeypadEventFlowHolder {
    /**
     * Each call returns a new flow with no replay, so unobserved emissions are lost.
     */
    fun events(): MutableSharedFlow<Unit> = MutableSharedFlow()
}
