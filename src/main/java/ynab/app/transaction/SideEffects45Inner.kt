/*
 * Parses a pasted clipboard entry into the amount and writes the amount's resulting value into the
 * calculator.
 */
package ynab.app.transaction

import app.amount.AmountEntry
import ynab.sharedlibrary.v8.MobileCalculator

internal suspend fun sideEffects45Inner(amount: AmountEntry, it: MobileCalculator, value: Action.PasteAmount) {
    val calculator = it

    // Inflow is set only when the calculator's initial sign behavior is exactly "inflow"; any
    // other result sets it false.
    amount.inflow = calculator.getInitialSignBehavior() == "inflow"
    amount.pasteFromClipboard(value.clipboardEntry)
    val amountCents = amount.toAmount().value
    calculator.setValue(amountCents)
}
