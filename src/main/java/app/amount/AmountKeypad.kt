/*
 * Translates each legacy keypad event into at most one AmountEntry call. Digit events call the
 * matching press method; '0' goes through pressZero, which ignores it while the buffer is zero.
 * Backspace forwards to backspace. Done, Equals and operator events change nothing here.
 */
package app.amount

import ynab.app.edit.LegacyKeypad

/**
 * Wires `LegacyKeypad` events into `AmountEntry` actions:
 * - digits → pressN
 * - backspace → backspace
 * - done/equals/operators → no-op
 */
fun applyKeyEvent(
    amountBuffer: AmountEntry,
    event: LegacyKeypad.KeypadEvent,
) {
    // A digit character outside '0' to '9' matches no inner branch and is ignored.
    when (event) {
        is LegacyKeypad.KeypadEvent.Digit ->
            when (event.digit) {
                '0' -> amountBuffer.pressZero()
                '1' -> amountBuffer.pressOne()
                '2' -> amountBuffer.pressTwo()
                '3' -> amountBuffer.pressThree()
                '4' -> amountBuffer.pressFour()
                '5' -> amountBuffer.pressFive()
                '6' -> amountBuffer.pressSix()
                '7' -> amountBuffer.pressSeven()
                '8' -> amountBuffer.pressEight()
                '9' -> amountBuffer.pressNine()
            }
        LegacyKeypad.KeypadEvent.Backspace -> amountBuffer.backspace()
        LegacyKeypad.KeypadEvent.Done,
        LegacyKeypad.KeypadEvent.Equals,
        is LegacyKeypad.KeypadEvent.Op -> Unit
    }
}
