/*
 * Copies a user's feature flags from the Users table into the FeatureFlagStore and returns what
 * the store then holds. execute runs the blocking read on the injected dispatcher, while
 * syncFeatureFlags runs on the caller's thread. Any exception from the query, the parsing or the
 * store update is logged and yields an empty set, so callers can't tell a failure from a user with
 * no flags.
 */
package ynab.auth.usecases

import app.userstore.FeatureFlagStore
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.SLError

internal class RefreshLocalFeatureFlagsFromDatabaseUseCase(
    private val db: SQLiteDatabase,
    private val featureFlags: FeatureFlagStore,
    private val io: CoroutineDispatcher,
) {
    suspend fun execute(userId: String): Set<String> = withContext(io) {
        syncFeatureFlags(userId)
    }
    
    /** Returns the current feature flags */
    fun syncFeatureFlags(userId: String): Set<String> = try {
        db.readFeatureFlags(userId).also { newFlags ->
            featureFlags.replaceFlags(newFlags)
            Timber.v("Updated feature flags: ${newFlags.sorted()}.")
        }
        
        // Returns the store's view after the replacement, not newFlags directly.
        featureFlags.getStoredFlags()
        
    } catch (e: Exception) {
        Timber.e(e, "Feature flag sync from database to shared preferences failed. Proceeding with current feature flags.")
        
        setOf()
    }
    
    /** Returns the feature flags stored in the database for [userId]. */
    private fun SQLiteDatabase.readFeatureFlags(
        userId: String,
    ): Set<String> {
        val query = "SELECT featureFlags FROM Users WHERE entityId=?1"
        return rawQuery(query, arrayOf(userId)).use { cursor ->
            if (!cursor.moveToFirst()) {
                // A missing row counts as a failure and ends in the empty-set path of
                // syncFeatureFlags.
                throw SLError.UserDataMissingException("Couldn't read feature flags: $query")
            }
            FeatureFlagStore.parse(cursor.getString(0))
        }
    }
}
