/*
 * Holds the transaction being edited in a one-slot replaying shared flow and runs named
 * shared-library actions against it. load builds a builder from the store, emits a
 * TransactionSuggestions wrapping it and seeds the calculator in the background. approve, reject,
 * save, delete and the other actions read the latest model through firstModel, pass its builder to
 * executeTransaction, and for writing actions also recompute category balances for the current
 * month. Actions suspend until load has emitted a model, while current throws on an empty cache.
 */
package ynab.app.transaction

import app.currency.CurrencyFormatter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.YearMonth
import ynab.app.application.BudgetSwitcher
import ynab.app.edit.CategoryEditState
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.edit.SnapshotHelper
import ynab.app.equation.Equation
import ynab.app.flags.getFlagNames
import ynab.app.flags.setFlagNames
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.Flag
import ynab.sharedlibrary.v8.FlagNamesManager
import ynab.sharedlibrary.v8.MobileCalculator
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.utils.Either

internal class TransactionEditor(
  private val sharedLibrary: V8SharedLibrary,
  private val amountFormatter: () -> CurrencyFormatter,
  private val snapshotHelper: SnapshotHelper,
  val transactionStore: TransactionStore,
  private val budgetSwitcher: BudgetSwitcher
) {

  companion object {
    /**
     * Cash accounts start as cleared; every other type, including a null type, starts uncleared.
     */
    fun clearedStatusFor(accountType: AccountType?) = when (accountType) {
      AccountType.Cash -> ClearedStatus.CLEARED
      else -> ClearedStatus.UNCLEARED
    }
  }

  /**
   * Replay of one means the flow always offers only the most recent model to current and
   * firstModel.
   */
  private val transactionFlow = MutableSharedFlow<TransactionSuggestions>(1)
  /**
   * Lazy start: nothing is created until getFlagNames or saveFlagNames first awaits it, and
   * creation waits for V8 to be initialized.
   */
  private val flagNamesManager: Deferred<FlagNamesManager> = sharedLibrary.scope.async(start = CoroutineStart.LAZY) {
    FlagNamesManager.createInstance(sharedLibrary.awaitInitializedV8())
  }

  /**
   * Also lazy, so the decimal digit count is read from the formatter when the calculator is first
   * awaited, not when the editor is built.
   */
  val calculator: Deferred<MobileCalculator> = sharedLibrary.scope.async(start = CoroutineStart.LAZY) {
    MobileCalculator.createInstance(
      v8 = sharedLibrary.awaitInitializedV8(),
      initial = emptyList(),
      decimalDigits = amountFormatter().decimalPlaces.toLong()
    )
  }

  /**
   * replayCache.last() throws NoSuchElementException if load has not emitted yet.
   */
  val current: TransactionSuggestions get() = transactionFlow.replayCache.last()

  suspend fun approve(): TransactionSuggestions = execute("approve", calculate = true)

  suspend fun autoDistributeSplitAmounts(): TransactionSuggestions = execute("autoDistributeSplitAmounts")

  suspend fun reject(): TransactionSuggestions = execute("reject", calculate = true)

  /**
   * These actions return the computed state but, unlike execute and unmatch, emit no new model.
   */
  internal suspend fun delete(): CategoryEditState = executeAndCalculate("delete", firstModel())
  internal suspend fun enterNow(): CategoryEditState = executeAndCalculate("enterNow", firstModel())
  internal suspend fun save(location: GpsLocation?): CategoryEditState = firstModel().let {
    // Transfers never keep a GPS location; the location is set on the cached model's builder
    // before the save action runs.
    it.setLocation(if (it.isTransfer) null else location)
    executeAndCalculate("save", it)
  }

  internal suspend fun unmatch(): TransactionSuggestions {
    var model = firstModel()
    try {
      // Runs unmatch with the same month-balance recalculation as save, keeping only the resulting
      // builder.
      val builder = executeAndCalculate("unmatch", model).state

      model = TransactionSuggestions(
        builder,
        model.source,
        model.equation,
        budgetSwitcher.currentBudget!!,
        model.lockedSuggestionTargets
      )
    } catch (e: Exception) {
      // An already-unmatched transaction is not an error here: the old model is re-emitted
      // unchanged, while any other failure propagates without emitting.
      if (e !is SLError.TransactionAlreadyUnmatched) {
        throw e
      }
    }
    transactionFlow.emit(model)
    return model
  }

  internal suspend fun load(source: TransactionSource): TransactionSuggestions {
    val builder = transactionStore.buildTransaction(source)
    // Launched, not awaited, so load returns before the calculator holds the amount.
    seedCalculatorAsync(builder)
    // A freshly loaded transaction has no locked suggestion targets, and its equation starts from
    // the builder's amount.
    return TransactionSuggestions(
      builder,
      source,
      Equation.of(builder.amount),
      budgetSwitcher.currentBudget!!,
      emptySet()
    ).also { transactionFlow.emit(it) }
  }

  /**
   * Flag-name reads and writes run on the JS dispatcher, where the lazy manager is awaited.
   */
  suspend fun getFlagNames(): Map<Flag, String> = withContext(sharedLibrary.jsDispatcher) {
    flagNamesManager.await().getFlagNames()
  }

  suspend fun saveFlagNames(flagNames: Map<Flag, String>): ValidationErrorCollection = withContext(sharedLibrary.jsDispatcher) {
    flagNamesManager.await().setFlagNames(flagNames)
  }

  @Suppress("UNCHECKED_CAST")
  fun accountSelections(account: SelectableAccount): List<Pair<FieldKey<*>, *>> {
    return listOf(
      FieldKey.ClearedKey to clearedStatusFor(account.accountType)
    )
  }

  @Suppress("UNCHECKED_CAST")
  fun selectionsForPayee(payeeId: String): List<Pair<FieldKey<*>, *>> {
    // A payee's template transaction supplies defaults. The account and category pairs appear only
    // for non-blank ids, and their names must then be non-null or !! throws. A builder with both a
    // category id and splits yields two CategoryKey pairs. Cleared status is always included last.
    val builder = transactionStore.newTransactionForPayee(payeeId)

    return listOfNotNull<Pair<FieldKey<*>, *>>(
      builder.accountId?.takeIf { it.isNotBlank() }?.let {
        FieldKey.AccountKey to SelectableAccount(it, builder.accountName!!, builder.accountOnBudget, builder.getAccountType())
      },
      builder.categoryId?.takeIf { it.isNotBlank() }?.let {
        FieldKey.CategoryKey to Either.Left(
          SelectableCategory(
            it,
            null,
            builder.categoryName!!,
            builder.categoryInternalName
          )
        )
      },
      if (builder.hasSplits()) {
        FieldKey.CategoryKey to Either.Right(builder.splitEntries)
      } else null,
      FieldKey.ClearedKey to clearedStatusFor(builder.getAccountType())
    ).toList()
  }

  /**
   * An entry in our cache (model) represents the state of a transaction, a transaction builder, at a point in time.
   * It allows passing the same transaction (with or without modifications) to the JS to be acted upon (an action,
   * like "approve") and returns the new state of that transaction (again captured/cached in our model).
   */
  suspend fun firstModel(): TransactionSuggestions {
    // Returns the replayed model at once when one exists, otherwise suspends until load emits.
    return transactionFlow.first()
  }

  /** [calculate]: the action writes the transaction, so its months are worked out as save's are. */
  private suspend fun execute(action: String, calculate: Boolean = false): TransactionSuggestions {
    return firstModel().let { model ->
      val builder = if (calculate) executeAndCalculate(action, model).state else sharedLibrary.executeTransaction(model.builder, action)
      TransactionSuggestions(
        builder,
        model.source,
        Equation.of(builder.amount),
        budgetSwitcher.currentBudget!!,
        model.lockedSuggestionTargets
      ).also {
        transactionFlow.emit(it)
      }
    }
  }

  /**
   * The month for balance recalculation is taken from the clock at call time, covering only the
   * subcategories the builder reports as affected by the save.
   */
  private suspend fun executeAndCalculate(
    action: String,
    transactionModel: TransactionSuggestions
  ): CategoryEditState = YearMonth.now().let { today ->
    val builderResult = sharedLibrary.executeTransaction(transactionModel.builder, action).let { builder ->
      val subCategoryIdsAffectedBySave = builder.subCategoryIdsAffectedBySave
      CategoryEditState(builder, this.snapshotHelper.calculateCategoryBalances(today, subCategoryIdsAffectedBySave))
    }
    return builderResult
  }

  /**
   * Seed the [MobileCalculator] with the amount in the [TransactionBuilder] and set its initial sign behavior.
   * Runs in the background so callers don't have to wait for the calculator to be seeded.
   */
  private fun seedCalculatorAsync(transactionBuilder: TransactionBuilder) {
    // Runs in the shared library's scope, so a load followed quickly by another may seed values in
    // either order.
    sharedLibrary.scope.launch {
      calculator.await().apply {
        setValue(transactionBuilder.amount)

        setInitialSignBehavior(
          when (transactionBuilder.type) {
            // Only INFLOW seeds the inflow sign; every other type defaults to outflow.
            BaseAmount.Type.INFLOW -> "inflow"
            else -> "outflow"
          }
        )
      }
    }
  }
}
