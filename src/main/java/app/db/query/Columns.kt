package app.db.query

/**
 * Builds a non-null column from the receiver string and its DbType.
 */
fun <T> String.newColumn(type: DbType<T>): Column.NonNull<T> = Column.NonNull(this, type)

fun <T> String.newNullableColumn(type: DbType<T>): Column.Nullable<T> = Column.Nullable(this, type)
