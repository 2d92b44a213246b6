/*
 * Turns a bulk transaction validation result into a bottom sheet error event on the view model's
 * event channel.
 */
package ynab.overview.tabs.accounts

import ynab.sharedlibrary.v8.BulkTransactionValidationResult
import ynab.app.transaction.TransactionBottomSheetViewStateProvider
import ynab.sharedlibrary.v8.ValidationError

/**
 * Handles an error result from continuing a bulk operation, emitting an event.
 */
internal suspend fun TransactionsListViewModel.handleErrorResult(result: BulkTransactionValidationResult, error: ValidationError?) {
    // A result that can still continue yields a recoverable error state and any other yields a
    // fatal one, both carrying the possibly null error.
    if (result.canContinue) {
        _eventsChannel.send(TransactionBottomSheetViewStateProvider.ErrorState(error))
    }
    else {
        _eventsChannel.send(TransactionBottomSheetViewStateProvider.FatalErrorState(error))
    }
}
