package app.db.query

/**
 * Builds a non-null column from its name and DbType.
 */
fun <T> newColumn(name: String, type: DbType<T>): Column.NonNull<T> = Column.NonNull(name, type)

fun <T> newNullableColumn(name: String, type: DbType<T>): Column.Nullable<T> = Column.Nullable(name, type)
