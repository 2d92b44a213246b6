/*
 * Maps one keypad key onto the calculator obtained through obtainCalculator, then publishes the
 * resulting state whatever the outcome. The returned flag tells the caller whether the key was
 * consumed.
 */
package ynab.overview.keypad

import app.keypad.KeypadKey

// Applies the key to the calculator, publishes the state and reports whether the key was handled.
internal suspend fun KeypadCalculator.processKey(event: KeypadKey): Boolean {
    val handled = when (event) {
        // Cancel leaves the calculator untouched and reports false, but the state is still
        // published below.
        KeypadKey.Cancel -> false
        is KeypadKey.Digit -> {
            obtainCalculator().processDigit(event.digit.toString())
            true
        }
        KeypadKey.Backspace -> {
            obtainCalculator().processBackspace()
            true
        }
        is KeypadKey.Operator -> {
            when (event.operator) {
                '+' -> {
                    obtainCalculator().processPlus()
                    true
                }

                '-' -> {
                    obtainCalculator().processMinus()
                    true
                }

                '=' -> {
                    // The '=' operator and the Done key both trigger the same calculate step.
                    obtainCalculator().calculate()
                    true
                }

                else -> false
            }
        }

        KeypadKey.Done -> {
            obtainCalculator().calculate()
            true
        }
    }
    // This runs for every key, handled or not, so observers get a state update even after Cancel.
    publishState()
    return handled
}
