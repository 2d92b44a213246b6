/*
 * Drives the budget settings screen, both for creating a new budget and for editing an existing
 * one; the budget type read from the navigation arguments chooses between the two. Formats load
 * once on the IO dispatcher into a deferred value, and every step that needs them awaits it. At
 * init the settings are loaded and kept as an initial copy and a current copy in the
 * SavedStateHandle, and then a Loaded view state is published. Each edit action writes a changed
 * copy of the current settings, and each write rebuilds the Loaded state. Save and delete go
 * through the use cases, and shared library failures become the Loaded state's error.
 */
package ynab.app.budgetsettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Provider
import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import ynab.app.budgetsettings.BudgetSettingsViewState.Loaded.LoadedBudgetError
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationException
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat2
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsError
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase

/**
 * A [BaseViewModel] for budget creation and editing
 */
internal class BudgetSettingsViewModel(
    private val createBudget: CreateBudgetUseCase,
    private val deleteBudget: DeleteBudgetUseCase,
    private val getBudgetSettings: GetBudgetSettingsUseCase,
    private val saveBudgetSettings: SaveBudgetSettingsUseCase,
    private val getFamilyReminder: GetFamilyReminderUseCase,
    private val formatsProvider: Provider<YNABFormats>,
    ioDispatcher: CoroutineDispatcher,
    private val navigationHub: NavigationManager,
    private val savedState: SavedStateHandle,
    private val sharedLibrary: V8SharedLibrary
) : BaseViewModel<BudgetSettingsViewState>() {

    /**
     * Keys for the two settings snapshots in the SavedStateHandle, so edits survive recreation of
     * the view model.
     */
    companion object {
        private const val KEY_INITIAL_BUDGET_SETTINGS = "KEY_INITIAL_BUDGET_SETTINGS"
        private const val KEY_CURRENT_BUDGET_SETTINGS = "KEY_CURRENT_BUDGET_SETTINGS"
    }

    /**
     * Gives the budget type, either New or Existing with a budget version id, which chooses the
     * create or edit path throughout.
     */
    private val budgetTypeProvider: BudgetSettingsFragmentArgs =
        BudgetSettingsFragmentArgs.fromSavedStateHandle(savedState)

    /**
     * Set only for new budgets. It stays null when editing, and it is copied into every Loaded
     * state.
     */
    private var calloutState: EvviNiaState? = null

    /**
     * Stays Loading until the init coroutine stores settings and calls updateLoadedState.
     */
    private val mutableState = MutableStateFlow<BudgetSettingsViewState>(
        BudgetSettingsViewState.Loading
    )
    val state: StateFlow<BudgetSettingsViewState> = mutableState
    /**
     * This flow has no replay or buffer, so a CreatedBudget emitted while nothing collects is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<BudgetCreationResult>()
    val events: SharedFlow<BudgetCreationResult> = mutableEvents

    /**
     * Starts at once in viewModelScope. Each caller awaits this one result, so the provider is
     * queried only once.
     */
    private val ynabFormats: Deferred<YNABFormats> = viewModelScope.async(ioDispatcher) {
        formatsProvider.get()
    }

    init {
        viewModelScope.launch {
            loadBudgetSettings()
        }
    }

    /**
     * Each action runs in its own coroutine. The update actions write only when the value actually
     * differs, which avoids a needless rebuild of the state.
     */
    fun handle(action: BudgetSettingsAction) {
        viewModelScope.launch {
            when (action) {
                is BudgetSettingsAction.UpdateName ->
                    if (currentBudgetSettings.name != action.newName) {
                        setCurrentBudgetSettings(currentBudgetSettings.copy(name = action.newName))
                    }
                is BudgetSettingsAction.UpdateCurrency -> updateCurrency(action.newCurrency)
                is BudgetSettingsAction.UpdateCurrencyPlacement ->
                    if (currentBudgetSettings.selectedCurrencyPlacement != action.newPlacement) {
                        setCurrentBudgetSettings(currentBudgetSettings.copy(selectedCurrencyPlacement = action.newPlacement))
                    }
                is BudgetSettingsAction.UpdateNumberFormat ->
                    if (currentBudgetSettings.selectedNumberFormat != action.newFormat) {
                        setCurrentBudgetSettings(currentBudgetSettings.copy(selectedNumberFormat = action.newFormat))
                    }
                is BudgetSettingsAction.UpdateDateFormat ->
                    if (currentBudgetSettings.selectedDateFormat != action.newFormat) {
                        setCurrentBudgetSettings(currentBudgetSettings.copy(selectedDateFormat = action.newFormat))
                    }
                BudgetSettingsAction.Save -> saveBudgetSettings()
                BudgetSettingsAction.AcknowledgeError -> {
                    // Assumes loading has finished, since the cast throws while the state is still
                    // Loading.
                    val currentState = state.value as BudgetSettingsViewState.Loaded
                    mutableState.value = currentState.copy(
                        error = BudgetSettingsViewState.Loaded.LoadedBudgetError.None
                    )
                }
                BudgetSettingsAction.DeleteBudget -> deleteBudget()
            }
        }
    }

    /**
     * Null until setInitialAndEditedBudgetSettings stores the first loaded settings.
     */
    private val initialBudgetSettings: BudgetSettingsState?
        get() = savedState[KEY_INITIAL_BUDGET_SETTINGS]

    /**
     * The !! throws if this is read before loading has stored settings.
     */
    private val currentBudgetSettings: BudgetSettingsState
        get() = savedState[KEY_CURRENT_BUDGET_SETTINGS]!!

    /**
     * Deletion applies only to existing budgets. The IllegalStateException for New is not one of
     * the types withErrorHandling catches, so it propagates.
     */
    private suspend fun deleteBudget() {
        withErrorHandling {
            when (val budgetType = budgetTypeProvider.budgetType) {
                is SettingsBudgetType.Existing -> {
                    deleteBudget.execute(budgetType.budgetVersionId)
                    navigationHub.awaitReady()
                }
                SettingsBudgetType.New -> throw IllegalStateException(
                    "Unexpected budgetType: $budgetType"
                )
            }
        }
    }

    /**
     * Builds default settings for a locale string. The currency and date lookups are independent,
     * and each falls back to en_US on its own. For example, a locale present only in the date
     * mappings gets en_US currency but its own date format. The name is always empty, and the !!
     * lookups assume en_US is mapped.
     */
    private suspend fun getBudgetSettingsForLocale(localeString: String): BudgetSettingsState {
        val ynabFormats = ynabFormats.await()
        val currencyLocale = if (ynabFormats.currencyLocaleMappings.contains(localeString)) {
            localeString
        } else {
            Timber.i("Unsupported locale '$localeString';using en_US instead")
            "en_US"
        }
        val mapping = ynabFormats.currencyLocaleMappings[currencyLocale]!!
        val dateLocale = localeString
        val dateLocaleName = if (ynabFormats.dateLocaleMappings.contains(dateLocale)) {
            dateLocale
        } else {
            Timber.i("Unsupported locale '$dateLocale'; using en_US instead.")
            "en_US"
        }
        val dateFormat = ynabFormats.dateLocaleMappings[dateLocaleName]!!
        // The number format follows from the chosen currency mapping, not from the locale
        // directly.
        val numberFormat = ynabFormats.findNumberFormat(mapping)
        return BudgetSettingsState(
            name = "",
            selectedCurrency = mapping,
            selectedCurrencyPlacement = BudgetSettingsState.CurrencyPlacement.fromMapping(mapping),
            selectedDateFormat = YNABFormats.DateFormat(dateFormat),
            selectedNumberFormat = numberFormat
        )
    }

    /**
     * Uses data equality, so this is also true while initial is null.
     */
    private fun hasUnsavedChanges(): Boolean {
        return initialBudgetSettings != currentBudgetSettings
    }

    private suspend fun loadBudgetSettings() {
        setInitialAndEditedBudgetSettings()
        // The family reminder is fetched only when creating a budget.
        calloutState = if (budgetTypeProvider.budgetType == SettingsBudgetType.New) {
            getFamilyReminder.execute()
        } else null
        updateLoadedState()
    }

    /**
     * Creation trims the name, while saving an existing budget sends the name as typed.
     */
    private suspend fun saveBudgetSettings() {
        when (val budgetType = budgetTypeProvider.budgetType) {
            SettingsBudgetType.New ->
                withErrorHandling {
                    // withErrorHandling has already captured the Loaded state, so a failure
                    // replaces this CreatingNewBudget state with that earlier snapshot plus the
                    // error.
                    mutableState.value = BudgetSettingsViewState.CreatingNewBudget

                    createBudget.execute(
                        currentBudgetSettings.name.trim(),
                        currentBudgetSettings.effectiveCurrencyMapping,
                        currentBudgetSettings.selectedDateFormat
                    )

                    mutableEvents.emit(BudgetCreationResult.CreatedBudget)
                }
            is SettingsBudgetType.Existing -> {
                // Copies the effective currency mapping field by field into the domain
                // CurrencyFormat, turning the group separator into a String.
                val currencyFormat =
                    with(currentBudgetSettings.effectiveCurrencyMapping) {
                        CurrencyFormat(
                            isoCode = iso_code,
                            exampleFormat = example_format,
                            decimalDigits = decimal_digits,
                            decimalSeparator = decimal_separator,
                            symbolFirst = symbol_first,
                            groupSeparator = group_separator.toString(),
                            currencySymbol = currency_symbol,
                            displaySymbol = display_symbol
                        )
                    }

                val response = saveBudgetSettings(
                    budgetType.budgetVersionId,
                    currentBudgetSettings.name,
                    currencyFormat,
                    DateFormat2(currentBudgetSettings.selectedDateFormat.format)
                )
                // On failure the Loaded state gets a BudgetSettingsError and the method returns,
                // skipping the edit broadcast and navigation.
                if (response.isOk)
                    Timber.d("Successfully saved budget settings")
                else {
                    val error = response.error
                    Timber.e("Failed to save budget settings: $error")
                    val currentState = mutableState.value as
                        BudgetSettingsViewState.Loaded
                    mutableState.value = currentState.copy(
                        error = LoadedBudgetError.BudgetSettingsError(error)
                    )
                    return
                }
                sharedLibrary.broadcastBudgetEdited()
                navigationHub.awaitReady()
            }
        }
    }

    /**
     * The saved state changes at once, but the view state is rebuilt in a launched coroutine, so
     * it updates slightly later.
     */
    private fun setCurrentBudgetSettings(value: BudgetSettingsState) {
        savedState[KEY_CURRENT_BUDGET_SETTINGS] = value
        viewModelScope.launch {
            updateLoadedState()
        }
    }

    private fun setInitialBudgetSettings(value: BudgetSettingsState) {
        savedState[KEY_INITIAL_BUDGET_SETTINGS] = value
    }

    /**
     * A new budget takes defaults from the device locale, and an existing budget loads its stored
     * settings.
     */
    private suspend fun setInitialAndEditedBudgetSettings() {
        when (val budgetType = budgetTypeProvider.budgetType) {
            SettingsBudgetType.New -> getBudgetSettingsForLocale(Locale.getDefault().toString())
            is SettingsBudgetType.Existing -> getBudgetSettings.execute(
                budgetType.budgetVersionId,
                ynabFormats.await()
            )
        }.let { newBudgetSettings ->
            // only overwrite the saved settings when none are stored yet or the loaded settings differ
            if (!savedState.contains(KEY_INITIAL_BUDGET_SETTINGS) ||
                !savedState.contains(KEY_CURRENT_BUDGET_SETTINGS) ||
                initialBudgetSettings != newBudgetSettings
            ) {
                // Initial is stored before current, so the launched rebuild sees them equal and
                // reports no unsaved changes. After recreation, stored edits are kept unless the
                // freshly loaded settings differ from the stored initial copy, in which case both
                // copies are replaced.
                setInitialBudgetSettings(newBudgetSettings)
                setCurrentBudgetSettings(newBudgetSettings)
            }
        }
    }

    /**
     * Changing currency resets placement, number format and date format to those of the currency's
     * default locale, keeping only the name. first throws if no currency has that ISO code.
     */
    private suspend fun updateCurrency(currency: YNABFormats.Currency) {
        if (currentBudgetSettings.selectedCurrency.iso_code != currency.getIsoCode()) {
            ynabFormats.await().currencies
                .first { it.getIsoCode() == currency.getIsoCode() }
                .let { getBudgetSettingsForLocale(it.getDefaultLocale()) }
                .let {
                    setCurrentBudgetSettings(it.copy(name = currentBudgetSettings.name))
                }
        }
    }

    private suspend fun updateLoadedState() {
        val ynabFormats = ynabFormats.await()
        val currencyPlacements =
            ynabFormats.buildDisplayOptions(
                currentBudgetSettings.selectedNumberFormat,
                currentBudgetSettings.selectedCurrency
            )
                .run {
                    // Pairs placements with display options by index, for example placements [A,
                    // B] and options [x, y] give {A=x, B=y}. It assumes there are at least as many
                    // options as placements.
                    val placements = BudgetSettingsState.CurrencyPlacement.placements
                    placements.indices.associateBy({ placements[it] }, { this[it] })
                }.toSortedMap { p1, p2 ->
                    // keep the order of the placement list
                    with(BudgetSettingsState.CurrencyPlacement.placements) {
                        // Sorting by list index keeps the placement list order instead of the
                        // keys' natural order.
                        indexOf(p1) - indexOf(p2)
                    }
                }

        // Maps each date format to an example string, keeping the order of the formats list.
        val dateFormats =
            with(ynabFormats.dateFormats.map { YNABFormats.DateFormat(it) }) {
                associateWith { ynabFormats.formatExample(it) }
                    .toSortedMap { p1, p2 ->
                        // keep the order of the date format list
                        indexOf(p1) - indexOf(p2)
                    }
            }

        val budgetTypeValue = budgetTypeProvider.budgetType
        val isCreatingNewBudget = budgetTypeValue == SettingsBudgetType.New
        // Deletion is offered only for existing budgets that do not set preventDeletion.
        val isExistingDeletable = budgetTypeValue is SettingsBudgetType.Existing &&
            !budgetTypeValue.preventDeletion
        val hasUnsavedChanges = hasUnsavedChanges()
        // The error is always reset to None here, so any edit clears an error being shown.
        mutableState.value = BudgetSettingsViewState.Loaded(
            isCreatingNewBudget,
            isExistingDeletable,
            hasUnsavedChanges,
            ynabFormats.currencies,
            currencyPlacements,
            dateFormats,
            ynabFormats.numberFormats,
            currentBudgetSettings,
            calloutState,
            BudgetSettingsViewState.Loaded.LoadedBudgetError.None
        )
    }

    /**
     * Snapshots the Loaded state before running the callback, and the cast throws if the state is
     * not Loaded. Validation and server failures restore that snapshot with the matching error,
     * and any other exception propagates.
     */
    private suspend fun withErrorHandling(callback: suspend () -> Unit) {
        val state = mutableState.value as BudgetSettingsViewState.Loaded
        try {
            callback.invoke()
        } catch (e: ValidationException) {
            mutableState.value = state.copy(
                error = LoadedBudgetError.ValidationError(e.validationError)
            )
        } catch (e: SLError.ServerException) {
            mutableState.value = state.copy(
                error = LoadedBudgetError.ServerError(e.serverError)
            )
        }
    }
}
