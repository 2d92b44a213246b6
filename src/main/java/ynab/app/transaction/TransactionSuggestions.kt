/*
 * Wraps a TransactionBuilder and decides which suggested field values may be written into it.
 * Suggestions go through trySetSuggestion, which refuses any target that canApplySuggestion
 * reports as locked or pinned by the source. setSuggestion instead writes unconditionally and then
 * locks the target through acceptSuggestion, which also marks the field as user-set on the
 * builder. applySuggestion holds the per-field writes, keyed by FieldKey, and a split category
 * choice feeds back into trySetSuggestion to set the amount type. Amount and date pass straight
 * through to the builder, with dates stored as start-of-day epoch milliseconds.
 */
package ynab.app.transaction

import java.time.LocalDate
import ynab.app.budget.ActiveBudget
import ynab.app.edit.Frequency
import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.equation.Equation
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.sharedlibrary.setClearedStatus
import ynab.sharedlibrary.transactionmanager.BaseAmount.Type
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.utils.Either
import time.DateConverter

internal class TransactionSuggestions(
    val builder: TransactionBuilder,
    val source: TransactionSource,
    val equation: Equation,
    private val activeBudget: ActiveBudget,
    lockedSuggestionTargets: Set<FieldKey<*>>
) {
    /**
     * Grows only through acceptSuggestion; a target in this set blocks trySetSuggestion.
     */
    var lockedSuggestionTargets = lockedSuggestionTargets
        private set
    private var amountChanged = false
    private var dateSet = false
    private var monthChanged = false
    private var categoryChanged = false
    private var location: GpsLocation? = null
    private val initialAmount: Long = builder.amount
    /**
     * Captured once at construction; later setDate calls change the date getter, not this value.
     */
    val initialDate: LocalDate = DateConverter.epochMillisToDate(builder.date)

    val amount: Long
        get() = builder.amount

    val date: LocalDate
        get() = DateConverter.epochMillisToDate(builder.date)

    /**
     * A null builder frequency reads as Never; a name that matches no Frequency constant makes
     * valueOf throw IllegalArgumentException.
     */
    val frequency: Frequency
        get() = builder.frequency?.let { Frequency.valueOf(it) } ?: Frequency.Never

    val isFromManualSource: Boolean
        get() = source is TransactionSource.Existing

    val isMatchedSource: Boolean
        get() = source is TransactionSource.New

    /**
     * All three matched fields must be present and the match must not yet be accepted.
     */
    val hasUnacceptedMatch: Boolean
        get() = builder.matchedTransactionId != null && builder.matchedAmount != null && builder.matchedDate != null && !builder.isAccepted

    val isTransfer: Boolean
        get() = builder.transferAccountId != null

    /**
     * Money that enters or leaves the budget needs a category; a transfer between two budget
     * accounts does not.
     */
    fun isCategoryRequired(): Boolean = builder.accountOnBudget && !(isTransfer && builder.transferAccountOnBudget)

    // True when the target is locked or pinned by the source, so a suggestion must not overwrite it.
    fun canApplySuggestion(suggestionTarget: FieldKey<*>): Boolean {
        // Example: a New source with defaultCategoryId set yields true for CategoryKey but false
        // for PayeeKey unless payeeId is also set; a reconciling New source or any Existing source
        // yields true for every target.
        return suggestionTarget in lockedSuggestionTargets ||
                isFromManualSource ||
                (source as? TransactionSource.New)?.let {
                    it.reconciling ||
                            (it.defaultAccountId != null && suggestionTarget == FieldKey.AccountKey) ||
                            (it.defaultCategoryId != null && suggestionTarget == FieldKey.CategoryKey) ||
                            (it.payeeId != null && suggestionTarget == FieldKey.PayeeKey)
                } == true
    }

    /**
     * The casts rely on each FieldKey<V> receiving a value of its own V type; a mismatched value
     * throws ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V> applySuggestion(suggestionTarget: FieldKey<V>, value: V) {
        when (suggestionTarget) {
            FieldKey.TypeKey -> {
                val type = value as Type
                builder.type = type
            }

            FieldKey.AccountKey -> {
                val account = value as SelectableAccount
                builder.setAccount(account.entityId, account.accountName, account.onBudget, account.accountType)
            }

            FieldKey.CategoryKey -> {
                when (val categoryOrSplits = value as Either<SelectableCategory?, ArrayList<Split>>) {
                    is Either.Left -> {
                        val category = categoryOrSplits.value
                        if (builder.categoryId != category?.categoryId) {
                            categoryChanged = true
                        }
                        builder.setCategory(category?.categoryId, category?.name, category?.internalLabel)
                        // Any choice other than the split category, null included, empties the
                        // split entries.
                        if (category != activeBudget.splitCategory) {
                            builder.splitEntries = arrayListOf()
                        }
                    }

                    is Either.Right -> {
                        val splits = categoryOrSplits.value
                        val category = activeBudget.splitCategory
                        if (builder.categoryId != category.categoryId) {
                            categoryChanged = true
                        }
                        builder.splitEntries = splits
                        builder.setCategory(category.categoryId, category.name, category.internalLabel)
                        // The type is derived from the builder after setCategory and goes through
                        // trySetSuggestion, so a locked or pinned TypeKey keeps its value.
                        val type = amountTypeForCategory(builder.categoryInternalName)
                        trySetSuggestion(FieldKey.TypeKey, type)
                    }
                }
            }

            FieldKey.ClearedKey -> {
                val cleared = value as ClearedStatus
                builder.setClearedStatus(cleared)
            }

            FieldKey.PayeeKey -> {
                when (val payeeChoice = value as PayeeChoice?) {
                    is PayeeChoice.NamedPayeeChoice.NoPayeeChoice -> {
                        builder.setPayee(null, payeeChoice.name)
                    }

                    is PayeeChoice.NamedPayeeChoice.PayeeIdChoice -> {
                        builder.setPayee(payeeChoice.payeeId, payeeChoice.name)
                    }

                    is PayeeChoice.TransferChoice -> {
                        builder.setTransfer(
                            payeeChoice.transferAccountId,
                            payeeChoice.transferAccountName,
                            payeeChoice.name,
                            payeeChoice.transferAccountOnBudget
                        )
                    }

                    // A null choice clears both the transfer and the payee.
                    null -> {
                        builder.setTransfer(null, null, null, false)
                        builder.setPayee(null, null)
                    }
                }
            }
        }
    }

    fun acceptSuggestion(suggestionTarget: FieldKey<*>) {
        // Adding a target that is already locked leaves the set unchanged.
        lockedSuggestionTargets = lockedSuggestionTargets + suggestionTarget
        when (suggestionTarget) {
            FieldKey.TypeKey -> builder.markUserSetIsOutflow()
            FieldKey.AccountKey -> builder.markUserSetAccount()
            FieldKey.CategoryKey -> builder.markUserSetCategory()
            FieldKey.PayeeKey -> builder.markUserSetPayeeOrTransfer()
            FieldKey.ClearedKey -> builder.markUserSetCleared()
        }
    }

    fun setAmount(value: Long) {
        // Setting the same value again does nothing.
        if (value != builder.amount) {
            builder.amount = value
            amountChanged = true
        }
    }

    fun <V> setSuggestion(suggestionTarget: FieldKey<V>, value: V) {
        // Writes regardless of any lock, then locks the target so later trySetSuggestion calls for
        // it return false.
        applySuggestion(suggestionTarget, value)
        acceptSuggestion(suggestionTarget)
    }

    fun setDate(value: LocalDate) {
        // Stored as epoch milliseconds at the start of the given day, dropping any time of day.
        builder.date = DateConverter.toEpochMillis(value.atStartOfDay())
        if (!dateSet) {
            monthChanged = date.month != value.month
        }
        dateSet = true
    }

    fun setLocation(value: GpsLocation?) {
        location = value
        // A null location writes 0.0 for both coordinates.
        builder.setPayeeLocation(value?.latitude ?: 0.0, value?.longitude ?: 0.0)
    }

    fun <V> trySetSuggestion(suggestionTarget: FieldKey<V>, value: V): Boolean {
        // Returns false without writing when canApplySuggestion is true, meaning the target is
        // locked or pinned.
        if (canApplySuggestion(suggestionTarget)) return false
        when (suggestionTarget) {
            FieldKey.TypeKey -> {
                val currentType = builder.type
                // The type is written even when it is unchanged; the method then reports false
                // because nothing changed.
                builder.type = value as Type
                if (currentType == builder.type) {
                    return false
                }
            }

            FieldKey.AccountKey,
            FieldKey.CategoryKey,
            FieldKey.PayeeKey -> {
                applySuggestion(suggestionTarget, value)
            }

            FieldKey.ClearedKey -> {
                val accountType = builder.getAccountType()
                val cleared = value as ClearedStatus
                // With a known account type, only the cleared status that
                // TransactionEditor.clearedStatusFor gives for that type is accepted; an unknown
                // account type accepts any value.
                if (accountType != null && TransactionEditor.clearedStatusFor(accountType) != cleared) {
                    return false
                }
                applySuggestion(FieldKey.ClearedKey, cleared)
            }
        }
        // Reaching this line means the value was written.
        return true
    }

    companion object {
        fun amountTypeForCategory(categoryInternalName: String?): Type {
            // Only this exact internal name yields INFLOW; null or any other name, such as that of
            // an ordinary category, yields OUTFLOW.
            return if (categoryInternalName == "Category/__ImmediateIncome__") Type.INFLOW else Type.OUTFLOW
        }

        fun amountTypeOfCategory(selectableCategory: SelectableCategory): Type {
            return amountTypeForCategory(selectableCategory.internalLabel)
        }
    }
}
