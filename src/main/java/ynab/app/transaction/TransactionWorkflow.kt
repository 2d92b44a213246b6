package ynab.app.transaction

import android.content.Context
import effects.Effect
import app.analytics.AnalyticsTracker
import app.currency.CurrencyFormatter
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import ynab.app.R
import ynab.app.date.DateRange
import ynab.app.edit.CategoryEditState
import ynab.app.edit.EditResult
import ynab.app.edit.Frequency
import ynab.app.edit.PayeeChoice
import ynab.app.edit.PendingEditResult
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.edit.payee.DeletePayeeLocationUseCase
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ShouldRequestReviewUseCase
import ynab.app.location.NearbyPayeesFinder
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.sharedlibrary.getClearedStatus
import ynab.app.sync.SyncScheduler
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.utils.Either
import ynab.utils.Message
import ynab.workflow.Workflow

/**
 * The transaction editor's workflow: the reducer turns each [Action] into the next
 * [TransactionViewState]; the side effects run the editor (the JS transaction manager, the
 * calculator, the database) and answer with further actions.
 */
class TransactionWorkflow internal constructor(
    internal val analytics: AnalyticsTracker,
    private val context: Context,
    private val editResults: PendingEditResult,
    internal val jsDispatcher: CoroutineDispatcher,
    internal val nearbyPayeesFinder: NearbyPayeesFinder,
    internal val transactionEditor: TransactionEditor,
    private val clock: Clock,
    internal val syncScheduler: SyncScheduler,
    internal val amountFormatter: () -> CurrencyFormatter,
    internal val shouldRequestReview: ShouldRequestReviewUseCase,
    internal val inAppReviewRelay: ReviewRelay,
    private val deletePayeeLocation: DeletePayeeLocationUseCase,
    private val categorySections: Provider<GetCategorySectionsUseCase>,
) : Workflow<Action, TransactionViewState>(TransactionViewState.summary()) {

    val today: LocalDate
        get() = LocalDate.now(clock)

    fun start(scope: CoroutineScope) = connect(scope)

    fun getCategorySections(): GetCategorySectionsUseCase = categorySections.get()

    fun isCategorySplit(category: SelectableCategory): Boolean = category.internalName == SPLIT_CATEGORY

    internal suspend fun scope() =
        TransactionWorkflowScope(transactionEditor.calculator.await(), state, transactionEditor, deletePayeeLocation)

    /**
     * The screen's fields as the loaded (or edited) transaction gives them.
     */
    internal fun buildViewState(model: TransactionSuggestions): TransactionViewState.Details {
        val builder = model.builder
        val cleared = builder.getClearedStatus()
        return TransactionViewState.Details(
            equation = model.equation,
            type = builder.type,
            date = model.date,
            selectableAccount = builder.accountId?.let {
                SelectableAccount(it, builder.accountName.orEmpty(), builder.accountOnBudget, builder.getAccountType())
            },
            selectablePayee = payeeChoiceOf(builder),
            payeeName = builder.payeeDisplayName,
            showLocationIndicator = builder.payeeLocationId != null,
            categoryRequired = model.isCategoryRequired(),
            categories = categoriesOf(builder),
            splitSize = builder.getSplitCount(),
            memo = builder.memo,
            memoCursorPosition = null,
            flag = builder.getFlag(),
            matchedTransaction = builder.matchedDate?.takeIf { model.hasUnacceptedMatch }?.let {
                MatchedTransactionViewState(
                    builder.matchedPayeeName,
                    builder.matchedCategoryName,
                    builder.matchedAmount ?: 0L,
                    LocalDate.ofEpochDay(it / MILLIS_PER_DAY),
                    builder.matchedMemo,
                    builder.matchedCleared,
                )
            },
            cleared = cleared,
            enableClearedToggle = cleared != ClearedStatus.RECONCILED,
            frequency = model.frequency,
            isSplitTransfer = builder.isSplitTransferCounterpart,
            buttons = buttonsFor(model),
            originalImportedPayee = builder.originalImportedPayee,
        )
    }

    /**
     * Memo, flag and repeat live only in the view state until the editor acts on the transaction.
     */
    internal fun applyDetailsTo(details: TransactionViewState.Details, model: TransactionSuggestions) {
        model.builder.memo = details.memo
        model.builder.setFlag(details.flag)
        model.builder.frequency = details.frequency.takeIf { it != Frequency.Never }?.name
    }

    /**
     * Applies each suggested field the user has not set and answers with the matching "applied"
     * action, so the screen follows.
     */
    internal fun buildActionsStatic(
        model: TransactionSuggestions,
        selections: List<Pair<FieldKey<*>, *>>,
    ): List<TransactionAction> = selections.mapNotNull { (key, value) ->
        @Suppress("UNCHECKED_CAST")
        if (!model.trySetSuggestion(key as FieldKey<Any?>, value)) return@mapNotNull null
        when (key) {
            FieldKey.TypeKey -> TransactionAction.TypeApplied(model.builder.type)
            FieldKey.AccountKey -> TransactionAction.AccountApplied(value as SelectableAccount, model.isCategoryRequired())
            FieldKey.PayeeKey -> TransactionAction.PayeeApplied(value as PayeeChoice?, model.isCategoryRequired())
            @Suppress("UNCHECKED_CAST")
            FieldKey.CategoryKey -> TransactionAction.CategoryApplied(value as Either<SelectableCategory?, List<ynab.sharedlibrary.transactionmanager.Split>>, false)
            FieldKey.ClearedKey -> TransactionAction.ClearedApplied(value as ClearedStatus)
        }
    }

    internal fun publishResult(result: CategoryEditState) {
        editResults.setEditResult(EditResult(result.categoryEditResult, result.state.transactionId))
    }

    /**
     * Saves with the screen's memo, flag, repeat and location; a rule the transaction breaks comes
     * back as [TransactionAction.SaveFailed].
     */
    internal suspend fun runPerformSave(): TransactionAction {
        val model = transactionEditor.firstModel()
        applyDetailsTo(currentState.details, model)
        return try {
            publishResult(transactionEditor.save(currentState.location))
            TransactionAction.SaveComplete
        } catch (e: SLError.TransactionValidationException) {
            TransactionAction.SaveFailed(e.validationError)
        }
    }

    private fun payeeChoiceOf(builder: TransactionBuilder): PayeeChoice? {
        val name = builder.payeeDisplayName ?: return null
        val transferAccountId = builder.transferAccountId
        val payeeId = builder.payeeId
        return when {
            transferAccountId != null -> PayeeChoice.TransferChoice(
                name, transferAccountId, builder.transferAccountName.orEmpty(), builder.transferAccountOnBudget,
            )
            payeeId != null -> PayeeChoice.NamedPayeeChoice.PayeeIdChoice(name, payeeId)
            else -> PayeeChoice.NamedPayeeChoice.NoPayeeChoice(name)
        }
    }

    private fun categoriesOf(builder: TransactionBuilder): List<SelectableCategory> =
        if (builder.hasSplits()) {
            builder.splitEntries.mapNotNull(SelectableCategory::createFromSplit)
        } else {
            listOfNotNull(SelectableCategory.createFromTransaction(builder))
        }

    private fun buttonsFor(model: TransactionSuggestions): TransactionViewState.Buttons {
        val builder = model.builder
        return when {
            builder.transactionId == null -> TransactionViewState.Buttons.SAVE
            builder.isScheduledTransaction || builder.isPendingTransaction ->
                if (builder.isAccepted) TransactionViewState.Buttons.ENTER_NOW_AND_DELETE else TransactionViewState.Buttons.ENTER_NOW_AND_REJECT
            !builder.isAccepted -> TransactionViewState.Buttons.APPROVE_REJECT
            else -> TransactionViewState.Buttons.DELETE
        }
    }

    private fun notice(titleRes: Int, detailRes: Int, positiveRes: Int) =
        Message(context.getString(titleRes), context.getString(detailRes), context.getString(positiveRes))

    private inline fun <reified T : Action> Flow<Action>.on(): Flow<T> = filterIsInstance<T>()

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<List<Action>>.flatten(): Flow<Action> = flatMapConcat { scope().flattenActions(it) }

    private fun <T> Flow<T>.doNothing(): Flow<Action> = map { Action.DoNothing }

    override val sideEffects: List<SideEffect> by lazy {
        listOf<(Flow<Action>) -> Flow<Action>>(
            { LoadTransactionFlow(it.on(), this) },
            { LoadedFlagNamesFlow(it.on(), this) },
            { actions -> actions.on<TransactionAction.TransactionLoaded>().map { Action.ReloadCategories } },
            { LoadCategoryChooserItemsFlow(it.on(), this) },
            { actions -> flow<Any?> { actions.on<Action.KeypadInput>().collect(KeypadInputSideEffectCollector(this, this@TransactionWorkflow)) }.filterIsInstance<Action>() },
            { sideEffects106(it.on()) },
            { actions -> SideEffectFlow30(actions).map { copy -> (copy as Action.CopyAmount).sendAmount(currentState.details.equation.format(amountFormatter())); Action.DoNothing } },
            { SideEffectsLambda13Flow(it.on(), this) },
            { SideEffects84MapNotNull1Flow(it.on(), this) },
            { SideEffectsLambda19Flow(it.on(), this) },
            { it.on<Action.SetType>().setTypeSideEffectFlow(this) },
            { TypeAppliedFlow(it.on(), this) },
            { it.on<Action.SetDate>().setDateSideEffectFlow(this) },
            { sideEffects104(it.on()) },
            { SideEffect12()(it) },
            { actions -> SideEffect24Flow(actions).map { Action.AmountFocus(AmountFocusType.UNFOCUS) } },
            { AccountSideEffectFlow(it.on<Action.SetAccount>(), this) },
            { AccountAppliedActionsFlow(it.on(), this).flatten() },
            { SideEffects91Map1Flow(it.on(), this) },
            { SideEffects94MapNotNull(it.on<TransactionAction.PayeeApplied>(), this).flatten() },
            { SideEffects82Map1Flow(it.on(), this) },
            { SideEffects86MapNotNull1Flow(it.on(), this) },
            { SideEffectsLambda30Flow(it.on<Action.ForgetNearbyPayee>(), this) },
            { SetCategoryFlow(it.on<Action.SetCategory>(), this) },
            { SideEffects97MapNotNull(it.on<TransactionAction.CategoryApplied>(), this) },
            { SetCategoriesFlow(it.on(), this) },
            { actions -> actions.on<Action.TapCategory>().flatMapConcat { scope().editSplitsOnTapCategory(it) } },
            // The splits' category shows; the typed amount, memo, flag and repeat stay as the screen has them.
            { actions -> CategorySuggestionFlow(actions.on(), this).map { transactionEditor.firstModel().builder.let { builder ->
                TransactionAction.CategoryApplied(if (builder.hasSplits()) Either.Right(builder.splitEntries) else Either.Left(SelectableCategory.createFromTransaction(builder)), false)
            } } },
            { sideEffects102(it.on()) },
            { SideEffects99Map(it.on<Action.SplitAutoDistribute>(), this) },
            { ClearedAmountFocusFlow(it.on<Action.SetCleared>(), this) },
            { SetFlagToAmountFocusFlow(it.on()) },
            { SideEffectsLambda36Flow(it.on<Action.SetMemo>()) },
            { SideEffectsLambda34Flow(it.on<Action.SetFrequency>()) },
            { SideEffectsLambda32Flow(it.on<Action.SetFlagNames>(), this) },
            { EditFlagNamesDoneFlow(it.on<Action.EditFlagNamesDone>(), this) },
            { SideEffectsLambda15Flow(it.on()) },
            { SaveSideEffectFlow(it.on<Action.Save>(), this) },
            { SaveReviewSideEffectFlow(it.on<Action.Save>(), this) },
            { ForceSaveSideEffectFlow(it.on<Action.ForceSave>(), this) },
            { actions -> flow<Action> { actions.on<TransactionAction.SaveComplete>().collect(SaveCompleteSideEffectCollector(this, this@TransactionWorkflow)) } },
            { it.on<Action.Approve>().approveSideEffectFlow(this) },
            { it.on<Action.Reject>().rejectSideEffectFlow(this) },
            { it.on<Action.ForceReject>().forceRejectSideEffectFlow(this) },
            { DeleteSideEffectFlow(it.on<Action.ForceDelete>(), this) },
            { SideEffectsLambda40Flow(it.on<Action.EnterNow>(), this) },
            { SideEffectsLambda38Flow(it.on<Action.Unmatch>(), this) },
            { actions -> ForceUnmatchFlow(actions.on(), this).map { TransactionAction.TransactionLoaded(buildViewState(transactionEditor.firstModel())) } },
            { SideEffectsLambda17Flow(it.on(), this) },
        ).map { effect -> SideEffect(effect) }
    }

    /**
     * An accepted transaction opens with Delete alone; once the user edits it, Save takes that place, so the edit
     * can be stored (a reload of the same transaction keeps it).
     */
    override fun reduce(previous: TransactionViewState, action: Action): TransactionViewState {
        val next = reduceAction(previous, action)
        val edited = previous.details.buttons == TransactionViewState.Buttons.SAVE ||
            (action !is TransactionAction.TransactionLoaded && next.details != previous.details)
        return if (previous.loaded && edited && next.details.buttons == TransactionViewState.Buttons.DELETE) {
            next.copy(details = next.details.copy(buttons = TransactionViewState.Buttons.SAVE))
        } else next
    }

    private fun reduceAction(previous: TransactionViewState, action: Action): TransactionViewState {
        // An effect reaches the screen once: the next action clears it.
        val state = previous.copy(effect = null)
        val details = state.details
        return when (action) {
            is Action.LoadTransaction -> state.copy(digest = action.digest ?: state.digest, loaded = false)
            is TransactionAction.TransactionLoaded -> state.copy(
                details = action.transactionDetails.copy(memoCursorPosition = details.memoCursorPosition),
                loaded = true,
                controls = if (state.loaded) state.controls else TransactionViewState.Controls.KEYPAD,
                controlsVisible = true,
                saveConfirmationMessage = if (action.transactionDetails.isSplitTransfer) {
                    TransactionViewState.Notice.DismissedNotice(
                        notice(R.string.transaction_split_transfer_title, R.string.transaction_split_transfer_detail, R.string.transaction_edit_parent),
                    )
                } else null,
            )
            is TransactionAction.AmountUpdated -> state.copy(details = details.copy(equation = action.equation))
            is TransactionAction.TypeApplied -> state.copy(details = details.copy(type = action.type))
            is TransactionAction.DateApplied -> state.copy(
                details = details.copy(date = action.date, frequency = if (action.isScheduled) details.frequency else Frequency.Never),
            )
            is TransactionAction.AccountApplied -> state.copy(
                accountChooser = false,
                details = details.copy(selectableAccount = action.account, categoryRequired = action.categoryRequired),
            )
            is TransactionAction.PayeeApplied -> state.copy(
                payeeChooserData = null,
                details = details.copy(selectablePayee = action.payee, payeeName = action.payee?.name, categoryRequired = action.categoryRequired),
            )
            is TransactionAction.CategoryApplied -> {
                val categories = action.categoryOrSplit.toSelectableCategories()
                state.copy(
                    categoryChooser = null,
                    consumableCloseSheetEvent = action.isUserAction,
                    details = details.copy(
                        categories = categories,
                        splitSize = (action.categoryOrSplit as? Either.Right)?.value?.size ?: 0,
                    ),
                )
            }
            is TransactionAction.ClearedApplied -> state.copy(details = details.copy(cleared = action.cleared))
            is TransactionAction.EditSplits -> state.copy(
                categoryChooser = null,
                splitEditor = SplitData(action.txn),
                splitEditorVisible = true,
            )
            is TransactionAction.TransactionLoadedWithUpdatedSplit -> state.copy(splitEditor = action.splitData, message = null)
            is TransactionAction.LoadedCategoryChooserItems -> state.copy(
                categoryChooserSections = action.categoryChooserItems,
                consumableOpenSheetEvent = state.openCategorySheetAfterReload || state.consumableOpenSheetEvent,
                openCategorySheetAfterReload = false,
            )
            is TransactionAction.NearbyPayeesFound -> state.copy(nearbyPayees = action.payees)
            is TransactionAction.LoadedFlagNames -> state.copy(
                editFlagNames = false,
                flagNames = action.flagNames.mapNotNull { (flag, name) -> name?.let { flag to it } }.toMap(),
            )
            TransactionAction.ShowSaveWarning -> state.copy(saveInProgress = false, message = state.saveConfirmationMessage)
            is TransactionAction.SaveFailed -> state.copy(
                saveInProgress = false,
                message = TransactionViewState.Notice.ValidationErrorNotice(
                    action.error.getIdentifier(),
                    Message(action.error.getDisplayHeader(), action.error.getDisplayDetails()),
                ),
            )
            TransactionAction.SaveComplete -> state.copy(saveInProgress = false, finish = true)
            is Action.Save, Action.ForceSave, Action.Approve, Action.ForceReject, Action.ForceDelete, Action.EnterNow ->
                state.copy(saveInProgress = true, message = null)
            Action.ForceUnmatch -> state.copy(message = null)
            Action.RequestDelete -> state.copy(
                message = TransactionViewState.Notice.InfoNotice(
                    notice(R.string.transaction_delete_title, R.string.transaction_delete_detail, R.string.transaction_delete),
                ),
            )
            Action.Reject -> state.copy(
                message = TransactionViewState.Notice.WarningNotice(
                    notice(R.string.transaction_reject_title, R.string.transaction_reject_detail, R.string.transaction_reject),
                ),
            )
            Action.Unmatch -> state.copy(
                message = TransactionViewState.Notice.SuccessNotice(
                    notice(R.string.transaction_unmatch_title, R.string.transaction_unmatch_detail, R.string.transaction_unmatch),
                ),
            )
            Action.ClearMessage -> state.copy(message = null)
            is Action.AmountFocus -> {
                val controls = when (action.type) {
                    AmountFocusType.FOCUS -> TransactionViewState.Controls.KEYPAD
                    AmountFocusType.UNFOCUS -> TransactionViewState.Controls.BUTTONS
                    AmountFocusType.TOGGLE -> if (state.controls == TransactionViewState.Controls.KEYPAD) {
                        TransactionViewState.Controls.BUTTONS
                    } else {
                        TransactionViewState.Controls.KEYPAD
                    }
                }
                // The keypad shows only while the soft keyboard is down (controlsVisible).
                state.copy(controls = controls, effect = Effect.HideKeyboard.takeIf { controls == TransactionViewState.Controls.KEYPAD })
            }
            Action.EditPayee -> state.copy(
                payeeChooserData = PayeeChooserData(details.selectableAccount?.entityId, YearMonth.from(details.date), details.selectablePayee?.id),
            )
            is Action.SetPayee, Action.ClearPayeeChooser -> state.copy(payeeChooserData = null)
            is Action.SetFlag -> state.copy(details = details.copy(flag = action.flag), consumableCloseSheetEvent = true)
            Action.EditAccount -> state.copy(accountChooser = true)
            is Action.SetAccount, Action.ClearAccountChooser -> state.copy(accountChooser = false)
            Action.EditDate -> state.copy(datePickerRange = DateRange.fromTodayTenYears(today))
            is Action.SetDate, Action.ClearDatePicker -> state.copy(datePickerRange = null)
            is Action.SetMemo -> state.copy(details = details.copy(memo = action.memo, memoCursorPosition = action.memoCursorPosition))
            is Action.SetCleared -> if (details.cleared == ClearedStatus.RECONCILED) state else state.copy(details = details.copy(cleared = action.cleared))
            Action.BackPressed -> if (state.controls.hasSheetType) {
                state.copy(consumableCloseSheetEvent = true)
            } else {
                state.copy(cancel = true)
            }
            is Action.TransactionSheetOnVisibilityChanged -> state.copy(
                controls = when (action.visible) {
                    TransactionBottomSheetType.CATEGORY -> TransactionViewState.Controls.CATEGORY_SHEET
                    TransactionBottomSheetType.FLAG -> TransactionViewState.Controls.FLAG_SHEET
                    null -> TransactionViewState.Controls.BUTTONS
                },
            )
            is Action.SetFlagNames -> state.copy(flagNames = action.flagNames)
            is Action.SetLocation -> state.copy(location = action.location)
            Action.RemoveLocation -> state.copy(location = null, details = details.copy(showLocationIndicator = false))
            Action.ClearSplitEditor, is Action.EditSplitsDone -> state.copy(splitEditor = null, splitEditorVisible = false)
            // The category field opens the category sheet, once its list has loaded; a split's opens the split editor.
            is Action.TapCategory -> when {
                details.splitSize > 0 -> state
                state.categoryChooserSections == null -> state.copy(openCategorySheetAfterReload = true)
                else -> state.copy(consumableOpenSheetEvent = true)
            }
            // The sheet's Search and Split open the category chooser.
            is Action.TapAllCategories -> state.copy(
                categoryChooser = TransactionParams(
                    YearMonth.from(details.date),
                    details.categories.firstOrNull(),
                    details.selectablePayee?.id,
                    action.multiselect,
                    !action.multiselect,
                ),
            )
            is Action.SetCategories, is Action.SetCategory, Action.ClearCategoryChooser -> state.copy(categoryChooser = null)
            Action.ReloadCategories -> state
            Action.SplitAdjustManually -> state.copy(message = null, splitEditorVisible = state.splitEditor != null)
            Action.SplitUpdateTotal, Action.SplitAutoDistribute -> state.copy(message = null)
            is Action.SetFrequency -> state.copy(details = details.copy(frequency = action.frequency))
            Action.EditFlagNames -> state.copy(editFlagNames = true)
            Action.EditFlagNamesDone, Action.ClearEditFlagNamesFragment -> state.copy(editFlagNames = false)
            is Action.ForgetNearbyPayee -> state.copy(nearbyPayees = ArrayList(state.nearbyPayees - action.locationToRemove))
            is Action.SoftKeyboardVisible -> state.copy(controlsVisible = !action.visible)
            Action.ConsumedOpenSheet -> state.copy(consumableOpenSheetEvent = false)
            Action.ConsumedCloseSheet -> state.copy(consumableCloseSheetEvent = false)
            Action.EditParentTransaction -> state.copy(message = null, saveConfirmationMessage = null)
            is Action.EditType, is Action.SetType, is Action.KeypadInput, is Action.PasteAmount, is Action.CopyAmount,
            Action.DoNothing -> state
        }
    }

    companion object {
        private const val SPLIT_CATEGORY = "Category/__Split__"
        private const val MILLIS_PER_DAY = 86_400_000L

        @JvmStatic
        internal fun buildActionsStatic(
            workflow: TransactionWorkflow,
            model: TransactionSuggestions,
            selections: List<Pair<FieldKey<*>, *>>,
        ) = workflow.buildActionsStatic(model, selections)

        @JvmStatic
        internal fun publishResultStatic(workflow: TransactionWorkflow, result: CategoryEditState) = workflow.publishResult(result)
    }
}
