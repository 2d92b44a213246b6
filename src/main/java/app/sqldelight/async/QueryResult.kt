/*
 * Wraps a query result that is either already resolved (Value, readable through value or await) or
 * computed by a suspend getter on each await (AsyncValue, whose value getter throws).
 */
package app.sqldelight.async

interface QueryResult<T> {
    // Synchronous access is only possible for already resolved values
    val value: T
        get() = error(
            """The driver used with SQLDelight is asynchronous, so SQLDelight should be configured for
asynchronous usage:

sqldelight {
  databases {
    MyDatabase {
      generateAsync = true
    }
  }
}""",
        )

    suspend fun await(): T

    @JvmInline
    value class Value<T>(override val value: T) : QueryResult<T> {
        override suspend fun await(): T = value
    }

    @JvmInline
    value class AsyncValue<T>(private val getter: suspend () -> T) : QueryResult<T> {
        override suspend fun await(): T = getter()
    }
}
