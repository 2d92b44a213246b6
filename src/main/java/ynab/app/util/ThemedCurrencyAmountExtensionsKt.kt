package ynab.app.util

import app.currency.CurrencyFormatter
import ynab.app.equation.Equation
import ynab.sharedlibrary.v8.ThemedCurrencyAmount
import ynab.sharedlibrary.v8.copy

/**
 * Only amount and equationParts are replaced. Every other field is copied as it is.
 */
fun ThemedCurrencyAmount.copyWithEquation(equation: Equation, amountFormatter: CurrencyFormatter, multiLine: Boolean): ThemedCurrencyAmount {
    return copy(amount = equation.getTotal(), equationParts = equation.formatParts(amountFormatter, multiLine))
}
