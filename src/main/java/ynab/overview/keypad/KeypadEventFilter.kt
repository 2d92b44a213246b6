package ynab.overview.keypad

import app.keypad.KeypadKey

/**
 * Classifies keypad keys.
 */
object KeypadEventFilter {

    /**
     * Determines if a key is a special key (backspace, digit or operator).
     *
     * @return true if the key is a special key
     */
    fun isSpecialKey(key: KeypadKey): Boolean  {
        // Done and Cancel return false. Every other key counts as special.
        return isSpecialKeyType(key)
    }

    /**
     * Checks if key is a special key type.
     */
    private fun isSpecialKeyType(key: KeypadKey): Boolean = when (key) {
        // This `when` has no else branch, so a new KeypadKey subtype will not compile until it is
        // classified here.
        KeypadKey.Backspace -> true
        is KeypadKey.Digit -> true
        is KeypadKey.Operator -> true
        KeypadKey.Done -> false
        KeypadKey.Cancel -> false
    }
}
