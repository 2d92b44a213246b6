package app.sqldelight.async

import app.cash.sqldelight.Query
import java.io.Closeable

interface QueryDriver : Closeable {
    /**
     * binders fills the bind slots counted by parameters, and mapper turns the cursor into the
     * result.
     */
    fun <R> createQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: SqlBinder.() -> Unit,
    ): QueryResult<R>
    fun notifyQueries(vararg queryKeys: String)
    fun addListener(vararg queryKeys: String, listener: Query.Listener)
    fun removeListener(vararg queryKeys: String, listener: Query.Listener)
}
