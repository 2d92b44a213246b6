/*
 * Contract through which a parent fragment supplies the sheet's state and receives its events.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.StateFlow

interface TransactionBottomSheetHost {

    val viewStates: StateFlow<TransactionBottomSheetViewStateProvider>

    fun onAction(action: TransactionEditEvent)

    fun hideSheet()
}
