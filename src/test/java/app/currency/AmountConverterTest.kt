package app.currency

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class AmountConverterTest {

    @Test
    fun storedThousandthsConvertBothWays() {
        assertEquals(BigDecimal("12.345"), AmountConverter.toDecimal(12345))
        assertEquals(-1500L, AmountConverter.toUnscaled(BigDecimal("-1.5")))
    }

    @Test
    fun scaledUnitsTruncateTheExtraDigit() {
        assertEquals(1234L, AmountConverter.toScaledUnits(12345, 2))
        assertEquals(12L, AmountConverter.toScaledUnits(12345, 0))
    }
}
