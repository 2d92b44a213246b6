/*
 * Lists the two account detail kinds: loan and transactions.
 */
package ynab.overview.tabs.accounts

enum class AccountDetailType {
    LOAN,
    TRANSACTIONS
}
