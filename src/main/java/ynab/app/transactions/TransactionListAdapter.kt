/*
 * Shows one transaction per cursor row in a RecyclerView with a single view type. Binding is
 * handed to TransactionCursorBinder, and clicks report the row's transactionId. Column indexes are
 * cached lazily and rebuilt on every swapCursor, so they follow the current cursor's projection.
 * Injection runs in init before rowBinder is built, because building it reads the injected fields.
 */
package ynab.app.transactions

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintFormBinding
import app.currency.CurrencyFormatter
import app.di.AppComponentHolder
import javax.inject.Inject
import ynab.app.CursorRecyclerAdapter
import ynab.app.budget.BudgetContext
import ynab.app.category.CategoryNameResolver

class TransactionListAdapter(
  context: Context,
  private val mBottomLeftColumnName: String,
  private val mBottomRightColumnName: String,
  private val mBottomLeftInternalColumnName: String?,
  private val handler: OnTransactionClickListener
) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(context) {

  /**
   * Callback for when a transaction is clicked.
   */
  interface OnTransactionClickListener {
    fun onTransactionClick(transactionId: String)
  }

  private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
  /**
   * Null until the first cursor is seen by ensureIndexes or swapCursor.
   */
  private var indexes: TransactionIndexes? = null
  private val rowBinder: TransactionCursorBinder

  init {
    setHasStableIds(true)
    // Must run before the next statement: reading a lateinit field before injection throws
    // UninitializedPropertyAccessException.
    AppComponentHolder.get().injectTransactionsAdapter(this)
    rowBinder =
      TransactionCursorBinder(context, budgetContext, TransactionBinder(context, amountFormatter(), categoryPrettifier))
  }

  @Inject lateinit var budgetContext: BudgetContext
  @Inject lateinit var amountFormatter: () -> CurrencyFormatter
  @Inject lateinit var categoryPrettifier: CategoryNameResolver

  inner class TransactionViewHolder internal constructor(
    internal val binding: ConstraintFormBinding,
    private val handler: OnTransactionClickListener
  ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
      binding.root.setOnClickListener(this)
    }

    override fun onClick(view: View) {
      // NO_POSITION means the holder has no current adapter position, so the click is ignored.
      val position = bindingAdapterPosition
      if (position != RecyclerView.NO_POSITION) {
        handler.onTransactionClick(readTransactionId(position))
      }
    }
  }

  private fun ensureIndexes(cursor: Cursor) {
    if (indexes == null) {
      createIndexes(cursor)
    }
  }

  private fun readTransactionId(position: Int): String {
    // Moves the adapter's cursor to the clicked row. A null cursor or missing indexes throws a
    // NullPointerException.
    cursor!!.moveToPosition(position)
    return cursor!!.getString(indexes!!.transactionIdIndex)
  }

  private fun createIndexes(cursor: Cursor) {
    indexes = TransactionIndexes(cursor, mBottomLeftColumnName, mBottomRightColumnName, mBottomLeftInternalColumnName)
  }

  override fun bindCursor(
    viewHolder: RecyclerView.ViewHolder,
    cursor: Cursor
  ) {
    ensureIndexes(cursor)
    // Only TransactionViewHolder is bound; any other holder is left as it is.
    if (viewHolder is TransactionViewHolder) {
      rowBinder.bindTransaction(
        viewHolder.binding,
        cursor,
        indexes!!,
        mBottomLeftColumnName,
        mBottomRightColumnName
      )
      // Hidden after binding, so this list never shows the checkbox.
      viewHolder.binding.checkBox.visibility = View.GONE
    }
  }

  override fun swapCursor(newCursor: Cursor) {
    super.swapCursor(newCursor)
    // Rebuilds the indexes for the new cursor even when its projection is unchanged.
    createIndexes(cursor)
  }

  override fun getItemViewType(position: Int): Int {
    // Makes sure the indexes exist before any bind; every row uses view type 1.
    ensureIndexes(cursor)
    return 1
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // Only type 1 is created; any other value throws.
    when (viewType) {
      1 -> {
        val binding = ConstraintFormBinding.inflate(layoutInflater, parent, false)
        return TransactionViewHolder(binding, handler)
      }
      else -> throw IllegalStateException("Unexpected view type: $viewType")
    }
  }

  companion object
}
