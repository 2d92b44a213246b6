/*
 * Resolves column positions once per cursor so the binders read values by index instead of by
 * name. The constructor throws IllegalArgumentException if a required column is missing, including
 * the caller-chosen bottom-left and bottom-right columns. Two positions are optional and hold -1
 * when absent. The positions only stay valid for cursors with the same projection.
 */
package ynab.app.transactions

import android.database.Cursor

class TransactionIndexes(
  cursor: Cursor,
  bottomLeftColumnName: String,
  bottomRightColumnName: String,
  bottomLeftInternalColumnName: String?
) {
  val transactionIdIndex: Int = cursor.getColumnIndexOrThrow("transactionId")
  val dateIndex: Int = cursor.getColumnIndexOrThrow("date")
  val clearedIndex: Int = cursor.getColumnIndexOrThrow("cleared")
  val scheduledIndex: Int = cursor.getColumnIndexOrThrow("isScheduledTransaction")
  val frequencyIndex: Int = cursor.getColumnIndexOrThrow("frequency")
  val payeeNameIndex: Int = cursor.getColumnIndexOrThrow("payeeName")
  val amountIndex: Int = cursor.getColumnIndexOrThrow("amount")
  val bottomLeftIndex: Int = cursor.getColumnIndexOrThrow(bottomLeftColumnName)
  val bottomRightIndex: Int = cursor.getColumnIndexOrThrow(bottomRightColumnName)
  /**
   * A null name gives -1, but a name that is given and missing throws, unlike the imported-pending
   * column.
   */
  val bottomLeftInternalIndex: Int = if (bottomLeftInternalColumnName != null) {
    cursor.getColumnIndexOrThrow(bottomLeftInternalColumnName)
  } else {
    -1
  }
  val flagIndex: Int = cursor.getColumnIndexOrThrow("flag")
  val isAcceptedIndex: Int = cursor.getColumnIndexOrThrow("isAccepted")
  val isPendingIndex: Int = cursor.getColumnIndexOrThrow("isPendingTransaction")
  /**
   * getColumnIndex returns -1 for an absent column instead of throwing, and readers check for -1
   * before reading it.
   */
  val isImportedPendingIndex: Int = cursor.getColumnIndex("isImportedPendingTransaction")
  val categoryInternalNameIndex: Int = cursor.getColumnIndexOrThrow("categoryInternalName")
  val categoryIdIndex: Int = cursor.getColumnIndexOrThrow("categoryId")
  val categoryNameIndex: Int = cursor.getColumnIndexOrThrow("categoryName")
  val isSplitIndex: Int = cursor.getColumnIndexOrThrow("isSplit")
  val matchedTransactionIdIndex: Int = cursor.getColumnIndexOrThrow("matchedTransactionId")
  val accountOnBudgetIndex: Int = cursor.getColumnIndexOrThrow("accountOnBudget")

  /**
   * Lists every cached position, which helps when checking a projection against what the binders
   * expect.
   */
  override fun toString(): String {
    return "TransactionIndexes(transactionId=$transactionIdIndex, date=$dateIndex, cleared=$clearedIndex, scheduled=$scheduledIndex, frequency=$frequencyIndex, payeeName=$payeeNameIndex, amount=$amountIndex, bottomLeft=$bottomLeftIndex, bottomRight=$bottomRightIndex, bottomLeftInternal=$bottomLeftInternalIndex, flag=$flagIndex, isAccepted=$isAcceptedIndex, isPendingTransaction=$isPendingIndex, isImportedPendingTransaction=$isImportedPendingIndex, categoryInternalName=$categoryInternalNameIndex, categoryId=$categoryIdIndex, categoryName=$categoryNameIndex, isSplit=$isSplitIndex, matchedTransactionId=$matchedTransactionIdIndex, accountOnBudget=$accountOnBudgetIndex)"
  }
}
