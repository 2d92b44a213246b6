package ynab.sharedlibrary.v8

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteCursorDriver
import io.requery.android.database.sqlite.SQLiteDatabase
import io.requery.android.database.sqlite.SQLiteQuery

/**
 * Makes every query's cursor a [TrackingCursor], so that cursors left open show up in [DatabaseTracker].
 */
class TrackingCursorFactory : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase,
        masterQuery: SQLiteCursorDriver,
        editTable: String?,
        query: SQLiteQuery,
    ): Cursor = TrackingCursor(masterQuery, editTable.orEmpty(), query)
}
