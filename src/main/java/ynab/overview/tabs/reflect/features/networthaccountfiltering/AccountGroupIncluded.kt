/*
 * Tells whether all, some or none of a group's accounts are included.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

enum class AccountGroupIncluded {
    No,
    Partially,
    Yes,
}
