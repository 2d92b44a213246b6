/*
 * Holds the entered amount and its display text, taken from a formatted equation's value and
 * formattedValue.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

import ynab.app.equation.FormattedEquation

data class SetTargetAmountViewState(val amount: Long, val formattedAmount: String) {
    companion object {
        fun fromEquation(formattedEquation: FormattedEquation): SetTargetAmountViewState =
            SetTargetAmountViewState(formattedEquation.value, formattedEquation.formattedValue)
    }
}
