/*
 * Holds one currency's display settings as read by Gson, with JSON key names bound to the backing
 * fields. Equality and hashing cover all eight fields, so two instances parsed from the same JSON
 * compare equal. CurrencyFormatter relies on this equality to decide whether a newly assigned
 * format needs its DecimalFormats rebuilt.
 */
package app.currency

import com.google.gson.annotations.SerializedName as Json

public class CurrencyFormat(
    @field:Json("iso_code") public val isoCode: String,
    @field:Json("example_format") public val exampleFormat: String,
    @field:Json("decimal_digits") public val decimalDigits: Int,
    @field:Json("decimal_separator") public val decimalSeparator: String,
    @field:Json("symbol_first") public val symbolFirst: Boolean,
    @field:Json("group_separator") public val groupSeparator: String,
    @field:Json("currency_symbol") public val currencySymbol: String,
    @field:Json("display_symbol") public val displaySymbol: Boolean,
) {
    /**
     * Compares every field in declaration order; the class is final, so the `is` check alone
     * settles type equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyFormat) return false

        if (isoCode != other.isoCode) return false
        if (exampleFormat != other.exampleFormat) return false
        if (decimalDigits != other.decimalDigits) return false
        if (decimalSeparator != other.decimalSeparator) return false
        if (symbolFirst != other.symbolFirst) return false
        if (groupSeparator != other.groupSeparator) return false
        if (currencySymbol != other.currencySymbol) return false
        if (displaySymbol != other.displaySymbol) return false

        return true
    }

    /**
     * Folds the same eight fields as equals with a 31 multiplier, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = isoCode.hashCode()
        result = 31 * result + exampleFormat.hashCode()
        result = 31 * result + decimalDigits.hashCode()
        result = 31 * result + decimalSeparator.hashCode()
        result = 31 * result + symbolFirst.hashCode()
        result = 31 * result + groupSeparator.hashCode()
        result = 31 * result + currencySymbol.hashCode()
        result = 31 * result + displaySymbol.hashCode()
        return result
    }

    /**
     * Prints the JSON key names rather than the Kotlin property names.
     */
    override fun toString(): String =
        "CurrencyFormat(iso_code=$isoCode, example_format=$exampleFormat, decimal_digits=$decimalDigits, " +
            "decimal_separator=$decimalSeparator, symbol_first=$symbolFirst, group_separator=$groupSeparator, " +
            "currency_symbol=$currencySymbol, display_symbol=$displaySymbol)"
}
