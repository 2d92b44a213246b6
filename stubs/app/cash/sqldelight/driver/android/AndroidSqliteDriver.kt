package app.cash.sqldelight.driver.android

import android.database.Cursor
import app.cash.sqldelight.Query
import app.sqldelight.async.QueryDriver
import app.sqldelight.async.QueryResult
import app.sqldelight.async.SqlBinder
import app.sqldelight.async.SqlCursor
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Stand-in for SQLDelight's android-driver AndroidSqliteDriver (not served): runs the app's queries on the
 * requery stand-in SQLiteDatabase, which hands on to android.database.sqlite, and tells the listeners of a
 * table when a commit reports that table written.
 */
class AndroidSqliteDriver(private val database: SQLiteDatabase) : QueryDriver {
    private val listeners = HashMap<String, MutableSet<Query.Listener>>()

    override fun <R> createQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: SqlBinder.() -> Unit,
    ): QueryResult<R> {
        val args = arrayOfNulls<Any>(parameters)
        object : SqlBinder {
            override fun bindString(index: Int, string: String?) {
                args[index] = string
            }
        }.binders()
        return database.rawQuery(sql, args).use { mapper(AndroidCursor(it)) }
    }

    override fun notifyQueries(vararg queryKeys: String) {
        val toNotify = LinkedHashSet<Query.Listener>()
        synchronized(listeners) { queryKeys.forEach { listeners[it]?.let(toNotify::addAll) } }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners.getOrPut(it) { LinkedHashSet() }.add(listener) } }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners[it]?.remove(listener) } }
    }

    override fun close() {
        database.close()
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
    }
}
