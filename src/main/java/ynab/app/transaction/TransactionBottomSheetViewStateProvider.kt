package ynab.app.transaction

import ynab.sharedlibrary.v8.ValidationError

interface TransactionBottomSheetViewStateProvider {
    fun getState(): TransactionBottomSheetViewState

    /** A bulk edit stopped on a validation error that it may continue past. */
    data class ErrorState(val error: ValidationError?)

    /** A bulk edit failed and cannot continue. */
    data class FatalErrorState(val error: ValidationError?)
}
