/*
 * Holds the split detail handler, a lazily created TransactionBuilder and a SplitController
 * factory.
 */
package ynab.app.edit

import ynab.app.transaction.SplitController
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

class SplitEditState(
    val splitDetFragHandler: SplitDetailFragment.SplitDetailHandler,
    private val legacySplitEditor: () -> SplitController,
) {

    // Created on first access
    var transactionBuilder: TransactionBuilder? = null
        get() {
            // Creates a builder on first read; assigning null makes the next read create a fresh
            // one.
            if (field == null) {
                field = TransactionBuilder()
            }
            return field ?: TransactionBuilder()
        }

    fun saveSplit(split: Split) {
        // The factory is invoked on every call, so no controller is held here.
        legacySplitEditor().showSplitDetail(split)
    }

    fun discardSplit() {
        legacySplitEditor().commitSplits()
    }
}
