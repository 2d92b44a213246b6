/*
 * Display state for one account row. The balance is already formatted as text, and the label is
 * picked by inclusion.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import ynab.app.StringIds2

data class FilterableAccountViewState(
  val accountId: String,
  val name: String,
  val balance: String,
  val isIncluded: Boolean
) {
  val labelResId: Int = if (isIncluded) StringIds2.accountIncluded else StringIds2.accountNotIncluded
}
