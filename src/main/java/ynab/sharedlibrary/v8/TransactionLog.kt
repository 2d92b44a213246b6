/*
 * Records the query and arguments of each logQuery call, so that dump can write them to the log in
 * the order they were added.
 */
package ynab.sharedlibrary.v8

import timber.log.Timber

class TransactionLog : Trackable {

    data class QueryLog(val query: String, val args: List<Any?>)

    private val queries = mutableListOf<QueryLog>()

    override val creationTimestamp : Long = System.currentTimeMillis()

    constructor()

    /**
     * Puts a space before each argument, so listOf(5L, null) gives " Long(5) (null)".
     */
    private fun formatArgs(args: List<Any?>) =
        args.fold("") { str, arg ->
            str + " " + when (arg) {
                null -> "(null)"
                else -> "${arg.javaClass.simpleName}($arg)"
            }
        }

    override fun dump() {
        queries.forEach {
            Timber.i("query: %s", it.query)
            Timber.i("args: %s", formatArgs(it.args))
        }
    }

    internal fun logQuery(query: String, args: Array<Any?>) {
        // The array is turned into a list so that QueryLog holds a List.
        queries.add(QueryLog(query, args.asList()))
    }
}
