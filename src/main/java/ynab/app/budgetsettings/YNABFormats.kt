/*
 * Loads a catalog of currency and date formats from a JSON stream and turns it into choices for
 * budget settings. The constructor reads the whole stream once with Gson and fills five
 * properties, which the other methods only read. Index lookups map a stored ISO code or example
 * format back to a list position. buildDisplayOptions and getSymbolPlacement describe the three
 * symbol placements in matching order, and formatExample renders a date pattern. The nested types
 * hold the parsed data, and most of them can be written to and read from a Parcel.
 */
package ynab.app.budgetsettings

import android.os.Parcel
import android.os.Parcelable
import app.currency.CurrencyFormat
import app.currency.CurrencyFormatter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json
import java.io.InputStreamReader
import java.io.Serializable
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import ynab.sharedlibrary.FormatsStream

class YNABFormats(formatsStream: FormatsStream, gson: Gson) {
    val currencies: List<Currency>
    val currencyLocaleMappings: CurrencyLocaleMappings
    val numberFormats: List<NumberFormat>
    val dateFormats: List<String>
    val dateLocaleMappings: DateLocaleMappings

    init {
        // Parses the whole stream into a tree first so each section can be converted on its own;
        // the casts below throw if formats, currency or date is missing or is not a JSON object.
        val jsonReader = gson.fromJson(InputStreamReader(formatsStream.stream, Charsets.UTF_8), JsonElement::class.java)
        val formats = (jsonReader.asJsonObject)["formats"] as JsonObject
        // The TypeToken carries the generic element type so Gson builds NumberFormat objects
        // instead of maps; Gson fills fields by their names, which here equal the JSON keys.
        numberFormats = gson.fromJson((formats["currency"] as JsonObject).getAsJsonArray("currencyFormats"), object : TypeToken<ArrayList<NumberFormat>>() {}.type)
        currencies = gson.fromJson((formats["currency"] as JsonObject).getAsJsonArray("currencies"), object : TypeToken<ArrayList<Currency>>() {}.type)
        // A concrete map subclass lets Gson take a plain Class; its keys are looked up with
        // Currency.getDefaultLocale in getDisplayOptions.
        currencyLocaleMappings = gson.fromJson((formats["currency"] as JsonObject)["localeMappings"], CurrencyLocaleMappings::class.java)
        dateFormats = gson.fromJson((formats["date"] as JsonObject).getAsJsonArray("dateFormats"), object : TypeToken<ArrayList<String>>() {}.type)
        dateLocaleMappings = gson.fromJson((formats["date"] as JsonObject)["localeMappings"], DateLocaleMappings::class.java)
    }

    /**
     * Both indexes must be in range, or the list access throws. The currency only supplies the
     * mapping for its default locale as the base for the examples, and !! throws if that locale
     * has no entry in currencyLocaleMappings.
     */
    fun getDisplayOptions(currencyIndex: Int, formatIndex: Int): List<String> {
        val numberFormat = numberFormats[formatIndex]
        val currency = currencies[currencyIndex]
        val localeMapping = currencyLocaleMappings[currency.getDefaultLocale()]
        return buildDisplayOptions(numberFormat, localeMapping!!)
    }

    /**
     * Builds the three symbol placement labels in the order getSymbolPlacement numbers them (0
     * before, 1 after, 2 hidden). Each label formats the same amount using the reference mapping's
     * symbol and ISO code with the selected format's digits and separators.
     */
    fun buildDisplayOptions(selectedNumberFormat: NumberFormat, referenceFormat: CurrencyLocaleMapping): List<String> {
        // copy makes a new mapping, so the var assignments below change only the example and never
        // the caller's referenceFormat.
        val exampleMapping = referenceFormat.copy(
            decimal_digits = selectedNumberFormat.decimal_digits,
            decimal_separator = selectedNumberFormat.decimal_separator,
            group_separator = selectedNumberFormat.group_separator
        )
        exampleMapping.display_symbol = true
        exampleMapping.symbol_first = true
        val formatter = CurrencyFormatter(toSharedFormat(exampleMapping))
        val example1 = formatter.formatUnscaled(12345678)
        exampleMapping.display_symbol = true
        exampleMapping.symbol_first = false
        // One formatter is reused, and reassigning currencyFormat is what switches it to the next
        // placement.
        formatter.currencyFormat = toSharedFormat(exampleMapping)
        val example2 = formatter.formatUnscaled(12345678)
        exampleMapping.display_symbol = false
        formatter.currencyFormat = toSharedFormat(exampleMapping)
        val example3 = formatter.formatUnscaled(12345678)
        return listOf("Before Amount ($example1)", "After Amount ($example2)", "Don’t Display ($example3)")
    }

