package ynab.app.util

import app.currency.CurrencyFormatter
import ynab.app.equation.Equation
import ynab.sharedlibrary.v8.ThemedCurrencyAmount
import ynab.sharedlibrary.v8.copy

/**
 * Only amount and formattedAmount are replaced. Every other field is copied as it is. Unless
 * [keepZeroValueEquation] is set, a leading minus before a zero amount is left out.
 */
fun ThemedCurrencyAmount.copyWithEquation(equation: Equation, budgetContext: CurrencyFormatter, keepZeroValueEquation: Boolean): ThemedCurrencyAmount {
    return copy(amount = equation.total, formattedAmount = equation.format(budgetContext, omitMinusZero = !keepZeroValueEquation))
}
