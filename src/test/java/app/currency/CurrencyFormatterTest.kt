package app.currency

import org.junit.Assert.assertEquals
import org.junit.Test

class CurrencyFormatterTest {

    private fun format(symbolFirst: Boolean, decimal: String, group: String, symbol: String, digits: Int = 2) =
        CurrencyFormatter(CurrencyFormat("XXX", "", digits, decimal, symbolFirst, group, symbol, true))

    @Test
    fun usesTheCurrencysSeparatorsAndSymbolPlace() {
        assertEquals("1.234,57€", format(false, ",", ".", "€").formatUnscaled(1234567))
        assertEquals("−$1,234.50", format(true, ".", ",", "$").formatUnscaled(-1234500))
    }

    @Test
    fun flagsDropTheSymbolOrTheFractionOrAddAPlusSign() {
        val dollars = format(true, ".", ",", "$")
        assertEquals("12.35", dollars.formatUnscaled(12346, 0))
        assertEquals("+$12.35", dollars.formatUnscaled(12346, 0x1 or 0x2))
        assertEquals("$12", dollars.formatUnscaled(12346, 0x1 or CurrencyFormatter.MAXIMUM_FRACTION_DIGITS))
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsAFlagCombinationWithoutAFormat() {
        format(true, ".", ",", "$").formatUnscaled(1, 0x2)
    }
}
