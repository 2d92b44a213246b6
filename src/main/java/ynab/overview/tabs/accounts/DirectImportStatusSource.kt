/*
 * Suspending lookup of one account's direct-import status by its id.
 */
package ynab.overview.tabs.accounts

import ynab.sharedlibrary.v8.DirectImportStatus

interface DirectImportStatusSource {
    suspend fun fetchStatus(accountId: String): DirectImportStatus
}
