package ynab.app.transaction

import ynab.app.category.CategoryAction
import ynab.sharedlibrary.v8.Flag

internal sealed interface TransactionEditEvent {
    data class Category(val categoryAction: CategoryAction) : TransactionEditEvent
    /**
     * flag may be null.
     */
    data class SetFlag(val flag: Flag?) : TransactionEditEvent
    data object EditFlagNames : TransactionEditEvent

    data object CancelSelection : TransactionEditEvent

    data object ConsumedOpenSheetEvent : TransactionEditEvent
    data object ConsumedCloseSheetEvent : TransactionEditEvent
}
