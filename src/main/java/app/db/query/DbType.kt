/*
 * Maps Kotlin values to and from SQLite column values. Each DbType object reads one column from a
 * Cursor and, where the stored form differs, converts an argument before it is bound. Booleans are
 * stored as 0 and 1, enum-like values as their names, year-months as a date string, and flags by
 * their raw value.
 */
package app.db.query

import android.database.Cursor
import java.time.YearMonth
import time.firstDayOfMonthString
import ynab.app.edit.Frequency
import ynab.app.flags.flagForId
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.sharedlibrary.toClearedStatus
import ynab.app.util.getNonNullInt
import ynab.app.util.getNonNullLong
import ynab.app.util.getNonNullString
import ynab.app.util.getNullableInt
import ynab.app.util.getNullableLong
import ynab.app.util.getNullableString
import ynab.sharedlibrary.v8.Flag

sealed class DbType<T> {
    /**
     * Reads the value at columnIndex in the cursor's current row; the caller chooses the index,
     * and each subtype decides how a null column is handled.
     */
    abstract fun readValue(cursor: Cursor, columnIndex: Int): T

    // For most primitive types, no conversion is required to store them as a DB value, so this
    // is only overridden if transformation is needed.
    open fun toDbValue(value: T): Any? = value

    data object StringType : DbType<String>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): String =
            cursor.getNonNullString(columnIndex)
    }

    data object YearMonthType : DbType<YearMonth>() {
        /**
         * Only the first seven characters are parsed, so a stored string that starts in the form
         * yyyy-MM and continues with a day yields its year and month; a prefix of any other shape
         * makes YearMonth.parse throw.
         */
        override fun readValue(cursor: Cursor, columnIndex: Int): YearMonth =
            YearMonth.parse(
                cursor.getNonNullString(columnIndex).take(7))

        /**
         * Arguments are written through firstDayOfMonthString, while reads parse the year-month
         * prefix of the stored string with YearMonth.parse.
         */
        override fun toDbValue(value: YearMonth): String = value.firstDayOfMonthString()
    }

    data object LongType : DbType<Long>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Long =
            cursor.getNonNullLong(columnIndex)
    }

    data object BooleanType : DbType<Boolean>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Boolean =
            when (cursor.getNonNullInt(columnIndex)) {
                1 -> true
                0 -> false
                else -> throw IllegalArgumentException("Boolean value must be 0 or 1.")
            }

        override fun toDbValue(value: Boolean): Int = if (value) 1 else 0
    }

    data object ClearedStatusType : DbType<ClearedStatus>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): ClearedStatus =
            cursor.getNullableString(columnIndex).toClearedStatus()

        override fun toDbValue(value: ClearedStatus): String = value.name
    }

    data object FrequencyType : DbType<Frequency>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Frequency =
            Frequency.valueOf(cursor.getNullableString(columnIndex) ?: "Never")

        override fun toDbValue(value: Frequency): String = value.name
    }

    data object NullableStringType : DbType<String?>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): String? =
            cursor.getNullableString(columnIndex)
    }

    data object NullableLongType : DbType<Long?>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Long? =
            cursor.getNullableLong(columnIndex)
    }

    data object NullableBooleanType : DbType<Boolean?>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Boolean? =
            when (cursor.getNullableInt(columnIndex)) {
                null -> null
                1 -> true
                0 -> false
                else -> throw IllegalArgumentException("Nullable Boolean value must be null, 0 or 1.")
            }

        /**
         * Null stays null, so the column can be bound as SQL NULL, while true and false become 1
         * and 0 to match readValue above.
         */
        override fun toDbValue(value: Boolean?): Int? = if (value != null) (if (value) 1 else 0) else null
    }

    data object NullableFlagType : DbType<Flag?>() {
        override fun readValue(cursor: Cursor, columnIndex: Int): Flag? =
            Flag.flagForId(cursor.getNullableString(columnIndex))

        /**
         * A null flag is written as null; otherwise its rawValue string is what flagForId receives
         * on read.
         */
        override fun toDbValue(value: Flag?): String? = value?.rawValue
    }
}
