package ynab.overview.keypad

import app.keypad.KeypadKey
import ynab.shared_library_ui.UiAction

/**
 * Base class for actions that the keypad can process.
 */
sealed class KeypadAction {
    /** Key press on the keypad */
    class KeyPress(
        val event: KeypadKey,
    ) : KeypadAction() {
        /**
         * These are plain classes rather than data classes. Equality stays by identity, and
         * toString is overridden so the action shows up readably in logs.
         */
        override fun toString(): String = "KeyPress($event)"
    }

    /** View state actions */
    class ViewStateInteraction(
        val viewStateAction: UiAction,
    ) : KeypadAction() {
        override fun toString(): String = "ViewStateInteraction($viewStateAction)"
    }
}
