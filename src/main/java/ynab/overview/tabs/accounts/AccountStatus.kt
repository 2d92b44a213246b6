/*
 * Enumerates the status values an account can have, including NONE.
 */
package ynab.overview.tabs.accounts

enum class AccountStatus {
    NONE, ERROR, REAUTHORIZE, DELAYED, BLOCKED, MAINTENANCE, UNAVAILABLE, NEEDS_ACTION, NEEDS_UPDATE
}
