package ynab.family

/** What the transfer-budget screen asks of its view model; identifiers name view-state models. */
sealed interface TransferBudgetAction {
    data object Dismiss : TransferBudgetAction
    data object Back : TransferBudgetAction
    data class Confirm(val identifier: String) : TransferBudgetAction
    data class Select(val identifier: String) : TransferBudgetAction
}
