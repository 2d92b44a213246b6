package ynab.app.util

import android.database.Cursor
import android.database.CursorWrapper
import android.provider.BaseColumns

/**
 * The cursor an adapter reads its rows from, keeping the cursor it was given as wrappedCursor.
 * Rows of a query without an _id column (the transaction lists' queries) get their position as _id.
 */
class CursorRow(cursor: Cursor) : CursorWrapper(cursor) {
    private val positionAsId = cursor.getColumnIndex(BaseColumns._ID) < 0

    override fun getColumnIndexOrThrow(columnName: String): Int =
        if (positionAsId && columnName == BaseColumns._ID) columnCount else super.getColumnIndexOrThrow(columnName)

    override fun getLong(columnIndex: Int): Long =
        if (positionAsId && columnIndex == columnCount) position.toLong() else super.getLong(columnIndex)
}
