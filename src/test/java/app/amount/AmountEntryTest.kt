package app.amount

import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class AmountEntryTest {

    private val dollars = CurrencyFormatter(CurrencyFormat("USD", "", 2, ".", true, ",", "$", true))

    @Test
    fun keypadDigitsBuildTheAmountInTheCurrencysDecimalPlaces() {
        val entry = AmountEntry(dollars, initialAmount = -12345)
        entry.pressFive()
        assertEquals(-123450L, entry.toAmount().value)
        entry.backspace()
        entry.backspace()
        assertEquals(-1230L, entry.toAmount().value)
    }

    @Test
    fun firstDigitAfterNormalizeReplacesTheAmountWhenClearingOnEdit() {
        val entry = AmountEntry(dollars, initialAmount = 5000, clearOnEdit = true)
        entry.normalize()
        entry.pressThree()
        assertEquals(30L, entry.toAmount().value)
    }

    @Test
    fun pasteKeepsOnlyDigitsAndTheDecimalSeparator() {
        val entry = AmountEntry(dollars)
        entry.pasteFromClipboard("$1,234.5")
        assertEquals(1234500L, entry.toAmount().value)
        entry.pasteFromClipboard("no number")
        assertEquals(1234500L, entry.toAmount().value)
    }
}
