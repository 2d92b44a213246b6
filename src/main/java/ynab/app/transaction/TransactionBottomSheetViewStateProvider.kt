package ynab.app.transaction

interface TransactionBottomSheetViewStateProvider {
    fun getState(): TransactionBottomSheetViewState
}
