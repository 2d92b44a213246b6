package ynab.overview.tabs.accounts.compose

/**
 * User events raised by the accounts search and its bulk edit bar.
 */
sealed interface SearchEvent {
    /**
     * As data objects, the stateless events get value equality and a readable toString.
     */
    data object CompletedSearch : SearchEvent
    data class PressedBulkEditBarButton(val button: AccountBulkEditBarButton) : SearchEvent
    data class TransactionAction(val action: TransactionListAction) : SearchEvent
    data class UpdatedSearchText(val text: String) : SearchEvent
    data object CancelledSelection : SearchEvent
}
