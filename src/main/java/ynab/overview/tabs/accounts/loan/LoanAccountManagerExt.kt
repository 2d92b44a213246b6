/*
 * Builds the account's display name, appending a localized closed label after two spaces when the
 * account is closed.
 */
package ynab.overview.tabs.accounts.loan

import ynab.app.StringIds
import ynab.sharedlibrary.v8.LoanAccountManager
import ynab.ui_utils.StringResolver

suspend fun LoanAccountManager.accountNameForDisplay(res: StringResolver) = buildString {
    append(getAccountName())
    if (isAccountClosed()) {
        append("  ")
        append(res.getString(StringIds.closedLabel))
    }
}
