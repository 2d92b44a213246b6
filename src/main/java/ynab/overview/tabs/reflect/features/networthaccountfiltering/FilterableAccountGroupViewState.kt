/*
 * Display state for one account group. It derives the set of its account ids, a formatted title
 * and a label resource from its inclusion.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import ynab.app.StringIds2
import ynab.ui_utils.UiText

data class FilterableAccountGroupViewState(
  val name: String,
  val isIncluded: AccountGroupIncluded,
  val accountViewStates: List<FilterableAccountViewState>
) {
  val accountIds = accountViewStates.map { it.accountId }.toSet()
  val title: UiText = UiText.UiTextResource(StringIds2.groupTitle, name)

  /**
   * No and Partially share one label, so only a fully included group shows the included label.
   */
  val titleResId: Int = when (isIncluded) {
    AccountGroupIncluded.No, AccountGroupIncluded.Partially -> StringIds2.groupNotFullyIncluded
    AccountGroupIncluded.Yes -> StringIds2.groupIncluded
  }
}
