package ynab.app.equation

import app.currency.CurrencyFormatter

/** Transforms an equation into a format ready to display to the user */
class EquationFormatter(
    private val amountFormatter: CurrencyFormatter,
    private val multiLine: Boolean = false,
    private val omitMinusZero: Boolean = true
) {
    /**
     * @param equation the equation to format
     * @return the equation's total together with its formatted text
     */
    fun format(equation: Equation): FormattedEquation = FormattedEquation(
        equation.total,
        equation.format(amountFormatter, multiLine, omitMinusZero)
    )
}

/** The equation as the amount field shows it */
fun formatForDisplay(equation: Equation, amountFormatter: CurrencyFormatter): String =
    EquationFormatter(amountFormatter).format(equation).formattedValue
