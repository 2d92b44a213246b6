package ynab.overview.keypad

import kotlinx.coroutines.flow.Flow
import ynab.sharedlibrary.v8.ValidationError

/**
 * Interface for keypad processors that handle keypad actions and maintain state.
 */
interface KeypadProcessor {
    /**
     * Flow of state changes.
     */
    val states: Flow<KeypadState>

    /**
     * Flow of validation errors for error messaging.
     */
    val validationErrors: Flow<ValidationError>

    /**
     * Processes a keypad action (key press or view state interaction) and produces a new state.
     *
     * @param action The keypad action to process
     * @param state The current keypad state
     * @return The new keypad state after processing the action
     */
    suspend fun process(action: KeypadAction, state: KeypadState): KeypadState
}
