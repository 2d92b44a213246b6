/*
 * Shortens chart amounts: the value is truncated to a whole number, three digits are dropped while
 * it reaches a million, and a magnitude letter follows, so 12,345,678.9 gives the formatted 12345
 * plus "k".
 */
package ynab.overview.tabs.reports.individual.networth.ui

import app.currency.CurrencyFormatter
import kotlin.math.abs

class CompactAmountFormatter(private val amountFormatter: CurrencyFormatter) {

    private var suffixes: Array<String?> = arrayOf("", "k", "m", "b", "t")

    fun abbreviate(value: Float): String {
        var power: Int
        var digits: Long = value.toLong()

        power = 0
        while (abs(digits) >= 1_000_000L) {
            digits /= 1000
            power += 1
        }

        // Values beyond the known suffixes get no suffix
        val suffix = if (power < 0 || power > suffixes.size - 1) "" else suffixes[power]
        return amountFormatter.formatAmount(digits.toBigDecimal()) + suffix
    }
}