    /**
     * Arguments are passed by position, so their order must follow the CurrencyFormat constructor;
     * group_separator is turned from a Char into a String here.
     */
    private fun toSharedFormat(copyFormat: CurrencyLocaleMapping): CurrencyFormat {
        return CurrencyFormat(
            copyFormat.iso_code,
            copyFormat.example_format,
            copyFormat.decimal_digits,
            copyFormat.decimal_separator,
            copyFormat.symbol_first,
            copyFormat.group_separator.toString(),
            copyFormat.currency_symbol,
            copyFormat.display_symbol,
        )
    }

    /**
     * The default example date is the 30th of December of the current year;
     * DateTimeFormatter.ofPattern throws IllegalArgumentException if the normalized pattern is
     * invalid.
     */
    fun formatExample(dateFormat: DateFormat, exampleDate: LocalDate = LocalDate.of(LocalDate.now().year, 12, 30)): String {
        // In java.time, upper-case D is day-of-year and Y is week-based year, so without this a
        // late-December date would print its day-of-year number and could print the following
        // year.
        val formatPattern = dateFormat.format.replace("D", "d").replace("Y", "y") // normalize pattern for java
        val formatter = DateTimeFormatter.ofPattern(formatPattern)
        return exampleDate.format(formatter)
    }

    fun indexOfCurrency(isoCode: String): Int { // falls back to the device's currency, then to the first one
        // Matches on the exact ISO code; the device fallback uses the currency of the default
        // locale's country.
        var indexOf = currencies.indexOfFirst { it.getIsoCode() == isoCode }
        if (indexOf < 0) {
            val deviceCurrency = java.util.Currency.getInstance(Locale.getDefault())
            indexOf = currencies.indexOfFirst { it.getIsoCode() == deviceCurrency.currencyCode }
        }

        // 0 is returned when neither code matches, including when currencies is empty.
        return if (indexOf >= 0) indexOf else 0
    }

    /**
     * Compares example_format only and returns the first match, or 0 when there is none.
     */
    fun indexOfNumberFormat(exampleFormat: String): Int {
        val indexOfFirst = numberFormats.indexOfFirst { it.example_format == exampleFormat }
        return if (indexOfFirst >= 0) indexOfFirst else 0
    }

    /**
     * Unlike indexOfNumberFormat, a miss falls back to the last format rather than the first, and
     * last() throws NoSuchElementException if numberFormats is empty.
     */
    fun findNumberFormat(mapping: CurrencyLocaleMapping): NumberFormat {
        return numberFormats.firstOrNull { it.example_format == mapping.example_format } ?: numberFormats.last()
    }

    /**
     * Codes 0, 1 and 2 are positions in the list from buildDisplayOptions; a hidden symbol takes
     * priority, so display_symbol false gives 2 whatever symbol_first is.
     */
    fun getSymbolPlacement(format: CurrencyLocaleMapping): Int {
        return when {
            !format.display_symbol -> 2
            format.symbol_first -> 0
            else -> 1
        }
    }

    /**
     * A locale's full currency format, parsed from localeMappings. Fields are var so
     * buildDisplayOptions can edit a copy, and as a data class it compares and copies by all eight
     * fields.
     */
    data class CurrencyLocaleMapping(
        @field:Json(name = "iso_code") var iso_code: String,
        @field:Json(name = "example_format") var example_format: String,
        @field:Json(name = "decimal_digits") var decimal_digits: Int,
        @field:Json(name = "decimal_separator") var decimal_separator: String,
        @field:Json(name = "symbol_first") var symbol_first: Boolean,
        @field:Json(name = "group_separator") var group_separator: Char,
        @field:Json(name = "currency_symbol") var currency_symbol: String,
        @field:Json(name = "display_symbol") var display_symbol: Boolean,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the read order in createFromParcel exactly; booleans go as 1 or 0
         * and the Char as its code, because each is read back from an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(iso_code)
            dest.writeString(example_format)
            dest.writeInt(decimal_digits)
            dest.writeString(decimal_separator)
            dest.writeInt(if (symbol_first) 1 else 0)
            dest.writeInt(group_separator.code)
            dest.writeString(currency_symbol)
            dest.writeInt(if (display_symbol) 1 else 0)
        }

