/*
 * Binds the cursor's current row through the column positions cached in TransactionIndexes, and
 * decides whether that row shows a date header. A header appears for the first row, or when the
 * previous row's date or type kind differs. Pending and scheduled headers use the primary style
 * and posted headers use the alternate style. Binding briefly moves the cursor to the previous
 * row, so the caller must have it on the row being bound; it is moved back before returning.
 */
package ynab.app.transactions

import android.content.Context
import android.database.Cursor
import app.binding.ConstraintFormBinding
import java.time.LocalDate
import time.DateConverter
import ynab.app.budget.BudgetContext
import ynab.app.edit.Frequency
import ynab.app.flags.toFlag
import ynab.app.transactions.TransactionBinder.MatchHint
import ynab.app.transactions.TransactionBinder.TransactionType
import ynab.app.util.getNullableString
import ynab.overview.tabs.accounts.HeaderState

class TransactionCursorBinder(
  private val context: Context,
  private val budgetContext: BudgetContext,
  private val transactionBinder: TransactionBinder
) {

  /**
   * Used for posted headers; alternateAppearance is used for pending and scheduled ones.
   */
  private val defaultAppearance = HeaderState.Styled.forAlternate(context)
  private val alternateAppearance = HeaderState.Styled.forPrimary(context)

  private fun formatDate(date: LocalDate): String {
    // Throws a NullPointerException if the budget context has no date formatter.
    return budgetContext.dateFormatter!!.format(date)
  }

  private fun buildDateLabel(
    cursor: Cursor,
    indexes: TransactionIndexes,
    transactionType: TransactionType
  ): Pair<String, HeaderState> {
    val date = DateConverter.epochMillisToDate(cursor.getLong(indexes.dateIndex))
    var previousDate: LocalDate? = null
    var previousType: TransactionType? = null
    // On the first row, or if moveToPrevious fails, the previous values stay null and a header is
    // shown. moveToNext runs only after a successful move back, so the cursor ends on the row it
    // started on.
    if (cursor.position > 0 && cursor.moveToPrevious()) {
      previousDate = DateConverter.epochMillisToDate(cursor.getLong(indexes.dateIndex))
      previousType = getTransactionType(cursor, indexes)
      cursor.moveToNext()
    }

    // Compares classes only, so Scheduled(Weekly) after Scheduled(Monthly) on the same date counts
    // as unchanged and shows no header.
    val typeChanged = previousType == null || previousType.javaClass != transactionType.javaClass
    val dateChanged = previousDate == null || previousDate != date
    val showLabel = typeChanged || dateChanged

    val headerState = when {
      showLabel && transactionType is TransactionType.Pending -> alternateAppearance
      showLabel && transactionType is TransactionType.Scheduled -> alternateAppearance
      showLabel && transactionType is TransactionType.Posted -> defaultAppearance
      else -> HeaderState.Gone
    }
    return formatDate(date) to headerState
  }

  /**
   * ACCEPT_MATCHED is checked first, so an unaccepted row with a match gets it even when it is
   * also imported-pending and uncleared.
   */
  private fun getMatchHint(c: Cursor, indexes: TransactionIndexes): MatchHint = when {
    hasMatchedTransaction(c, indexes) && !isAccepted(c, indexes) -> MatchHint.ACCEPT_MATCHED
    isImportedPending(c, indexes) && isUncleared(c, indexes) -> MatchHint.EXPECTING_MATCH
    else -> MatchHint.NONE
  }

  private fun getTransactionType(cursor: Cursor, indexes: TransactionIndexes): TransactionType {
    return if (cursor.getInt(indexes.scheduledIndex) != 0) {
      // A null frequency becomes "Never"; a non-null name that is not a Frequency constant throws
      // IllegalArgumentException.
      TransactionType.Scheduled(Frequency.valueOf(cursor.getNullableString(indexes.frequencyIndex) ?: "Never"))
    } else if (cursor.getInt(indexes.isPendingIndex) != 0) {
      TransactionType.Pending
    } else {
      TransactionType.Posted
    }
  }

  private fun hasMatchedTransaction(
    c: Cursor,
    indexes: TransactionIndexes
  ): Boolean {
    // An empty matched id counts as no match.
    return c.getNullableString(indexes.matchedTransactionIdIndex)
      ?.isNotEmpty() == true
  }

  private fun isAccepted(
    c: Cursor,
    indexes: TransactionIndexes
  ): Boolean {
    return c.getInt(indexes.isAcceptedIndex) != 0
  }

  private fun isImportedPending(
    c: Cursor,
    indexes: TransactionIndexes
  ): Boolean {
    // -1 means the projection has no such column
    return indexes.isImportedPendingIndex != -1 && c.getInt(indexes.isImportedPendingIndex) != 0
  }

  private fun isUncleared(
    c: Cursor,
    indexes: TransactionIndexes
  ): Boolean{
    // A case-sensitive exact comparison; a null value gives false.
    return c.getString(indexes.clearedIndex) == "Uncleared"
  }

  fun bindTransaction(
    binding: ConstraintFormBinding,
    cursor: Cursor,
    indexes: TransactionIndexes,
    bottomLeftColumnName: String,
    bottomRightColumnName: String
  ) {
    val transactionType = getTransactionType(cursor, indexes)

    transactionBinder.bindTransaction(
      type = transactionType,
      binding = binding,
      isUnaccepted = !isAccepted(cursor, indexes),
      isUncategorized = isUncategorized(cursor, indexes),
      bottomRightColumnName = bottomRightColumnName,
      bottomLeftColumnName = bottomLeftColumnName,
      cleared = cursor.getString(indexes.clearedIndex) ?: "",
      matchHint = getMatchHint(cursor, indexes),
      amount = cursor.getLong(indexes.amountIndex),
      payeeName = cursor.getString(indexes.payeeNameIndex),
      bottomRightText = cursor.getString(indexes.bottomRightIndex),
      bottomLeftText = cursor.getString(indexes.bottomLeftIndex),
      // -1 means no internal column was given
      bottomLeftInternal = if (indexes.bottomLeftInternalIndex != -1) cursor.getString(indexes.bottomLeftInternalIndex) else null,
      flag = cursor.getString(indexes.flagIndex).toFlag())

    // The header is built after the row is bound, using the same cursor position that
    // buildDateLabel restores.
    val (dateLabel, labelState) = buildDateLabel(cursor, indexes, transactionType)
    transactionBinder.bindHeader(binding, dateLabel, labelState)
  }

  /**
   * For on-budget rows without splits this returns the raw categoryId column value; otherwise it
   * returns null.
   */
  fun getCategoryDisplayName(c: Cursor, indexes: TransactionIndexes): String? {
    val onBudget = c.getInt(indexes.accountOnBudgetIndex) != 0
    val hasSplits = c.getInt(indexes.isSplitIndex) != 0
    return if (hasSplits || !onBudget) {
      null
    } else {
      c.getNullableString(indexes.categoryIdIndex)
    }
  }

  /**
   * Follows the same rule as the builder binder: no category data of any kind, no splits, and an
   * on-budget account.
   */
  fun isUncategorized(c: Cursor, indexes: TransactionIndexes): Boolean {
    val account = c.getInt(indexes.accountOnBudgetIndex) != 0
    val hasSplits = c.getInt(indexes.isSplitIndex) != 0
    val hasCategoryInternalName = c.getString(indexes.categoryInternalNameIndex)
      ?.isNotEmpty() == true
    val hasCategoryID = c.getString(indexes.categoryIdIndex)?.isNotEmpty() == true
    val hasCategoryName = c.getString(indexes.categoryNameIndex)?.isNotEmpty() == true
    return !hasCategoryInternalName && !hasCategoryID && !hasCategoryName && !hasSplits && account
  }

}
