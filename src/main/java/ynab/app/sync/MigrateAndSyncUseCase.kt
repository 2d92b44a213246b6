/*
 * Migrates the signed-in user's data on the default dispatcher and then syncs it. With no active
 * budget it syncs only the catalog, and skips even that when it was synced recently. With an
 * active budget it runs a full sync, then generates pending transactions and runs pending
 * calculations. Nothing runs without a user.
 */
package ynab.app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.userstore.UserStore
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Migrates the current user's data, then syncs the catalog and, when a budget is active, the budget.
 *
 * @property sharedLibrary library to sync with
 */
class MigrateAndSyncUseCase(
    private val userStore: UserStore,
    private val sharedLibrary: V8SharedLibrary,
) {
    suspend fun execute() {
        withContext(Dispatchers.Default) {
            val user = userStore.user
            if (user == null) {
                Timber.v("Ignoring sync request: no user session")
                return@withContext
            }

            Timber.i("Attempting background migration + sync")
            // Migration runs before either sync path, so both paths work on migrated data.
            sharedLibrary.migrateDataForCurrentUser()

            val budgetId = userStore.activeBudgetId
            if (budgetId == null) {
                Timber.v("Processing sync request: catalog only")

                // The recent-sync check throttles catalog-only requests, which can arrive every
                // few seconds while the app is visible.
                if (!sharedLibrary.syncedCatalogRecently) {
                    sharedLibrary.syncCatalogAndFamilyData()
                } else {
                    Timber.v("Ignoring scheduled catalog sync: catalog recently synced")
                }
            } else {
                Timber.v("Processing sync request: catalog + budget")

                // Perform sync and processing
                sharedLibrary.syncAllData()
                // These run after the full sync so that they see the freshly synced budget.
                sharedLibrary.generatePendingTransactions()
                sharedLibrary.performPendingCalculations()
            }
        }
    }
}
