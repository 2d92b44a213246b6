/*
 * Starts the V8 shared library and decides whether it must first wait for a long-running setup.
 * That decision compares the month of the last successful start, stored in SharedPreferences, and
 * the database schema version against this build. After init succeeds, the current month is stored
 * and user data is marked ready. Known startup errors are logged, and some are broadcast as
 * events; others are rethrown.
 */
package ynab.sharedlibrary

import android.content.SharedPreferences
import dagger.Lazy
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import time.DateConverter
import time.startOfMonthDateTime
import timber.log.Timber
import app.userstore.UserStore
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.V8SharedLibrary

class SharedLibraryStarter(
    private val prefs: SharedPreferences,
    private val lazyDatabase: Lazy<SQLiteDatabase>,
    private val userStore: UserStore,
    private val sharedLibrary: V8SharedLibrary
) {
    // Database schema version this build expects
    private val schemaVersion: Int get() = 91

    // Month the shared library is started in, fixed when the starter is created
    private val month = YearMonth.now()

    companion object {
        private const val KEY_LAST_RUN_MONTH = "lastRunMonth"
    }

    private fun shouldWaitForInit(): Boolean {
        // A missing key reads as 0 millis and is converted like any stored value.
        val lastRunMonth = YearMonth.from(prefs.getLong(KEY_LAST_RUN_MONTH, 0).let(DateConverter::epochMillisToDate))
        if (month != lastRunMonth) {
            Timber.i("Waiting for SL init, month has changed since last run (%s)", lastRunMonth)
            return true
        }

        val currentVersion = schemaVersion
        val versionNumber = try {
            // The database is opened lazily here, so a failure to open it also means waiting
            // rather than failing.
            DatabaseQueries.queryInt(lazyDatabase.get(), "SELECT versionNumber FROM VersionInfo")
        } catch (e: Exception) {
            Timber.e(e, "Waiting for SL init, something went wrong trying to open the database")
            return true
        }
        Timber.w("SCHEMA VERSION: %s", currentVersion)
        // For example, with the expected version 91, a database at 90 means waiting for migration.
        // A database at 92 is an unsupported downgrade and throws.
        if (currentVersion > versionNumber) {
            Timber.i("Waiting for SL init, database version has changed since last run ($versionNumber -> $currentVersion)")
            return true
        }

        if (currentVersion < versionNumber) {
            throw IllegalStateException("SL init failed: downgrade ($versionNumber -> $currentVersion)")
        }

        Timber.i("Database already at version $versionNumber")
        return false
    }

    private fun markStarted() {
        Timber.i("Shared Library is ready!")
        prefs.edit().putLong(KEY_LAST_RUN_MONTH, DateConverter.toEpochMillis(month.startOfMonthDateTime())).apply()
    }

    private fun markUserDataReady() {
        sharedLibrary.setUserDataReady(true)
    }

    suspend fun start(deviceInfo: DeviceInfo, activeBudgetId: String?, onActiveBudgetSet: () -> Unit) {
        val user = userStore.user

        // Because of ||, the migration check and its database access are skipped whenever
        // shouldWaitForInit is already true. A downgrade exception from shouldWaitForInit escapes
        // start before init is called.
        val needsLongRunningSelectQuery = shouldWaitForInit() || isDataMigrationRequired(user?.userId, lazyDatabase.get())
        sharedLibrary.setUserDataReady(!needsLongRunningSelectQuery)

        Timber.i("Starting SL in month %s", month)
        try {
            sharedLibrary.init(user?.userId, user?.sessionToken, activeBudgetId, month, deviceInfo, onActiveBudgetSet)
            // Runs only after init succeeds, so a failed start leaves the stored month unchanged.
            markStarted()
            markUserDataReady()
        } catch (e: Throwable) {
            when (e) {
                is SLError.UserDataMigrationException -> {
                    Timber.e(e, "User data migration failed")
                }
                is SLError.ActiveBudgetNotSetException -> {
                    sharedLibrary.broadcastEvent(SharedLibraryEvent.ActiveBudgetDeleted)
                    Timber.e(e, "Active budget could not be set")
                }
                is SLError.UserDataMissingException -> {
                    sharedLibrary.broadcastEvent(SharedLibraryEvent.UserAccessRevoked)
                    Timber.e(e, "User data is missing")
                }
                else -> {
                    // Unrecognised errors are logged without the throwable and rethrown to the
                    // caller.
                    Timber.e("Failed to start SL")
                    throw e
                }
            }
        }
    }
}
