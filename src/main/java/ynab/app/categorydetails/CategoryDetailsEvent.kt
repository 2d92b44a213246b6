/*
 * Events the category details screen emits: open new-transaction entry prefilled with an account,
 * amount, outflow flag and optional payee, or show a validation error.
 */
package ynab.app.categorydetails

import ynab.sharedlibrary.v8.ValidationError

sealed interface CategoryDetailsEvent {
    data class ShowNewTransactionEntryScreen(
        val initialAccountId: String,
        val initialAmount: Long,
        val initialIsOutflow: Boolean,
        val initialPayeeId: String?
    ) : CategoryDetailsEvent

    data class ShowValidationError(val error: ValidationError) : CategoryDetailsEvent
}
