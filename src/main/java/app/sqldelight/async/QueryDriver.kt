/*
 * A SqlDriver whose createQuery returns QueryResult, so the mapper can resolve asynchronously;
 * notifyQueries and the listener methods tie query keys to Query.Listener callbacks.
 */
package app.sqldelight.async

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver

interface QueryDriver : SqlDriver {
    fun <R> createQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: SqlBinder.() -> Unit,
    ): QueryResult<R>
    fun notifyQueries(vararg queryKeys: String)
    override fun addListener(vararg queryKeys: String, listener: Query.Listener)
    override fun removeListener(vararg queryKeys: String, listener: Query.Listener)
}
