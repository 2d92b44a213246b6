package app.db.query

import ynab.app.util.Mappable

/**
 * Converts a tuple of query arguments into the values bound to a query's placeholders.
 */
internal interface ArgumentBinder<DbTypesT: Mappable> {
    /**
     * Only arities 3, 4, 5 and 7 exist. Each type is bounded by Any, except binder5's last two,
     * which may be nullable types such as NullableStringType.
     */
    companion object {
        // Factories creating binders for a fixed number of argument types.
        fun <A: Any, B: Any, C: Any> binder3(
            a: DbType<A>,
            b: DbType<B>,
            c: DbType<C>
        ): DbTypes3<A, B, C> = DbTypes3(a, b, c)

        fun <A: Any, B: Any, C: Any, D: Any> binder4(
            a: DbType<A>,
            b: DbType<B>,
            c: DbType<C>,
            d: DbType<D>
        ): DbTypes4<A, B, C, D> = DbTypes4(a, b, c, d)

        fun <A: Any, B: Any, C: Any, D, E> binder5(
            a: DbType<A>,
            b: DbType<B>,
            c: DbType<C>,
            d: DbType<D>,
            e: DbType<E>
        ): DbTypes5<A, B, C, D, E> = DbTypes5(a, b, c, d, e)

        fun <A: Any, B: Any, C: Any, D: Any, E: Any, F: Any, G: Any> binder7(
            a: DbType<A>,
            b: DbType<B>,
            c: DbType<C>,
            d: DbType<D>,
            e: DbType<E>,
            f: DbType<F>,
            g: DbType<G>
        ): DbTypes7<A, B, C, D, E, F, G> = DbTypes7(a, b, c, d, e, f, g)
    }

    /**
     * Returns one value per placeholder, in argument order, because the query binds them by
     * position.
     */
    fun bindArgs(args: DbTypesT) : Array<Any?>
}
