/*
 * Turns a direct-import status into a user-facing ActionMessage, or into null when no warning is
 * needed. A when expression packs each status's title, description, severity, icon, action label
 * and amend flag into an AccountWarningData, leaning on that class's defaults. Only then is it
 * turned into an ActionMessage. Every non-null result carries the given warning intent as its
 * action.
 */
package ynab.overview.tabs.accounts

import android.content.Intent
import ynab.app.StringIds2
import ynab.sharedlibrary.v8.DirectImportStatus
import ynab.ui_utils.StringResolver
import ynab.utils.ActionMessage
import ynab.utils.Message

/**
 * Returns null for ok and disabled. Every other status yields a message whose action label string
 * is resolved through resources here.
 */
fun DirectImportStatus.toActionMessage(resources: StringResolver, warningIntent: Intent) : ActionMessage?{

        // Because this when is an expression with no else branch, it must cover every
        // DirectImportStatus value, so adding a status to that type means adding a branch here.
        val warningMessage : AccountWarningData? = when(this){

                // Unavailable, delayed and maintenance share one shape: wrench icon, default ERROR
                // severity, default action label and not amendable.
                DirectImportStatus.unavailable -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_unavailable_title),
                        resources.getString(StringIds2.direct_import_unavailable_description),
                        icon = ActionMessage.Icon.Wrench
                )

                // Blocked keeps the ERROR severity and alert icon, but it gets its own action
                // label and lets the user amend.
                DirectImportStatus.blocked -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_blocked_title),
                        resources.getString(StringIds2.direct_import_blocked_description),
                        actionLabel = StringIds2.direct_import_blocked_action,
                        canUserAmend = true
                )
                // Reauthorize and update are the only INFO-severity cases; reauthorize also swaps
                // in the key icon.
                DirectImportStatus.reauthorize -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_reauthorize_title),
                        resources.getString(StringIds2.direct_import_reauthorize_description),
                        severity = ActionMessage.Severity.INFO,
                        icon = ActionMessage.Icon.Key,
                        actionLabel = StringIds2.direct_import_reauthorize_action,
                        canUserAmend = true
                )
                DirectImportStatus.update -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_update_title),
                        resources.getString(StringIds2.direct_import_update_description),
                        severity = ActionMessage.Severity.INFO,
                        actionLabel = StringIds2.direct_import_update_action,
                        canUserAmend = true
                )
                DirectImportStatus.delayed -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_delayed_title),
                        resources.getString(StringIds2.direct_import_delayed_description),
                        icon = ActionMessage.Icon.Wrench
                )
                DirectImportStatus.maintenance -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_maintenance_title),
                        resources.getString(StringIds2.direct_import_maintenance_description),
                        icon = ActionMessage.Icon.Wrench
                )
                // Error takes every default: ERROR severity, alert icon, default action label, not
                // amendable.
                DirectImportStatus.error -> AccountWarningData(
                        resources.getString(StringIds2.direct_import_error_title),
                        resources.getString(StringIds2.direct_import_error_description)
                )

                DirectImportStatus.ok, DirectImportStatus.disabled -> null
        }

        // The arguments are positional, so their order has to follow ActionMessage's constructor;
        // the title and detail are wrapped in a Message first.
        return warningMessage?.let { w ->
                ActionMessage(Message(w.messageTitle, w.messageDetail),
                        resources.getString(w.actionLabel),
                        warningIntent,
                        w.severity,
                        w.icon,
                        w.canUserAmend)
        }
}
