/*
 * Screen events: tapping a group or a single account, each carrying its current inclusion, and
 * tapping save.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

sealed interface AccountFilterAction {
  data class AccountGroupTapped(
    val accountIds: Set<String>,
    val currentlyIncluded: AccountGroupIncluded
  ) : AccountFilterAction
  data class AccountTapped(val accountId: String, val currentlyIncluded: Boolean) : AccountFilterAction
  data object SaveTapped : AccountFilterAction
}
