/*
 * Runs version-gated work on startup in three passes that share one SharedPreferences file. Each
 * pass compares a stored version with the current one, runs only the steps the stored version has
 * not seen, and then records the current version. The passes are, in order: upgrade hooks keyed by
 * the app version code, data migrations keyed by list index, and migrations keyed by device API
 * level. Stored versions are read once, when the object is constructed.
 */
package ynab.app.application

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import java.io.File
import timber.log.Timber
import ynab.sharedlibrary.v8.V8SharedLibrary

class Migrator(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val sharedLibrary: V8SharedLibrary,
    private val notificationManager: NotificationManager
) {
    /**
     * Fixed number matching AppModule.provideAppVersionCode.
     */
    private val appVersionCode = 241301
    /**
     * 0 means no version was ever recorded, as on a first install.
     */
    private val lastRunVersionCode = prefs.getInt("lastRunVersionCode", 0)
    private val appUpgradeHooks = listOf(::cancelNotifications)
    private val appDataMigrations = listOf(::migrateDatabasePath, ::cleanupOnboardingPrefs)
    /**
     * -1 on a fresh install makes the range start at index 0, so every data migration runs.
     */
    private val lastRunAppDataVersion = prefs.getInt("lastRunAppDataVersion", -1)
    /**
     * The list index is the data version, so appending a migration raises it: with two entries it
     * is 1.
     */
    private val appDataVersion = appDataMigrations.size - 1
    /**
     * Sorted by API level so runMapMigrations applies entries in ascending order; it is built with
     * no pairs here, so it is empty.
     */
    private val apiLevelMigrations = createMigrationMap()
    private val isUpgrade = appVersionCode != lastRunVersionCode && lastRunVersionCode > 0

    private fun cancelNotifications() {
        notificationManager.cancelAll()
    }

    private fun cleanupOnboardingPrefs() {
        if (prefs.contains("needsOnboarding")) {
            prefs.edit {
                remove("needsOnboarding")
            }
            Timber.i("Removed obsolete Onboarding prefs")
        }
    }

    /**
     * A failed rename is only logged and leaves the old file in place; the data version is still
     * recorded afterwards, so the move is not retried on later launches.
     */
    private fun migrateDatabasePath() {
        val oldPath = File(context.filesDir, "YNAB.sqlite")
        if (oldPath.exists()) {
            val newPath = sharedLibrary.databasePath
            if (oldPath.renameTo(newPath)) {
                Timber.i("Moved database from $oldPath to $newPath")
            } else {
                Timber.e("Failed to move database from $oldPath to $newPath")
            }
        }
    }

    /**
     * With duplicate keys, mapOf keeps the last pair.
     */
    private fun createMigrationMap(vararg migrations: Pair<Int, () -> Unit>) =
        mapOf(*migrations).toSortedMap()

    /**
     * Runs each migration whose index falls in (lastVersion + 1)..thisVersion. For example, stored
     * 0 and current 1 runs only index 1, while stored -1 runs indexes 0 and 1. If the stored
     * version is higher than the current one, the range is empty, nothing runs, and the lower
     * version is written back.
     */
    private fun runListMigrations(
        lastVersionKey: String,
        lastVersion: Int,
        thisVersion: Int,
        migrations: List<() -> Unit>
    ) {
        Timber.i("Running migrations for %s (%d -> %d)", lastVersionKey, lastVersion, thisVersion)
        if (thisVersion != lastVersion) {
            migrations.forEachIndexed { index, migration ->
                if (index in (lastVersion + 1)..thisVersion) {
                    Timber.i("Migration found for version $index")
                    migration()
                } else {
                    Timber.i("Migration for version $index will be skipped")
                }
            }
            prefs.edit {
                putInt(lastVersionKey, thisVersion)
            }
        } else {
            Timber.i("No migration necessary for %s", lastVersionKey)
        }
    }

    /**
     * Same range rule as runListMigrations, but the map keys are API levels. The stored level
     * defaults to 0, so on a first run every entry up to SDK_INT qualifies.
     */
    private fun runMapMigrations(
        lastVersionKey: String,
        lastVersion: Int,
        thisVersion: Int,
        migrations: Map<Int, () -> Unit>
    ) {
        Timber.i("Running migrations for %s (%d -> %d)", lastVersionKey, lastVersion, thisVersion)
        if (thisVersion != lastVersion) {
            migrations.forEach { (version, migration) ->
                if (version in (lastVersion + 1)..thisVersion) {
                    Timber.i("Migration found for version $version")
                    migration()
                } else {
                    Timber.i("Migration for version $version will be skipped")
                }
            }

            prefs.edit {
                putInt(lastVersionKey, thisVersion)
            }
        } else {
            Timber.i("No native migration necessary for %s", lastVersionKey)
        }
    }

    /**
     * Hooks run on any change, including a first install, where 0 differs from 241301, so
     * cancelAll also runs on the first launch.
     */
    private fun runUpgradeHooks(
        lastVersionKey: String,
        lastVersion: Int,
        thisVersion: Int,
        upgradeHooks: List<() -> Unit>
    ) {
        if (thisVersion != lastVersion) {
            upgradeHooks.forEach { it() }
            prefs.edit {
                putInt(lastVersionKey, thisVersion)
            }
        }
    }

    /**
     * Each pass writes its own key only after its steps have run, so a crash midway repeats that
     * pass on the next launch.
     */
    fun applyMigrations() {
        runUpgradeHooks("lastRunVersionCode", lastRunVersionCode, appVersionCode, appUpgradeHooks)
        runListMigrations("lastRunAppDataVersion", lastRunAppDataVersion, appDataVersion,
            appDataMigrations)
        runMapMigrations("lastRunApiLevel", prefs.getInt("lastRunApiLevel", 0), Build.VERSION.SDK_INT,
            apiLevelMigrations)
    }

    companion object
}
