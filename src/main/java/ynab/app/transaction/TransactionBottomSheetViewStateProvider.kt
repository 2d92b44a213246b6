package ynab.app.transaction

/**
 * Sealed, so every implementation must live in this module and package.
 */
sealed interface TransactionBottomSheetViewStateProvider {
    fun getState(): TransactionBottomSheetViewState
}
