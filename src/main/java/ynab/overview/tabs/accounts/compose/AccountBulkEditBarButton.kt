/*
 * Lists the bulk edit bar buttons; BulkEditBarViewState optionally carries one.
 */
package ynab.overview.tabs.accounts.compose

enum class AccountBulkEditBarButton {
  Approve,
  Categorize,
  EnterNow,
  More,
}
