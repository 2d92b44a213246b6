/*
 * Binds an in-memory TransactionBuilder into a ConstraintFormBinding through TransactionBinder,
 * using the same row layout as cursor-backed rows. Unlike the cursor binder, it uses fixed column
 * names and no match hint. It always hides the checkbox and always shows a header with a fixed
 * label in the alternate style. The transaction type puts scheduled ahead of pending, and anything
 * else counts as posted.
 */
package ynab.app.transactions

import android.content.Context
import android.view.View
import app.binding.ConstraintFormBinding
import ynab.app.StringIds
import ynab.app.edit.Frequency
import ynab.app.transactions.TransactionBinder.MatchHint
import ynab.app.transactions.TransactionBinder.TransactionType
import ynab.overview.tabs.accounts.HeaderState
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

class TransactionBuilderBinder(private val context: Context, private val transactionBinder: TransactionBinder) {

  private val defaultAppearance = HeaderState.Styled.forAlternate(context)

  private fun getTransactionType(transactionBuilder: TransactionBuilder): TransactionType {
    return if (transactionBuilder.isScheduledTransaction) {
      // A scheduled builder with a null frequency throws a NullPointerException here. A name that
      // is not a Frequency constant makes valueOf throw IllegalArgumentException.
      TransactionType.Scheduled(Frequency.valueOf(transactionBuilder.frequency!!))
    } else if (transactionBuilder.isPendingTransaction) {
      TransactionType.Pending
    } else {
      TransactionType.Posted
    }
  }

  /**
   * A transaction counts as uncategorized only when all three category fields are null or empty,
   * it has no splits, and its account is on budget. Transactions in off-budget accounts are never
   * flagged.
   */
  private fun isUncategorized(transactionBuilder: TransactionBuilder): Boolean {
    return transactionBuilder.categoryInternalName.isNullOrEmpty() &&
      transactionBuilder.categoryId.isNullOrEmpty() &&
      transactionBuilder.categoryName.isNullOrEmpty() &&
      !transactionBuilder.hasSplits() &&
      transactionBuilder.accountOnBudget
  }

  fun bindTransaction(binding: ConstraintFormBinding, transactionBuilder: TransactionBuilder) {
    binding.checkBox.visibility = View.GONE

    transactionBinder.bindTransaction(
      type = getTransactionType(transactionBuilder),
      binding = binding,
      isUnaccepted = !transactionBuilder.isAccepted,
      isUncategorized = isUncategorized(transactionBuilder),
      bottomRightColumnName = "accountName",
      bottomLeftColumnName = "categoryName",
      cleared = transactionBuilder.cleared,
      matchHint = MatchHint.NONE,
      amount = transactionBuilder.amount,
      payeeName = transactionBuilder.payeeDisplayName,
      bottomRightText = transactionBuilder.accountName,
      bottomLeftText = transactionBuilder.categoryName,
      bottomLeftInternal = null,
      flag = transactionBuilder.getFlag())

    // The header always shows this fixed label rather than a date.
    val label = context.getString(StringIds.transaction_header_label)
    transactionBinder.bindHeader(binding, label, defaultAppearance)
  }
}
