/*
 * Routes a legacy keypad event to the calculator and returns the follow-up action. Digit,
 * operator, backspace and equals events change the calculator and then report its equation through
 * AmountUpdated, while Done leaves the calculator alone and asks for the amount to lose focus.
 */
package ynab.app.transaction

import keypad.KeypadValue
import ynab.app.edit.LegacyKeypad
import ynab.app.equation.getEquation

internal suspend fun TransactionWorkflowScope.handleKeypadInput(
    action: Action.KeypadInput
): Action {
    return when (val event = action.event) {
        is LegacyKeypad.KeypadEvent.Digit -> {
            // The digit goes to the calculator as text, so 7 is sent as "7".
            calculator.processDigit(event.digit.toString())
            TransactionAction.AmountUpdated(calculator.getEquation())
        }

        is LegacyKeypad.KeypadEvent.Op -> {
            // Each of the two operator values maps to one calculator call.
            when (event.op) {
                KeypadValue.NumberValue -> {
                    calculator.processPlus()
                }

                KeypadValue.ExpressionValue -> {
                    calculator.processMinus()
                }
            }
            TransactionAction.AmountUpdated(calculator.getEquation())
        }

        LegacyKeypad.KeypadEvent.Backspace -> {
            calculator.processBackspace()
            TransactionAction.AmountUpdated(calculator.getEquation())
        }

        LegacyKeypad.KeypadEvent.Equals -> {
            // Equals evaluates first, so the equation read next reflects that evaluation.
            calculator.calculate()
            TransactionAction.AmountUpdated(calculator.getEquation())
        }

        LegacyKeypad.KeypadEvent.Done -> {
            Action.AmountFocus(AmountFocusType.UNFOCUS)
        }
    }
}
