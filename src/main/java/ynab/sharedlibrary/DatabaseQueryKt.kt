/*
 * Lets a SqlQuery, holding SQL text and its arguments, run directly as a raw query on the
 * database.
 */
package ynab.sharedlibrary

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import sql.SqlQuery

fun SQLiteDatabase.rawQuery(query: SqlQuery): Cursor {
    return rawQuery(query.sql, query.args)
}
