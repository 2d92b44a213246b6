/*
 * Reads typed nullable columns by index; next may resolve asynchronously.
 */
package app.sqldelight.async

interface SqlCursor {
    fun getBoolean(index: Int): Boolean?
    fun getLong(index: Int): Long?
    fun getString(index: Int): String?
    fun next(): QueryResult<Boolean>
}
