/*
 * One section heading name with the accounts listed under it, in the order the query returned
 * them.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

data class AccountFilterGroup(val name: String, val accounts: List<AccountFilterAccount>)
