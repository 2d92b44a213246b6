/*
 * Lets the user edit one account by routing input to a lazily created AccountDetailEditor and
 * publishing its view-state sections through a StateFlow. Every editor call runs in a coroutine on
 * the shared library's jsDispatcher. The screen switches between the EDIT form and a
 * PICK_LOAN_TYPE list, and each refresh rebuilds the whole section list from the editor. Requests
 * the editor cannot handle itself, such as linking, pairing a category, updating or showing help,
 * go to the UI as events on actionFlow. Field setters convert text to milliunits and write it into
 * the matching typed view-state model without refreshing the screen.
 */
package ynab.app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationManager
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.sharedlibrary.v8.AccountDetailEditor
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.AlertCardViewStateModel
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.AlertViewStateModel
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.CurrencyAmountEntryViewStateModel
import ynab.sharedlibrary.v8.MultiLineTextEntryViewStateModel
import ynab.sharedlibrary.v8.NumberEntryViewStateModel
import ynab.sharedlibrary.v8.SelectionItemViewStateModel
import ynab.sharedlibrary.v8.SingleLineTextEntryViewStateModel
import ynab.sharedlibrary.v8.ToggleableCurrencyAmountEntryViewStateModel
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelStructuredList
import ynab.sharedlibrary.v8.viewStateSections

/**
 * Holds one account's edit session, keyed by accountId, and renders both screens from the same
 * editor instance.
 */
