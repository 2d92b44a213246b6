/*
 * Wraps a keypad key press as the action the view model dispatches.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

import app.keypad.KeypadKey

sealed interface SetTargetAmountAction {
    class KeypadAction(val event: KeypadKey) : SetTargetAmountAction
}
