/*
 * Converts longs holding thousandths to and from BigDecimal (12340 ↔ 12.340), or rescales them, as
 * 12340 at two places gives 1234.
 */
package app.currency

import java.math.BigDecimal

internal object AmountConverter {
    fun toDecimal(unscaledBalance: Long): BigDecimal = BigDecimal(unscaledBalance).movePointLeft(3)

    fun toUnscaled(enteredAmount: BigDecimal): Long = enteredAmount.setScale(3).movePointRight(3).longValueExact()

    fun toScaledUnits(storedAmount: Long, decimalPlaces: Int): Long = BigDecimal(storedAmount).movePointLeft(3 - decimalPlaces).toLong()
}
