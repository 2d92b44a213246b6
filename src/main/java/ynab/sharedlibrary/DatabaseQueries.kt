/*
 * Reads one integer from the first column of the first row of a raw query. exists maps any
 * non-zero value to true, and count returns the value unchanged.
 */
package ynab.sharedlibrary

import io.requery.android.database.sqlite.SQLiteDatabase

object DatabaseQueries {

    fun exists(db: SQLiteDatabase, query: String, args: Array<out Any>) : Boolean =
        queryInt(db, query, args) != 0

    fun count(db: SQLiteDatabase, query: String, args: Array<out Any>) : Int = queryInt(db, query, args)

    fun queryInt(db: SQLiteDatabase, query: String, args: Array<out Any> = arrayOf()) : Int {
        db.rawQuery(query, args).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            } else {
                // An empty result throws here instead of yielding 0.
                throw RuntimeException("Couldn't read integer: $query")
            }
        }
    }
}
