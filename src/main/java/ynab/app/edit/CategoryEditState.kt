/*
 * Pairs a TransactionBuilder with the CategoryEditResult that applies to it.
 */
package ynab.app.edit

import ynab.sharedlibrary.transactionmanager.TransactionBuilder

class CategoryEditState(
        val state: TransactionBuilder,
        val categoryEditResult: CategoryEditResult
)
