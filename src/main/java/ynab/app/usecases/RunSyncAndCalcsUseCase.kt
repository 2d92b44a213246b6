/*
 * Runs budget sync, scheduled transaction generation and pending calculations in that order on the
 * JavaScript dispatcher, and reports whether any of them changed data.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.V8SharedLibrary

class RunSyncAndCalcsUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    suspend fun execute(): SyncResult {
        Timber.d("Sync requested")

        return withContext(sharedLibrary.jsDispatcher) {
            try {
                // A sync error is treated as no change, so the local steps still run. An error
                // from either later step ends the run and yields Failure.
                val syncChanged = try {
                    sharedLibrary.syncBudgetData()
                } catch (e: Exception) {
                    false
                }
                val scheduledChanged = sharedLibrary.generatePendingTransactions()
                val calcsChanged = sharedLibrary.performPendingCalculations()

                // All three steps have already run by this line, so || only merges their flags.
                val changesReceived = syncChanged || scheduledChanged || calcsChanged

                Timber.v("Sync had changes? $changesReceived")

                SyncResult.Success(changesReceived = changesReceived)
            } catch (e: Exception) {
                Timber.v("Sync FAILED")

                SyncResult.Failure(exception = e)
            }
        }
    }

    sealed interface SyncResult {
        class Success(
            val changesReceived: Boolean,
        ) : SyncResult

        class Failure(
            val exception: Exception,
        ) : SyncResult
    }
}
