/*
 * Defines a suspending SQLiteDatabase extension that runs a WAL checkpoint on the
 * Config.DEFAULT.io context and logs the outcome.
 */
package ynab.sharedlibrary

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.Config

/**
 * Forces a database checkpoint operation to be executed on the database.
 */
suspend fun SQLiteDatabase.flush() = withContext(Config.DEFAULT.io) {
    Timber.i("Checkpointing database.")

    rawQuery("PRAGMA wal_checkpoint(RESTART);")
        .use { cursor ->
            cursor.moveToFirst()
            if (cursor.getInt(0) == 1) {
                Timber.w("Database checkpointing failed.")
            } else {
                Timber.i("Database successfully checkpointed.")
            }
        }
}
