package ynab.app.budgetsettings

import android.os.Parcel
import android.os.Parcelable
import ynab.app.budgetsettings.YNABFormats.CurrencyLocaleMapping
import ynab.app.budgetsettings.YNABFormats.DateFormat
import ynab.app.budgetsettings.YNABFormats.NumberFormat

/**
 * Holds the state for the Budget Settings screen
 * @property name the name of the budget
 * @property selectedCurrency the selected currency
 * @property selectedCurrencyPlacement where the currency symbol should be displayed
 * @property selectedDateFormat the selected date format
 * @property selectedNumberFormat the selected number format settings
 */
data class BudgetSettingsState(
    val name: String,
    val selectedCurrency: CurrencyLocaleMapping,
    val selectedCurrencyPlacement: CurrencyPlacement,
    val selectedDateFormat: DateFormat,
    val selectedNumberFormat: NumberFormat
) : Parcelable {

    /**
     * The effective currency mapping with the current
     * currency placement and number format applied
     * @return the effective currency mapping
     */
    val effectiveCurrencyMapping: CurrencyLocaleMapping
        get() = selectedCurrency.copy(
            display_symbol = selectedCurrencyPlacement.isPlaced,
            symbol_first = selectedCurrencyPlacement.isBefore,
            decimal_separator = selectedNumberFormat.decimal_separator,
            group_separator = selectedNumberFormat.group_separator,
            decimal_digits = selectedNumberFormat.decimal_digits,
            example_format = selectedNumberFormat.example_format
        )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order createFromParcel reads them; reordering one side
     * without the other corrupts the restored state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        selectedCurrency.writeToParcel(dest, flags)
        // Stored by constant name and restored with valueOf, so renaming a constant makes parcels
        // written before the rename fail with IllegalArgumentException.
        writeString(selectedCurrencyPlacement.name)
        selectedDateFormat.writeToParcel(dest, flags)
        selectedNumberFormat.writeToParcel(dest, flags)
    }

    /**
     * CurrencyPlacement specifies where the currency symbol is displayed
     */
    enum class CurrencyPlacement {
        Before,
        After,
        None;

        /**
         * Returns true if current placement places the currency symbol
         * @return true if current placement places the currency symbol, false otherwise
         */
        val isPlaced: Boolean
            get() = this != None

        /**
         * Returns true if current placement places the currency symbol at the beginning
         * @return true if current placement places the currency symbol at the beginning, false otherwise
         */
        val isBefore: Boolean
            get() = this === Before

        /**
         * placements lists the constants in declaration order.
         */
        companion object {
            /**
             * All available currency placement options
             */
            val placements: List<CurrencyPlacement> = listOf(Before, After, None)

            /**
             * Creates a CurrencyPlacement from a CurrencyLocaleMapping
             * @param mapping the currency locale mapping to determine the placement from
             * @return the CurrencyPlacement that matches the given mapping
             */
            fun fromMapping(mapping: CurrencyLocaleMapping): CurrencyPlacement = when {
                // A hidden symbol wins over symbolFirst: displaySymbol=false with symbolFirst=true
                // gives None. This is the inverse of isPlaced and isBefore, so
                // fromMapping(effectiveCurrencyMapping) returns selectedCurrencyPlacement.
                !mapping.display_symbol -> None
                mapping.symbol_first -> Before
                else -> After
            }
        }
    }

    companion object {
        /**
         * CREATOR is used to recreate the BudgetSettingsState from a Parcel
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BudgetSettingsState> {
            override fun createFromParcel(parcel: Parcel): BudgetSettingsState {
                return BudgetSettingsState(
                    name = parcel.readString()!!,
                    selectedCurrency = CurrencyLocaleMapping.CREATOR.createFromParcel(parcel),
                    selectedCurrencyPlacement = CurrencyPlacement.valueOf(parcel.readString()!!),
                    selectedDateFormat = DateFormat.CREATOR.createFromParcel(parcel),
                    selectedNumberFormat = NumberFormat.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BudgetSettingsState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
