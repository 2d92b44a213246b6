package app.db.query

import android.database.Cursor
import ynab.app.util.Mappable

open class RowCursor<RowT> internal constructor(
    private val cursor: Cursor,
    private val columns: ColumnDefinitions<RowT>,
) : Cursor by cursor {
    // Column index in the wrapped cursor by column name; -1 when the cursor lacks the column
    private val indexByName = columns.columns().associate {
        it.name to cursor.getColumnIndex(it.name)
    }

    fun <T> readColumn(column: Column.Optional<T>): T? {
        // Null when the column is not among the definitions or not in the cursor; otherwise the
        // looked-up index goes to readValue.
        return indexByName[column.name]?.takeIf { it >= 0 }?.let { index -> column.dbType.readValue(cursor, index) }
    }

    fun <T> readRequiredColumn(column: Column.Required<T>): T {
        // Throws if the column was never defined.
        val index = indexByName[column.name]!!
        return column.dbType.readValue(cursor, index)
    }

    inline fun <T> mapRows(rowGetter: RowCursor<RowT>.() -> T): List<T> {
        val result = mutableListOf<T>()
        // Always restarts at the first row; an empty cursor yields an empty list.
        if (moveToFirst()) {
            do {
                result += rowGetter()
            } while (moveToNext())
        }
        return result
    }
}
