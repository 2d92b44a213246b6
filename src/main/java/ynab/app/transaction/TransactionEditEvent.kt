/*
 * Events the transaction edit flow handles; because the interface is sealed, a when over them can
 * be exhaustive, and the data objects carry no payload.
 */
package ynab.app.transaction

import ynab.app.category.CategoryAction
import ynab.sharedlibrary.v8.Flag

sealed interface TransactionEditEvent {
    data class CategoryEvent(val categoryAction: CategoryAction) : TransactionEditEvent
    data class SetFlag(val flag: Flag?) : TransactionEditEvent
    data object EditFlagNames : TransactionEditEvent

    data object CancelSelection : TransactionEditEvent

    data object OpenSheetEvent : TransactionEditEvent
    data object CloseSheetEvent : TransactionEditEvent
}
