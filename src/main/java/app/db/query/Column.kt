package app.db.query

/**
 * A result column, found in the cursor by name and read through its DbType. A Required column is
 * read as its type; an Optional one reads null where the query does not give it.
 */
sealed class Column<T>(val name: String, val dbType: DbType<T>) {
    sealed interface Required<T> {
        val name: String
        val dbType: DbType<T>
    }

    sealed interface Optional<T> {
        val name: String
        val dbType: DbType<T>
    }

    class NonNull<T>(name: String, dbType: DbType<T>) : Column<T>(name, dbType), Optional<T>

    class Nullable<T>(name: String, dbType: DbType<T>) : Column<T>(name, dbType), Required<T>
}
