/*
 * Carries the title, detail, severity, icon, action label resource and amend flag for one
 * direct-import warning; the defaults give an error with the alert icon that the user cannot
 * amend.
 */
package ynab.overview.tabs.accounts

import androidx.annotation.StringRes
import ynab.app.StringIds2
import ynab.utils.ActionMessage

internal data class AccountWarningData(
        val messageTitle: String,
        val messageDetail: String,
        val severity: ActionMessage.Severity = ActionMessage.Severity.ERROR,
        val icon: ActionMessage.Icon = ActionMessage.Icon.Alert,
        @StringRes val actionLabel: Int = StringIds2.direct_import_default_action,
        val canUserAmend: Boolean = false)
