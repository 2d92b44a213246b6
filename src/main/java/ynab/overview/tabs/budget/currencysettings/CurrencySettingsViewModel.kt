/*
 * Holds the editable currency settings for the active budget and writes them back. Startup reads
 * the saved format, turns it into indexes into the YNABFormats lists, and publishes the result
 * through viewState. Until then the state is null and selection actions are ignored. Each
 * selection replaces the state with a copy, and changing the currency or the number format
 * rebuilds the placement options for that pair. Done turns the selected indexes into a
 * CurrencyFormat, saves it with the budget's existing date format, then broadcasts the edit.
 */
package ynab.overview.tabs.budget.currencysettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import javax.inject.Provider
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.app.budgetsettings.YNABFormats
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat2
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase

class CurrencySettingsViewModel(
    private val sharedLibrary: V8SharedLibrary,
    private val formatsProvider: Provider<YNABFormats>,
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase,
    private val saveBudgetSettings: SaveBudgetSettingsUseCase,
    private val budgetSwitcher: BudgetSwitcher,
    private val json: Json
) : BaseViewModel<CurrencySettingsViewState>() {

    /**
     * Null until the startup coroutine finishes; every mutation copies the current value, so a
     * null state stays null.
     */
    private val _viewState = MutableStateFlow<CurrencySettingsViewState?>(null)

    val viewState: StateFlow<CurrencySettingsViewState?> = _viewState.asStateFlow()

    init {
        // Runs on the shared library's JS dispatcher, while the use case switches to its own
        // database dispatcher for the read.
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            val initialState = createInitialViewState()

            _viewState.value = initialState
        }
    }

    private suspend fun createInitialViewState(): CurrencySettingsViewState {
        val formats = formatsProvider.get()
        val savedSettings = getCurrencySettingsUseCase.execute()
        // Computed once because it both sets numberIndex and picks the number format that the
        // placement options are built from.
        val numberIndex = formats.indexOfNumberFormat(savedSettings.example_format)

        return CurrencySettingsViewState(
            currencyIndex = formats.indexOfCurrency(savedSettings.iso_code),
            numberIndex = numberIndex,
            placementIndex = formats.getSymbolPlacement(savedSettings),
            currencies = formats.currencies,
            numberFormats = formats.numberFormats,
            currencyPlacements = formats.buildDisplayOptions(
                selectedNumberFormat = formats.numberFormats[numberIndex],
                referenceFormat = savedSettings
            )
        )
    }

    private fun selectCurrency(position: Int) {
        // placementIndex is kept as is while the options list is rebuilt for the new currency and
        // the current number format.
        _viewState.value = _viewState.value?.let { currentState ->
            currentState.copy(
                currencyIndex = position,
                currencyPlacements = formatsProvider.get()
                    .getDisplayOptions(position, currentState.numberIndex)
            )
        }
    }

    private fun selectFormat(format: Int) {
        _viewState.value = _viewState.value?.let { currentState ->
            currentState.copy(
                numberIndex = format,
                currencyPlacements = formatsProvider.get()
                    .getDisplayOptions(currentState.currencyIndex, format)
            )
        }
    }

    /**
     * Placement index 0 puts the symbol first, 2 hides it, and any other value shows it after the
     * amount; for example, index 1 gives symbolFirst false and displaySymbol true.
     */
    private fun buildSettingsEntity(state: CurrencySettingsViewState): CurrencyFormat {
        val selectedCurrency = state.selectedCurrency
        val selectedFormat = state.selectedNumberFormat
        val selectedPlacementIndex = state.placementIndex
        // The symbol comes from the mapping for the currency's default locale, not from the chosen
        // number format.
        val currencyLocaleMapping =
            formatsProvider.get().currencyLocaleMappings[selectedCurrency.getDefaultLocale()]!!
        return CurrencyFormat(
            isoCode = selectedCurrency.getIsoCode(),
            exampleFormat = selectedFormat.example_format,
            decimalDigits = selectedFormat.decimal_digits,
            decimalSeparator = selectedFormat.decimal_separator,
            symbolFirst = selectedPlacementIndex == 0,
            groupSeparator = selectedFormat.group_separator.toString(),
            displaySymbol = selectedPlacementIndex != 2,
            currencySymbol = currencyLocaleMapping.currency_symbol
        )
    }

    private fun selectPrecision(placementIndex: Int) {
        _viewState.value = _viewState.value?.let { currentState ->
            currentState.copy(placementIndex = placementIndex)
        }
    }

    private fun saveCurrencySettings() {
        // The state is captured here, so selections made after Done do not change what is saved.
        val state = _viewState.value ?: return
        // The save runs to completion even if the scope is cancelled.
        viewModelScope.launch(start = CoroutineStart.ATOMIC) {
            withContext(NonCancellable) {
                val settingsEntity = buildSettingsEntity(state)
                // With no current budget, nothing is saved and no edit is broadcast.
                val budget = budgetSwitcher.currentBudget ?: return@withContext
                val budgetId = budget.versionId
                val budgetName = budget.budgetTitle
                val dateFormatJson = budget.dateFormatJson

                // The budget's stored date format is decoded and passed back unchanged, so only
                // the currency part of the settings changes.
                val dateFormat = json.decodeFromString(
                    DateFormat2.serializer(),
                    dateFormatJson
                )

                saveBudgetSettings(
                    budgetVersionId = budgetId,
                    budgetName = budgetName,
                    currencyFormat = settingsEntity,
                    dateFormat = dateFormat
                )

                // Sent only after saveBudgetSettings returns.
                sharedLibrary.broadcastBudgetEdited()
            }
        }
    }

    fun onAction(action: CurrencySettingsAction) {
        when (action) {
            is CurrencySettingsAction.SelectCurrency -> selectCurrency(action.index)
            is CurrencySettingsAction.SelectNumberFormat -> selectFormat(action.index)
            is CurrencySettingsAction.SelectPlacement -> selectPrecision(action.index)
            CurrencySettingsAction.Done -> saveCurrencySettings()
            // Cancel only logs and leaves the state as it is.
            CurrencySettingsAction.Cancel -> Timber.d("cancel currency settings")
        }
    }
}
