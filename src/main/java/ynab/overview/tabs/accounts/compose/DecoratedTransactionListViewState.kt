package ynab.overview.tabs.accounts.compose

/**
 * A view state that adds extra decorations to a [TransactionListViewState].
 *
 * @param searchText An optional search text.
 * @param bulkEditBarViewState An optional view state for the bulk edit bar.
 */
data class DecoratedTransactionListViewState(
  val txnListViewState: TransactionListViewState,
  val searchText: String?,
  val bulkEditBarViewState: BulkEditBarViewState?,
) {
  /**
   * Bulk edit bar state with a count and at most one button; optionalButton is null when none is
   * set.
   */
  data class BulkEditBarViewState(
    val count: Int,
    val optionalButton: AccountBulkEditBarButton?,
  )
}
