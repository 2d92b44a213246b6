/*
 * One account read from the database: id, name and combined cleared and uncleared balance.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

data class AccountFilterAccount(
  val id: String,
  val name: String,
  val balance: Long
)
