package ynab.slik.data.extensions

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.core.dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Observes the query as a flow of row lists, mapping each row and dropping rows mapped to null
 */
fun <T : Any, R> Query<out T>.mapListFlow(
    transform: (T) -> R?
): Flow<List<R>> {
    // Re-runs the query and emits the whole mapped list each time its tables change; the query
    // runs on dispatcher.
    return this.asFlow().mapToList(dispatcher).map { items ->
        items.mapNotNull(transform)
    }
}
