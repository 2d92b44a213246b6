/*
 * Models the budget settings screen as one of three states: loading, creating a new budget, or
 * loaded with the editable settings, the options on offer and any error. In the loaded state, the
 * index helpers find where the current selection sits among the offered options by a linear scan
 * and return -1 when it is not offered. For the two sorted maps, that position follows the maps'
 * key order.
 */
package ynab.app.budgetsettings

import java.util.SortedMap
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsError

internal sealed interface BudgetSettingsViewState {
    data object Loading : BudgetSettingsViewState
    data object CreatingNewBudget : BudgetSettingsViewState

    data class Loaded(
        val isNewBudget: Boolean,
        val canDelete: Boolean,
        val canSave: Boolean,
        val availableCurrencies: List<YNABFormats.Currency>,
        val availableCurrencyPlacements: SortedMap<BudgetSettingsState.CurrencyPlacement, String>,
        val availableDateFormats: SortedMap<YNABFormats.DateFormat, String>,
        val availableNumberFormats: List<YNABFormats.NumberFormat>,
        val budgetSettingsState: BudgetSettingsState,
        val familyReminder: EvviNiaState?,
        val error: LoadedBudgetError
    ) : BudgetSettingsViewState {
        /**
         * Matches each currency's getIsoCode() against the selected currency's iso_code rather
         * than comparing the objects, and returns the first match.
         */
        fun indexOfCurrency(): Int {
            availableCurrencies.forEachIndexed { index, currency ->
                if (currency.getIsoCode() == budgetSettingsState.selectedCurrency.iso_code) {
                    return index
                }
            }
            return -1
        }

        fun indexOfDateFormat(): Int {
            // Positions follow the sorted key order, so the index lines up with the map's entries
            // in ascending key order.
            availableDateFormats.keys.forEachIndexed { index, dateFormat ->
                if (dateFormat == budgetSettingsState.selectedDateFormat) {
                    return index
                }
            }
            return -1
        }

        fun indexOfNumberFormat(): Int {
            availableNumberFormats.forEachIndexed { index, numberFormat ->
                if (numberFormat == budgetSettingsState.selectedNumberFormat) {
                    return index
                }
            }
            return -1
        }

        fun indexOfCurrencyPlacement(): Int {
            availableCurrencyPlacements.keys.forEachIndexed { index, currencyPlacement ->
                if (currencyPlacement == budgetSettingsState.selectedCurrencyPlacement) {
                    return index
                }
            }
            return -1
        }

        /**
         * None stands for the absence of an error, so the error field is never null.
         */
        sealed interface LoadedBudgetError {
            data object None : LoadedBudgetError
            data class BudgetSettingsError(val error: SaveBudgetSettingsError) : LoadedBudgetError
            data class ValidationError(val error: ynab.sharedlibrary.v8.ValidationError) : LoadedBudgetError
            data class ServerError(val error: SLError.ServerError) : LoadedBudgetError
        }
    }
}
