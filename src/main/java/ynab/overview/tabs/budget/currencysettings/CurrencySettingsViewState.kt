/*
 * Holds the option lists for the currency settings screen and the index chosen in each list.
 */
package ynab.overview.tabs.budget.currencysettings

import ynab.app.budgetsettings.YNABFormats

data class CurrencySettingsViewState(
    val currencyIndex: Int,
    val currencies: List<YNABFormats.Currency>,
    val numberIndex: Int,
    val numberFormats: List<YNABFormats.NumberFormat>,
    val placementIndex: Int,
    val currencyPlacements: List<String>
) {

    /**
     * Computed on each read, this throws IndexOutOfBoundsException when currencyIndex lies outside
     * currencies, so indexes must stay in range.
     */
    val selectedCurrency: YNABFormats.Currency
        get() = currencies[currencyIndex]

    val selectedNumberFormat: YNABFormats.NumberFormat
        get() = numberFormats[numberIndex]

}
