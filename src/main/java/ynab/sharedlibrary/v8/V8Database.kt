/*
 * Exposes a SQLite database to JavaScript in V8 through an asynchronous transaction method and a
 * synchronous syncTransaction function. transaction takes work, error and success callbacks and
 * runs the work on the shared library's coroutine scope against a fresh V8Transaction. On success
 * it marks the transaction successful and ends it before calling success; otherwise it calls error
 * with the exception text. Both paths share one empty result set, which is registered for cleanup
 * at shutdown.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.launch
import timber.log.Timber

class V8Database(private val sharedLibrary: V8SharedLibrary, v8: V8, internal val db: SQLiteDatabase)
    : V8Object(v8) {

    private val emptyResultSet = V8ResultSet(v8, emptyList())

    private val transaction = JavaVoidCallback { _, params ->
        val cleanupList = CleanupList()

        val transactionCallback = cleanupList.add(params[0] as V8Function)
        val errorCallback = cleanupList.add(params[1] as V8Function)
        val successCallback = cleanupList.add(params[2] as V8Function)

        sharedLibrary.scope.launch {
            val transaction = cleanupList.add(V8Transaction(v8, sharedLibrary.config, db, sharedLibrary.sqlDriver, emptyResultSet))

            // Ensures the finally block ends the transaction exactly once; after a throw it is
            // ended without setTransactionSuccessful having run.
            var transactionEnded = false

            try {
                transactionCallback.call(null,
                    cleanupList.add(V8Array(v8).push(transaction))
                )
                db.setTransactionSuccessful()
                transaction.end()
                transactionEnded = true

                successCallback.call(null, null)

            } catch (e: Exception) {
                Timber.e(e, "SQL transaction rolled back")

                errorCallback.call(null,
                    cleanupList.add(V8Array(v8).push(e.toString()))
                )
            } finally {
                if (!transactionEnded) {
                    transaction.end()
                }

                cleanupList.release()
            }
        }
    }

    init {
        sharedLibrary.cleanupOnShutdown(emptyResultSet)

        registerJavaMethod(transaction, "transaction")
        Injector.inject(this)
    }

    @JsFunction("syncTransaction")
    fun syncTransaction(): V8Object {
        return V8Transaction(v8, sharedLibrary.config, db, sharedLibrary.sqlDriver, emptyResultSet)
    }
}
