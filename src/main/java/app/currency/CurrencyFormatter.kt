/*
 * Formats amounts for one CurrencyFormat by keeping a DecimalFormat for each preset flag
 * combination, built from the default locale's symbols. Construction and any assignment of an
 * unequal currencyFormat rebuild all of them. formatUnscaled turns thousandths into a BigDecimal
 * through AmountConverter. formatAmount then looks up the format by flags and swaps the locale's
 * currency symbol and separators for the currency's own.
 */
package app.currency

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ynab.utils.containsHebrew

class CurrencyFormatter(
    currencyFormat: CurrencyFormat,
) {
    /**
     * Read once from the default locale; patterns use ¤, so DecimalFormat emits this locale
     * currency symbol and formatAmount later replaces it.
     */
    private val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
    /**
     * Keyed by flag bitmask; only the presetFlags combinations ever get an entry.
     */
    private val formatsByFlags = mutableMapOf<Int, DecimalFormat>()

    var currencyFormat: CurrencyFormat = currencyFormat
        set(value) {
            // An equal format keeps the existing DecimalFormats and skips the rebuild.
            if (value != field) {
                field = value
                rebuildFormats()
            }
        }

    /**
     * Sits after the field initializers because rebuildFormats reads symbols, currencyFormat and
     * formatsByFlags.
     */
    init {
        rebuildFormats()
    }

    val decimalPlaces: Int
        get() = currencyFormat.decimalDigits

    /**
     * Null when the currency has no fractional digits, since no separator is ever shown then.
     */
    val decimalSeparator: String?
        get() = if (currencyFormat.decimalDigits > 0) currencyFormat.decimalSeparator else null

    /**
     * With two decimal digits, 12340 becomes 12.340 and prints as 12.34; the default flags equal
     * SHOW_CURRENCY_SYMBOL.
     */
    fun formatUnscaled(amount: Long, flags: Int = NO_MINUS_SIGN): String {
        val bigDecimalAmount = AmountConverter.toDecimal(amount)
        return formatAmount(bigDecimalAmount, flags)
    }

    fun formatAmount(
        amount: BigDecimal,
        flags: Int = NO_MINUS_SIGN,
    ): String {
        val format = formatsByFlags[flags]
        // Any flags value missing from presetFlags, such as MAXIMUM_FRACTION_DIGITS alone, has no
        // format and throws.
        val formatted = format?.format(amount) ?: throw IllegalArgumentException("Invalid flag combination")
        // Locale symbols go through placeholders first so the currency's own separators are not replaced twice
        return formatted
            .replace(symbols.currencySymbol, "cur")
            .replace(symbols.decimalSeparator.toString(), "dec")
            .replace(symbols.groupingSeparator.toString(), "grp")
            .replace("dec", currencyFormat.decimalSeparator)
            .replace("grp", currencyFormat.groupSeparator)
            .replace("cur", currencyFormat.currencySymbol)
    }

    private fun rebuildFormats() {
        presetFlags.forEach { flags ->
            val formatter = DecimalFormat(buildPattern(flags), symbols)
            // The MAXIMUM_FRACTION_DIGITS bit forces zero fraction digits, overriding the
            // pattern's zeros; with two digits, 12.345 prints as 12.
            val fractionDigits = if ((flags and MAXIMUM_FRACTION_DIGITS) == MAXIMUM_FRACTION_DIGITS) 0 else currencyFormat.decimalDigits
            formatter.minimumFractionDigits = fractionDigits
            formatter.maximumFractionDigits = fractionDigits
            formatsByFlags[flags] = formatter
        }
    }

    /**
     * With two digits, symbol first, not Hebrew and flags 0x3, this builds
     * "+¤#,##0.00;−¤#,##0.00".
     */
    private fun buildPattern(flags: Int): String {
        val format =
            buildString {
                append("#,##0")
                if (currencyFormat.decimalDigits > 0) {
                    append(".")
                    append("0".repeat(currencyFormat.decimalDigits))
                }

                // A Hebrew symbol places ¤ on the side opposite to what symbolFirst says, and puts
                // the unsymbolled minus after the number.
                val containsHebrew = currencyFormat.currencySymbol.containsHebrew()
                if (currencyFormat.displaySymbol && (flags and SHOW_CURRENCY_SYMBOL) != 0) {
                    if (currencyFormat.symbolFirst) {
                        if (containsHebrew) {
                            append("¤")
                        } else {
                            insert(0, "¤")
                        }
                    } else {
                        if (containsHebrew) {
                            insert(0, "¤")
                        } else {
                            append("¤")
                        }
                    }
                    // The negative subpattern repeats everything built so far behind a U+2212
                    // minus sign.
                    append(";−$this")
                } else {
                    if (containsHebrew) {
                        append(";$this−")
                    } else {
                        append(";−$this")
                    }
                }

                if ((flags and ALWAYS_SHOW_POSITIVE_SIGN) != 0) {
                    // Inserted after the negative subpattern is built, so only positive amounts
                    // get the plus sign.
                    insert(0, "+")
                }
            }

        return format
    }

    /**
     * Flags are bits, but only the four combinations in presetFlags are usable; 0 formats without
     * a symbol.
     */
    companion object {
        const val MAXIMUM_FRACTION_DIGITS = 0x4
        private const val SHOW_CURRENCY_SYMBOL = 0x1
        private const val ALWAYS_SHOW_POSITIVE_SIGN = 0x2
        const val NO_MINUS_SIGN = SHOW_CURRENCY_SYMBOL

        private val presetFlags =
            arrayOf(
                0,
                SHOW_CURRENCY_SYMBOL,
                SHOW_CURRENCY_SYMBOL or ALWAYS_SHOW_POSITIVE_SIGN,
                SHOW_CURRENCY_SYMBOL or MAXIMUM_FRACTION_DIGITS,
            )
    }
}
