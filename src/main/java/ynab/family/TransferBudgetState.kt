/*
 * Stages of the budget-transfer screen: a fatal error with alert labels, setup in progress, or a
 * loaded view state with an optional alert and a waiting flag.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyTransferBudgetViewState
import ynab.ui_utils.AndroidAlertLabels

internal sealed interface TransferBudgetState {
  data class FatalError(val alert: AndroidAlertLabels) : TransferBudgetState

  data object Initializing : TransferBudgetState

  data class Ready(
    val state: FamilyTransferBudgetViewState,
    val alert: AndroidAlertLabels?,
    val waiting: Boolean
  ) : TransferBudgetState
}
