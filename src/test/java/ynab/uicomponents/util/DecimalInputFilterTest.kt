package ynab.uicomponents.util

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Test

class DecimalInputFilterTest {

    private fun DecimalInputFilter.text(input: String) = filter(TextFieldValue(input)).text

    @Test
    fun amountsKeepTheirDecimalPlacesAndLoseSignsAndLeadingZeros() {
        val filter = DecimalInputFilter(2, allowDecimalSeparator = true)
        assertEquals("12.34", filter.text("12,345"))
        assertEquals("15", filter.text("-1 5"))
        assertEquals("7", filter.text("007"))
    }

    @Test
    fun aLeadingSeparatorGetsAZeroAndTheCursorMovesToTheEnd() {
        val result = DecimalInputFilter(2, allowDecimalSeparator = true).filter(TextFieldValue(".5", TextRange(2)))
        assertEquals("0.5", result.text)
        assertEquals(TextRange(3), result.selection)
    }

    @Test
    fun separatorsAreDroppedWhenTheCurrencyHasNoDecimalsAndBadInputKeepsTheLastValue() {
        val filter = DecimalInputFilter(0, allowDecimalSeparator = false)
        assertEquals("15", filter.text("1.5"))
        assertEquals("15", filter.text("1,5"))
        assertEquals("15", filter.text("15x"))
        assertEquals("", filter.text(""))
    }
}
