/*
 * Builds an optional action message for an account from its direct-import status, all on the
 * shared library's JS dispatcher. It prepares a widget intent for the account, waits for the V8
 * runtime, asks a direct-import manager for the status string and maps that to a message.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.withContext
import ynab.app.web.AccountWidgetActivity
import ynab.sharedlibrary.v8.DirectImportStatus
import ynab.sharedlibrary.v8.MobileDirectImportManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.StringResolver
import ynab.utils.ActionMessage

class AccountWarningActionMessageBuilder(
    private val sharedLibrary: V8SharedLibrary,
    private val resources: StringResolver,
    private val accountWidgetLauncher: AccountWidgetActivity.WidgetIntentBuilder
) {
    suspend fun execute(accountId: String): ActionMessage? = withContext(sharedLibrary.jsDispatcher) {
        val defaultIntent = accountWidgetLauncher.intentForAccount(accountId, true)
        val v8 = sharedLibrary.awaitInitializedV8()
        val directImportManager = MobileDirectImportManager.createInstance(v8)
        val status = directImportManager.accountStatus(accountId)
        // valueOf throws IllegalArgumentException if the status string matches no
        // DirectImportStatus constant name.
        DirectImportStatus.valueOf(status).toActionMessage(resources, defaultIntent)
    }
}
