package ynab.app.equation

import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import keypad.KeypadAmount
import keypad.KeypadValue
import org.junit.Assert.assertEquals
import org.junit.Test

class EquationTest {

    private val dollars = CurrencyFormatter(CurrencyFormat("USD", "", 2, ".", true, ",", "$", true))

    @Test
    fun anAmountShowsItsSignOnlyWhenItIsAnOutflow() {
        assertEquals("\u2212$12.50", Equation.of(-12500).format(dollars))
        assertEquals("$12.50", Equation.of(12500).format(dollars))
        assertEquals("$0.00", Equation.of(0).format(dollars, omitMinusZero = true))
    }

    @Test
    fun aCalculationKeepsItsOperatorsOnOneLineOrEachOnItsOwn() {
        val sum = Equation(listOf(KeypadValue.ExpressionValue, KeypadAmount(10000), KeypadValue.NumberValue, KeypadAmount(2500)), -7500)
        assertEquals("\u2212$10.00 + $2.50", sum.format(dollars))
        assertEquals("\u2212$10.00\n+$2.50", sum.format(dollars, multiLine = true))
        assertEquals(true, sum.isComplex())
    }
}
