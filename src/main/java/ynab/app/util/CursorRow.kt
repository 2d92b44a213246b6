package ynab.app.util

import android.database.Cursor
import android.database.CursorWrapper
import android.provider.BaseColumns

/**
 * The cursor an adapter reads its rows from, keeping the cursor it was given as wrappedCursor.
 * A cursor without an _id column (the transaction queries have none) gets one after its own
 * columns, holding the row's position.
 */
class CursorRow(cursor: Cursor) : CursorWrapper(cursor) {
    private val addedIdIndex = if (cursor.getColumnIndex(BaseColumns._ID) < 0) cursor.columnCount else -1

    override fun getColumnIndex(columnName: String?): Int =
        if (addedIdIndex >= 0 && columnName == BaseColumns._ID) addedIdIndex else super.getColumnIndex(columnName)

    override fun getColumnIndexOrThrow(columnName: String?): Int =
        if (addedIdIndex >= 0 && columnName == BaseColumns._ID) addedIdIndex else super.getColumnIndexOrThrow(columnName)

    override fun getLong(columnIndex: Int): Long =
        if (columnIndex == addedIdIndex) position.toLong() else super.getLong(columnIndex)
}
