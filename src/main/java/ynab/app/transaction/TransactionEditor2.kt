/*
 * Declares an editor over a TransactionBuilder: ending the edit by cancel or save, showing a save
 * warning, changing splits one at a time or clearing them, and setting category and payee.
 */
package ynab.app.transaction

import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

interface TransactionEditor2 {
  val transaction: TransactionBuilder
  fun cancel()
  fun save()
  fun showSaveWarning()

  fun clearSplits()
  fun addSplit(pendingSplit: Split)
  fun updateSplit(pendingSplit: Split)
  fun removeSplit(pendingSplit: Split)
  fun setCategory(category: SelectableCategory)
  fun setPayee(payee: PayeeChoice)
}
