/*
 * Actions for the currency settings screen: three carry a selected index, while Cancel and Done
 * carry no data.
 */
package ynab.overview.tabs.budget.currencysettings

sealed class CurrencySettingsAction {

    class SelectCurrency(val index: Int) : CurrencySettingsAction()

    class SelectNumberFormat(val index: Int) : CurrencySettingsAction()

    class SelectPlacement(val index: Int) : CurrencySettingsAction()

    data object Cancel : CurrencySettingsAction()

    data object Done : CurrencySettingsAction()
}
