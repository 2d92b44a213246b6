/*
 * Reads typed values from a row of an Android Cursor, by column index or by name, and scans rows
 * with a predicate. The non-null readers throw a NullPointerException naming the column when the
 * cell is SQL null, while the nullable readers return null instead. Most by-name lookups throw for
 * an unknown column, but the ones that use getColumnIndex return null or a default.
 */
package ynab.app.util

import android.database.Cursor

/**
 * Locking on the cursor keeps other code that synchronizes on the same cursor from moving it
 * during the scan.
 */
fun Cursor.anyRow(predicate: Cursor.() -> Boolean): Boolean = synchronized(this) {
    val originalPosition = position

    try {
        // Position -1 is before the first row, so the first moveToNext lands on row 0, and an
        // empty cursor returns false.
        moveToPosition(-1)
        while (moveToNext()) {
            if (predicate()) {
                return true
            }
        }
        return false
    } finally {
        // Runs after a match, after the last row, or when the predicate throws, so the caller's
        // row position is always restored.
        moveToPosition(originalPosition)
    }
}

fun Cursor.getNonNullInt(columnIndex: Int): Int {
    if (this.isNull(columnIndex)) throwNullColumnError(columnIndex)
    return this.getInt(columnIndex)
}

fun Cursor.getNonNullIntByName(columnName: String): Int {
    val index = this.getColumnIndexOrThrow(columnName)
    return getNonNullInt(index)
}

fun Cursor.getNonNullLong(columnIndex: Int): Long {
    if (this.isNull(columnIndex)) throwNullColumnError(columnIndex)
    return this.getLong(columnIndex)
}

fun Cursor.getNonNullLongByName(columnName: String): Long {
    val index = this.getColumnIndexOrThrow(columnName)
    return getNonNullLong(index)
}

fun Cursor.getNonNullString(columnIndex: Int): String {
    if (this.isNull(columnIndex)) throwNullColumnError(columnIndex)
    return this.getString(columnIndex) as String
}

fun Cursor.getNonNullStringByName(columnName: String): String {
    val index = this.getColumnIndexOrThrow(columnName)
    return getNonNullString(index)
}

fun Cursor.getNullableInt(columnIndex: Int): Int? {
    return if (this.isNull(columnIndex)) null else this.getInt(columnIndex)
}

fun Cursor.getNullableIntByName(columnName: String): Int? {
    // Unlike most by-name readers here, a missing column gives null rather than an exception.
    val index = this.getColumnIndex(columnName)
    return if (index == -1) null else this.getNullableInt(index)
}

fun Cursor.getBooleanOrDefault(columnName: String, defaultValue: Boolean = false): Boolean {
    // Any nonzero stored value counts as true, so 2 reads as true, while a null cell or a missing
    // column gives defaultValue.
    return this.getNullableIntByName(columnName)?.let { it != 0 } ?: defaultValue
}

fun Cursor.getNullableLong(columnIndex: Int): Long? {
    return if (this.isNull(columnIndex)) null else this.getLong(columnIndex)
}

fun Cursor.getNullableLongByName(columnName: String): Long? {
    val index = this.getColumnIndexOrThrow(columnName)
    return getNullableLong(index)
}

fun Cursor.getNullableString(columnIndex: Int): String? {
    return if (this.isNull(columnIndex)) null else this.getString(columnIndex) as String
}

fun Cursor.getNullableStringByName(columnName: String): String? {
    val index = this.getColumnIndexOrThrow(columnName)
    return this.getNullableString(index)
}

/**
 * If the column doesn't exist, returns null.
 */
fun Cursor.getNullableStringOrNull(columnName: String): String? {
    val index = getColumnIndex(columnName)
    if (index == -1) {
        return null
    }
    return getNullableString(index)
}

// Fails a read of a non-null value from a column that holds null.
private fun Cursor.throwNullColumnError(columnIndex: Int): Nothing {
    throw NullPointerException("Cursor value for ${getColumnName(columnIndex)} is null")
}