        class CurrencyLocaleMappingCreator : Parcelable.Creator<CurrencyLocaleMapping> {
            /**
             * !! makes a null string in the parcel throw instead of building a mapping with null
             * fields.
             */
            override fun createFromParcel(parcel: Parcel): CurrencyLocaleMapping {
                return CurrencyLocaleMapping(
                    iso_code = parcel.readString()!!,
                    example_format = parcel.readString()!!,
                    decimal_digits = parcel.readInt(),
                    decimal_separator = parcel.readString()!!,
                    symbol_first = parcel.readInt() != 0,
                    group_separator = parcel.readInt().toChar(),
                    currency_symbol = parcel.readString()!!,
                    display_symbol = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CurrencyLocaleMapping?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks
             * for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<CurrencyLocaleMapping> = CurrencyLocaleMappingCreator()
        }
    }

    /**
     * One number format choice. Equality and hashing cover all four fields, and toString gives
     * example_format, so anything that renders it by toString shows the example.
     */
    class NumberFormat(
        @field:Json(name = "decimal_digits") val decimal_digits: Int,
        @field:Json(name = "decimal_separator") val decimal_separator: String,
        @field:Json(name = "example_format") val example_format: String,
        @field:Json(name = "group_separator") val group_separator: Char
    ) : Parcelable, Serializable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NumberFormat) return false

            if (decimal_digits != other.decimal_digits) return false
            if (decimal_separator != other.decimal_separator) return false
            if (example_format != other.example_format) return false
            if (group_separator != other.group_separator) return false

            return true
        }

        override fun hashCode(): Int {
            var result = decimal_digits
            result = 31 * result + decimal_separator.hashCode()
            result = 31 * result + example_format.hashCode()
            result = 31 * result + group_separator.hashCode()
            return result
        }

        override fun toString(): String {
            return example_format
        }

        /**
         * Same field order as NumberFormatCreator reads, with the Char stored as its int code.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(decimal_digits)
            dest.writeString(decimal_separator)
            dest.writeString(example_format)
            dest.writeInt(group_separator.code)
        }

        class NumberFormatCreator : Parcelable.Creator<NumberFormat> {
            override fun createFromParcel(parcel: Parcel): NumberFormat {
                return NumberFormat(
                    decimal_digits = parcel.readInt(),
                    decimal_separator = parcel.readString()!!,
                    example_format = parcel.readString()!!,
                    group_separator = parcel.readInt().toChar()
                )
            }

            override fun newArray(size: Int): Array<NumberFormat?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NumberFormat> = NumberFormatCreator()
        }
    }

    /**
     * Fields are set only by Gson through reflection. Because they are lateinit, reading one that
     * the JSON did not supply throws UninitializedPropertyAccessException.
     */
    class Currency : Serializable {
        @Json(name = "iso_code")
        private lateinit var iso_code: String
        @Json(name = "default_locale")
        private lateinit var default_locale: String
        @Json(name = "english_name")
        private lateinit var english_name: String

        fun getDefaultLocale(): String {
            return default_locale
        }

        fun getIsoCode(): String {
            return iso_code
        }

        /**
         * Shows the English name and the ISO code joined by a dash.
         */
        override fun toString(): String {
            return english_name + " - " + iso_code
        }

        /**
         * Two currencies are equal only when default locale, ISO code and English name all match,
         * and hashCode combines the same three fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Currency) return false

            if (default_locale != other.default_locale) return false
            if (iso_code != other.iso_code) return false
            if (english_name != other.english_name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = default_locale.hashCode()
            result = 31 * result + iso_code.hashCode()
            result = 31 * result + english_name.hashCode()
            return result
        }
    }

    /**
     * A named subclass so Gson can deserialize the map from a plain Class without a TypeToken.
     */
    class CurrencyLocaleMappings : HashMap<String, CurrencyLocaleMapping>()

    /**
     * Wraps one date pattern string; equality, hashing and toString all use only format.
     */
    class DateFormat(@field:Json(name = "format") var format: String) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DateFormat) return false

            if (format != other.format) return false

            return true
        }

        override fun hashCode(): Int {
            return format.hashCode()
        }

        override fun toString(): String {
            return format
        }

        /**
         * Written as a single string that DateFormatCreator reads back, throwing if it comes back
         * null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(format)
        }

        class DateFormatCreator : Parcelable.Creator<DateFormat> {
            override fun createFromParcel(parcel: Parcel): DateFormat {
                return DateFormat(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DateFormat?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DateFormat> = DateFormatCreator()
        }
    }

    /**
     * Works like CurrencyLocaleMappings, but its values are plain strings.
     */
    class DateLocaleMappings : HashMap<String, String>()
}
