/*
 * A SQLite cursor that registers itself with DatabaseTracker when it is built and unregisters when
 * it is closed, so cursors that are still open can be listed and their queries logged.
 */
package ynab.sharedlibrary.v8

import io.requery.android.database.sqlite.SQLiteCursor
import io.requery.android.database.sqlite.SQLiteCursorDriver
import io.requery.android.database.sqlite.SQLiteQuery
import timber.log.Timber

class TrackingCursor(mDriver: SQLiteCursorDriver, mEditTable: String, private val query: SQLiteQuery)
    : SQLiteCursor(mDriver, mEditTable, query), Trackable {

    override val creationTimestamp : Long = System.currentTimeMillis()

    /**
     * The id the tracker returns is kept so that close removes this exact entry.
     */
    private val id : Long = DatabaseTracker.add(this)

    override fun close() {
        super.close()
        DatabaseTracker.remove(id)
    }

    override fun dump() {
        Timber.i("query: %s", query)
    }
}
