package app.cash.sqldelight.driver.android

import android.database.Cursor
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.SqlPreparedStatement
import app.sqldelight.async.QueryDriver
import app.sqldelight.async.QueryResult
import app.sqldelight.async.SqlBinder
import app.sqldelight.async.SqlCursor
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Stand-in for SQLDelight's android-driver AndroidSqliteDriver (not served): runs the app's queries on the
 * requery stand-in SQLiteDatabase, which hands on to android.database.sqlite, and tells the listeners of a
 * table when a commit reports that table written. It is SQLDelight's SqlDriver too (QueryDriver extends it), so
 * the generated-style schema queries run on the same connection.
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

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (app.cash.sqldelight.db.SqlCursor) -> app.cash.sqldelight.db.QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): app.cash.sqldelight.db.QueryResult<R> =
        database.rawQuery(sql, bind(parameters, binders)).use { mapper(DbCursor(it)) }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): app.cash.sqldelight.db.QueryResult<Long> {
        database.execSQL(sql, bind(parameters, binders))
        val changes = database.rawQuery("SELECT changes()").use { if (it.moveToFirst()) it.getLong(0) else 0L }
        return app.cash.sqldelight.db.QueryResult.Value(changes)
    }

    private fun bind(parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?): Array<Any?> {
        val args = arrayOfNulls<Any>(parameters)
        binders?.invoke(object : SqlPreparedStatement {
            override fun bindBytes(index: Int, bytes: ByteArray?) { args[index] = bytes }
            override fun bindLong(index: Int, long: Long?) { args[index] = long }
            override fun bindDouble(index: Int, double: Double?) { args[index] = double }
            override fun bindString(index: Int, string: String?) { args[index] = string }
            override fun bindBoolean(index: Int, boolean: Boolean?) { args[index] = boolean?.let { if (it) 1L else 0L } }
        })
        return args
    }

    private var transaction: Transacter.Transaction? = null

    override fun newTransaction(): app.cash.sqldelight.db.QueryResult<Transacter.Transaction> {
        database.beginTransactionNonExclusive()
        val started = object : Transacter.Transaction() {
            override val enclosingTransaction = transaction
            override fun endTransaction(successful: Boolean): app.cash.sqldelight.db.QueryResult<Unit> {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
                transaction = enclosingTransaction
                return app.cash.sqldelight.db.QueryResult.Unit
            }
        }
        transaction = started
        return app.cash.sqldelight.db.QueryResult.Value(started)
    }

    override fun currentTransaction(): Transacter.Transaction? = transaction

    override fun notifyListeners(vararg queryKeys: String) = notifyQueries(*queryKeys)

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

    private class DbCursor(private val cursor: Cursor) : app.cash.sqldelight.db.SqlCursor {
        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun next(): app.cash.sqldelight.db.QueryResult<Boolean> =
            app.cash.sqldelight.db.QueryResult.Value(cursor.moveToNext())
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
    }
}
