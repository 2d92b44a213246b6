/*
 * Exposes one SQLite transaction to JavaScript as a V8Object; init opens the transaction with
 * beginTransactionNonExclusive. JS runs statements either through the callback-style executeSql or
 * through the sync methods. Each of these uses isSelectStatement to choose between rawQuery, whose
 * rows become V8 objects, and execSQL, which also records the tables written. Every V8 handle made
 * along the way goes into cleanup. Exactly one of commit, rollback or end should finish the
 * transaction: each ends it, releases cleanup and disposes method IDs, and commit also notifies
 * the driver of the touched tables.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.TypeAdapter
import com.eclipsesource.v8.utils.V8ObjectUtils

import android.database.sqlite.SQLiteDatabaseLockedException

import io.requery.android.database.sqlite.SQLiteDatabase

import timber.log.Timber

import app.sqldelight.async.QueryDriver

import sql.SqlTables

import ynab.sharedlibrary.CursorMapper

/**
 * @param emptyResultSet Pre-generated empty result set, passed to executeSql callbacks after
 * writes and twinned to return empty results from the sync calls.
 */
class V8Transaction internal constructor(
        v8: V8,
        private val config: Config,
        private val db: SQLiteDatabase,
        private val driver: QueryDriver,
        private val emptyResultSet: V8ResultSet
) : V8Object(v8) {
    /**
     * Holds [this, emptyResultSet], built once in init and reused as the onSuccess arguments after
     * every write through executeSql.
     */
    private val emptyResultParams: V8Array
    private val executeSql: JavaVoidCallback
    /**
     * ID returned by registerKotlinMethod for executeSql; dispose frees it.
     */
    private val executeSqlMethodId: Long
    /**
     * IDs returned by Injector.inject in init; dispose frees each one.
     */
    private val methodIds: List<Long>
    /**
     * The set removes duplicate table names across statements and keeps first-write order; commit
     * hands these names to notifyQueries.
     */
    private val modifiedTablesInThisTransaction: MutableSet<String> = LinkedHashSet()
    /**
     * Collects the V8 handles made during the transaction; add returns its argument so it can be
     * used inline, and commit, rollback and end each call release.
     */
    private val cleanup: CleanupList = CleanupList()

    /**
     * Registered with DatabaseTracker under logId until dispose removes it; queries are written to
     * it only when verbose SQL logging is on.
     */
    internal val log: TransactionLog
    internal val logId: Long

    // Type 99 is V8's undefined; such query args become null
    private val queryArgsAdapter = TypeAdapter { index, components ->
        if (index == 99) null else TypeAdapter.DEFAULT
    }

    /**
     * end() calls this after releasing cleanup.
     */
    private fun dispose() {
        // Commit and rollback also call this; every method ID registered in init is disposed here.
        DatabaseTracker.remove(logId)
        v8.disposeMethodID(executeSqlMethodId)
        for (id in methodIds) {
            v8.disposeMethodID(id)
        }
    }

    private fun executeSqlStatement(query: String, args: Array<Any?>) {
        db.execSQL(query, args)
        // Tables are recorded only after execSQL returns, so a statement that throws adds nothing
        // to the commit notification.
        modifiedTablesInThisTransaction.addAll(SqlTables.tablesWrittenBy(query))
    }

    private fun formatArgs(args: Array<Any?>): String {
        // Example: args [5, null, "a"] give " Integer(5) (null) String(a)".
        val sb = StringBuilder()
        for (arg in args) {
            sb.append(" ")
            if (arg == null) {
                sb.append("(null)")
                continue
            }
            sb.append(arg.javaClass.simpleName).append("(").append(arg).append(")")
        }
        return sb.toString()
    }

    private fun getArgsFromV8Array(v8Args: V8Array?): Array<Any?> {
        var args: Array<Any?>
        // Null or undefined args are logged, and the query runs with the shared empty argument
        // array.
        if (v8Args == null || v8Args.isUndefined) {
            Timber.e("Query args missing")
            args = emptyArgs
        } else {
            // queryArgsAdapter turns undefined elements into null.
            val list = V8ObjectUtils.toList(v8Args, queryArgsAdapter)
            args = list.toTypedArray()
        }
        return args
    }

    private fun isSelectStatement(sql: String): Boolean {
        // Case-insensitive substring tests, with && binding tighter than ||: "UPDATE t SET a=1"
        // counts as a write, while "SELECT * FROM t" counts as a read. Words inside identifiers or
        // literals also match.
        return !(sql.contains("INSERT", true)
                || sql.contains("UPDATE", true) && sql.contains("SET", true)
                || sql.contains("REPLACE", true)
                || sql.contains("DELETE", true)
                || sql.contains("CREATE", true) && sql.contains("EXISTS", true))
    }

    private fun logQuery(query: String, args: Array<Any?>) {
        if (config.verboseSqlLogging) {
            Timber.i("query: %s", query)
            Timber.i("args: %s", formatArgs(args))
            log.logQuery(query, args)
        }
    }

    /**
     * Only logs; every caller rethrows the exception afterwards.
     */
    private fun logSqlError(e: Exception, query: String, args: Array<Any?>) {
        Timber.e("Query: %s", query)
        Timber.e("Args: %s", formatArgs(args))
        Timber.e(e, "SQL error")
    }

    @JsFunction("commit")
    fun commit() {
        // Marking the transaction successful before endTransaction keeps its changes; without it,
        // endTransaction rolls them back.
        db.setTransactionSuccessful()
        db.endTransaction()
        cleanup.release()
        dispose()
        // Notification happens after the transaction has ended, and only if some write recorded a
        // table.
        if (modifiedTablesInThisTransaction.isNotEmpty())
            driver.notifyQueries(*modifiedTablesInThisTransaction.toTypedArray())
    }

    /**
     * Ends without marking success, so changes are discarded just as in rollback; unlike rollback,
     * it has no JsFunction annotation.
     */
    fun end() {
        db.endTransaction()
        cleanup.release()
        dispose()
    }

    @JsFunction("rollback")
    fun rollback() {
        db.endTransaction()
        cleanup.release()
        dispose()
    }

    @JsFunction("syncExecuteReadStatement")
    fun syncExecuteReadStatement(query: String, v8Args: V8Array?): V8Object {
        val args = getArgsFromV8Array(v8Args)
        logQuery(query, args)
        try {
            // use closes the cursor even if converting a row throws.
            return db.rawQuery(query, args).use { cursor ->
                if (cursor.count > 0) {
                    val list: MutableList<V8Object> = ArrayList()
                    while (cursor.moveToNext()) {
                        list.add(cleanup.add(cursorInflater.toV8Object(cursor, v8)))
                    }
                    V8ResultSet(v8, list)
                } else emptyResultSet.twin()
            }
        } catch (e: Exception) {
            logSqlError(e, query, args)
            throw e
        }

    }

    @JsFunction("syncExecuteSql")
    fun syncExecuteSql(query: String, v8Args: V8Array?): V8Object {
        // Write statements return a twin of the empty result set, so the JS caller always gets a
        // result object.
        return if (isSelectStatement(query)) syncExecuteReadStatement(query, v8Args) else {
            syncExecuteWriteStatement(query, v8Args)
            emptyResultSet.twin()
        }
    }

    @JsFunction("syncExecuteWriteStatement")
    fun syncExecuteWriteStatement(query: String, v8Args: V8Array?) {
        val args = getArgsFromV8Array(v8Args)
        logQuery(query, args)
        try {
            executeSqlStatement(query, args)
        } catch (e: Exception) {
            logSqlError(e, query, args)
            throw e
        }

    }

    init {
        // Order in init: build the shared result params, register executeSql, register the log,
        // inject the annotated methods, then begin the transaction.
        emptyResultParams = cleanup.add(
                V8Array(v8 /*V8 runtime*/).push(this).push(emptyResultSet))
        executeSql = JavaVoidCallback { _, params ->
            val query = params.getString(0)
            val args_v8 = cleanup.add(params.getArray(1))
            val onSuccess = cleanup.add(params[2] as V8Function)

            val args = getArgsFromV8Array(args_v8)
            logQuery(query, args)
            if (!isSelectStatement(query)) {
                try {
                    executeSqlStatement(query, args)
                    // onSuccess receives (this transaction, emptyResultSet) after a write.
                    onSuccess.call(null, emptyResultParams)
                } catch (e: Exception) {
                    logSqlError(e, query, args)
                    throw e
                }

                return@JavaVoidCallback
            }
            try {
                val list: MutableList<V8Object> = ArrayList()
                db.rawQuery(query, args).use { cursor ->
                    while (cursor.moveToNext()) {
                        list.add(cleanup.add(cursorInflater.toV8Object(cursor, v8)))
                    }
                }
                // Unlike syncExecuteReadStatement, this path always builds a fresh V8ResultSet,
                // even for zero rows.
                val results = V8Array(v8)
                        .push(this)
                        .push(cleanup.add(V8ResultSet(v8, list)))
                // onSuccess receives (this transaction, resultSet), and both the array and the set
                // are released with cleanup.
                onSuccess.call(null, cleanup.add(results))
            } catch (e: Exception) {
                logSqlError(e, query, args)
                throw e
            }
        }
        // Registers the callback as the JS method executeSql on this object.
        executeSqlMethodId = registerKotlinMethod(this, executeSql, "executeSql")

        log = TransactionLog()
        logId = DatabaseTracker.add(log)

        methodIds = Injector.inject(this)
        try {
            db.beginTransactionNonExclusive()
        } catch (e: SQLiteDatabaseLockedException) {
            DatabaseTracker.dump()
            throw e
        }

    }

    companion object {
        /**
         * Shared by all transactions; emptyArgs stands in when JS passes no query args.
         */
        private val cursorInflater = CursorMapper()
        private val emptyArgs = arrayOf<Any?>()
    }
}
