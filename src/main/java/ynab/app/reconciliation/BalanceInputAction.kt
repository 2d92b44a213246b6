package ynab.app.reconciliation

import ynab.app.edit.LegacyKeypad

/**
 * Inputs to balance entry: either a forwarded keypad event or a change of sign.
 */
sealed class BalanceInputAction {
    class KeypadEvent(val event: LegacyKeypad.KeypadEvent) : BalanceInputAction()
    class SignChanged(val sign: Boolean) : BalanceInputAction()
}