class EditAccountViewModel(
    private val sharedLibrary: V8SharedLibrary,
    private val budgetSwitcher: BudgetSwitcher,
    private val accountId: String,
    private val navigationHub: NavigationManager
) : ViewModel() {

    /**
     * Starts with no sections on the EDIT screen until the first refresh in init replaces it.
     */
    internal val mutableState =
        MutableStateFlow(AccountState(emptyList(), ScreenState.EDIT))
    val state = mutableState.asStateFlow()
    /**
     * Buffered, so send only suspends once the buffer is full. Through receiveAsFlow each event
     * reaches just one collector.
     */
    private val actions = Channel<EditAccountEvent>(Channel.BUFFERED)
    val actionFlow = actions.receiveAsFlow()

    /**
     * The first refresh runs before collection starts, so the screen has sections before any
     * budget edit events are handled.
     */
    init {
        (viewModelScope + sharedLibrary.jsDispatcher).launch {
            refreshEditScreen()
            budgetSwitcher.activeBudgetEditEvents()
                .collect(ViewStateCollector(this@EditAccountViewModel))
        }
    }

    /**
     * Cached editor, filled on first use by loadAccountEditor so that later calls act on the same
     * editing state.
     */
    private var accountDetailEditor: AccountDetailEditor? = null

    /**
     * Any alert, card or error left out is reset to null, so a plain refresh also dismisses
     * whatever was showing.
     */
    private suspend fun refreshEditScreen(
        alert: AlertViewState? = null,
        alertCard: AlertCardViewState? = null,
        validationError: ValidationError? = null
    ) {
        mutableState.value = AccountState(
            viewStateModels().viewStateSections(),
            ScreenState.EDIT,
            alert,
            alertCard,
            validationError
        )
    }

    /**
     * The picker state carries no alert, card or validation error.
     */
    private suspend fun refreshPickerScreen() {
        mutableState.value = AccountState(
            loadAccountEditor().getLoanTypeSelectionViewStateModelStructuredList()
                .viewStateSections(),
            ScreenState.PICK_LOAN_TYPE
        )
    }

    internal suspend fun viewStateModels(): ViewStateModelStructuredList {
        return loadAccountEditor().getViewStateModelsAsStructuredList()
    }

    /**
     * Creates the editor only after the V8 runtime is initialized, then stores it for reuse.
     */
    private suspend fun loadAccountEditor(): AccountDetailEditor {
        return accountDetailEditor
            ?: AccountDetailEditor.createInstance(
                sharedLibrary.awaitInitializedV8(),
                accountId,
                true
            )
                .also {
                    accountDetailEditor = it
                }
    }

    /**
     * onClick launches its own coroutine, so calculateAndRefresh runs without waiting for that
     * work to finish.
     */
    private suspend fun applyAction(
        identifier: String,
        action: ViewStateModelActionDescriptor,
        isActionDestructive: Boolean
    ) {
        onClick(identifier, action)

        // If the action was none, don't recalculate unless the action
        // is destructive.
        if (action != ViewStateModelActionDescriptor.None || isActionDestructive) {
            sharedLibrary.calculateAndRefresh()
        }
    }

    /**
     * An empty string counts as zero and unparsable text gives null. For example, "12.345" becomes
     * 12345 and "abc" becomes null. toLong drops any digits beyond three decimals, so "1.2345"
     * becomes 1234.
     */
    private fun toMilliunits(input: String): Long? {
        val decimal = if (input.isEmpty()) {
            BigDecimal.ZERO
        } else {
            input.toBigDecimalOrNull()
        } ?: return null
        return decimal.multiply(BigDecimal.valueOf(1000)).toLong()
    }

    /**
     * On the picker, back only returns to the edit form. On the edit form it waits on the
     * navigation manager.
     */
    fun onBackClick() {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            when (state.value.screenState) {
                ScreenState.EDIT -> navigationHub.awaitReady()
                ScreenState.PICK_LOAN_TYPE -> refreshEditScreen()
            }
        }
    }

    /**
     * Pairs first, so the refreshed sections already show the chosen category.
     */
    fun onCategoryPicked(id: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            loadAccountEditor().pairWithCategory(id)
            refreshEditScreen()
        }
    }

    /**
     * If the identifier names a button model, it is pressed before the action is handled.
     * Close-account and unpair show something only when the editor returns a modal. Delete and
     * reopen refresh even when it is null, which clears any alert. Link, pair-category and update
     * are left to the UI as events.
     */
    fun onClick(id: String, action: ViewStateModelActionDescriptor) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            loadAccountEditor()
                .getViewStateModelForIdentifier(id)
                .let { it as? ButtonViewStateModel }
                ?.pressed()

            when (action) {
                ViewStateModelActionDescriptor.None -> clearAlerts()
                ViewStateModelActionDescriptor.Reload -> refreshEditScreen()
                ViewStateModelActionDescriptor.AccountDetailsCloseAccount -> {
                    loadAccountEditor().getCloseAccountModalViewStateModel()?.let {
                        refreshEditScreen(alert = it.getState())
                    }
                }
                ViewStateModelActionDescriptor.AccountDetailsDeleteAccount -> {
                    loadAccountEditor().getDeleteAccountModalViewStateModel().let {
                        refreshEditScreen(alert = it?.getState())
                    }

                }
                ViewStateModelActionDescriptor.AccountDetailsLinkAccount -> {
                    actions.send(EditAccountEvent.LinkAccount)
                }
                ViewStateModelActionDescriptor.AccountDetailsPairCategory -> {
                    actions.send(EditAccountEvent.PairCategory)
                }
                ViewStateModelActionDescriptor.AccountDetailsReopenAccount -> {
                    loadAccountEditor().getReopenAccountModalViewStateModel().let {
                        refreshEditScreen(alert = it?.getState())
                    }
                }
                ViewStateModelActionDescriptor.AccountDetailsSelectLoanType -> {
                    refreshPickerScreen()
                }
                ViewStateModelActionDescriptor.AccountDetailsUnlinkAccount -> {
                    // Exceptions from unlinking are logged and the screen is left as it was. Only
                    // the first validation error is shown.
                    try {
                        val errors = loadAccountEditor().unlinkAccount()
                        if (errors.hasErrors) {
                            refreshEditScreen(validationError = errors.first())
                        } else {
                            sharedLibrary.broadcastBudgetEdited()
                            refreshEditScreen()
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
                ViewStateModelActionDescriptor.AccountDetailsUnpairCategory -> {
                    loadAccountEditor().getUnpairFromCategoryModalViewStateModel()?.let {
                        refreshEditScreen(alertCard = it.getState())
                    }
                }
                ViewStateModelActionDescriptor.AccountDetailsUpdateAccount -> {
                    actions.send(EditAccountEvent.UpdateAccount)
                }
                else -> Timber.wtf("Unexpected action descriptor $action.")
            }
        }
    }

    /**
     * Rebuilds the current screen, keeping the open alert and alert card. The validation error is
     * not passed on, so it is cleared.
     */
    fun onConfigChange() {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            when (state.value.screenState) {
                ScreenState.EDIT -> refreshEditScreen(
                    state.value.alert,
                    state.value.alertCard
                )
                ScreenState.PICK_LOAN_TYPE -> refreshPickerScreen()
            }
        }
    }

    /**
     * trySend does not suspend. If the buffer is full the event is dropped, because the result is
     * ignored.
     */
    fun onHelpClick(helpPage: String) {
        actions.trySend(EditAccountEvent.ShowHelp(helpPage))
    }

    /**
     * The id must name a SelectionItemViewStateModel, or the cast throws. The refresh that follows
     * always shows the edit form, so picking a loan type also leaves the picker.
     */
    fun onSelectionItemClick(id: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            (loadAccountEditor().getViewStateModelForIdentifier(id)
                    as SelectionItemViewStateModel)
                .select()
           refreshEditScreen()
        }
    }

    /**
     * On the picker, save only returns to the form. Otherwise the first validation error is shown.
     * Without errors, the budget is recalculated before navigation.
     */
    fun save() {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            if (state.value.screenState == ScreenState.PICK_LOAN_TYPE) {
                refreshEditScreen()
            } else {
                val result = loadAccountEditor().save()
                if (result.hasErrors) {
                    refreshEditScreen(validationError = result.first())
                } else {
                    sharedLibrary.calculateAndRefresh()
                    navigationHub.awaitReady()
                }
            }
        }
    }

    /**
     * The sign comes from the toggle, not from the text. For example, "12.5" with positive false
     * is stored as -12500.
     */
    fun setBalanceState(id: String, balance: String, positive: Boolean) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            val balanceMilliunits = toMilliunits(balance)
            if (balanceMilliunits == null) {
                Timber.w(IllegalArgumentException("Invalid input $balance"))
                return@launch
            }

            val signedBalanceMilliunits = if (positive) {
                balanceMilliunits
            } else {
                -1 * balanceMilliunits
            }
            loadAccountEditor().getViewStateModelForIdentifier(
                id
            ).let {
                (it as ToggleableCurrencyAmountEntryViewStateModel).setAmount(signedBalanceMilliunits)
            }
        }
    }

    /**
     * The id must name a ToggleableCurrencyAmountEntryViewStateModel. Only its on state changes
     * here.
     */
    fun setBalanceToggleState(id: String, on: Boolean) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            loadAccountEditor().getViewStateModelForIdentifier(
                id
            ).let {
                (it as ToggleableCurrencyAmountEntryViewStateModel).setIsOn(on)
            }
        }
    }

    /**
     * Invalid input is logged and the model keeps its old amount.
     */
    fun setCurrencyAmountState(id: String, amount: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            val milliunits = toMilliunits(amount)
            if (milliunits == null) {
                Timber.w(IllegalArgumentException("Invalid input $amount"))
            } else {
                (loadAccountEditor().getViewStateModelForIdentifier(id)
                        as CurrencyAmountEntryViewStateModel)
                    .setAmount(milliunits)
            }
        }
    }

    fun setMultiLineTextState(id: String, text: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            (loadAccountEditor().getViewStateModelForIdentifier(id)
                    as MultiLineTextEntryViewStateModel)
                .setText(text)

        }
    }

    /**
     * The number is scaled by 1000 like a currency amount, so "3" is stored as 3000.
     */
    fun setNumberState(id: String, amount: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            val value = toMilliunits(amount)
            if (value == null) {
                Timber.w(IllegalArgumentException("Bad input ${amount}"))
            } else {
                (loadAccountEditor().getViewStateModelForIdentifier(id)
                        as NumberEntryViewStateModel)
                    .setValue(value)
            }
        }
    }

    /**
     * Text is written as given, with no refresh, like the multi-line setter above.
     */
    fun setSingleLineTextState(id: String, text: String) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            (loadAccountEditor().getViewStateModelForIdentifier(id)
                    as SingleLineTextEntryViewStateModel)
                .setText(text)
        }
    }

    /**
     * Not suspending and not dispatched. It changes state on the caller's thread, which inside
     * onClick is the jsDispatcher.
     */
    fun clearAlerts() {
        mutableState.value = mutableState.value.copy(
            alert = null, alertCard = null, validationError = null
        )
    }

    /**
     * The alert's own model records the press first. A button id not found in the view state
     * counts as non-destructive. The action then runs against the alert's identifier, and a
     * destructive choice also waits on navigation.
     */
    fun onAlertButtonClick(
        viewState: AlertViewState,
        buttonId: String,
        action: ViewStateModelActionDescriptor
    ) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            viewState.identifier.let { identifier ->
                loadAccountEditor()
                    .getViewStateModelForIdentifier(identifier)
                    .let { it as AlertViewStateModel }
                    .buttonPressed(buttonId)
                val isDestructive =
                    viewState.buttons.find { it.identifier == buttonId }?.isDestructive ?: false
                applyAction(identifier, action, isDestructive)
                if (isDestructive) {
                    navigationHub.awaitReady()
                }
            }
        }
    }

    /**
     * Same flow as onAlertButtonClick, but the identifier must resolve to an
     * AlertCardViewStateModel.
     */
    fun onAlertCardButtonClick(
        viewState: AlertCardViewState,
        buttonId: String,
        action: ViewStateModelActionDescriptor
    ) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            viewState.identifier.let { identifier ->
                loadAccountEditor()
                    .getViewStateModelForIdentifier(identifier)
                    .let { it as AlertCardViewStateModel }
                    .buttonPressed(buttonId)
                val isDestructive =
                    viewState.buttons.find { it.identifier == buttonId }?.isDestructive ?: false
                applyAction(identifier, action, isDestructive)
                if (isDestructive) {
                    navigationHub.awaitReady()
                }
            }
        }
    }
}
