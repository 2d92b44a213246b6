package app.db.query

/**
 * The columns a query's rows are read with, in the order the query gives them.
 */
interface ColumnDefinitions<RowT> {
    fun columns(): List<Column<out Any?>>

    companion object {
        fun create(vararg columns: Column<out Any?>): ColumnDefinitions<Any> = object : ColumnDefinitions<Any> {
            override fun columns(): List<Column<out Any?>> = columns.toList()
        }

        fun <A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S> of(
            a: Column<A>, b: Column<B>, c: Column<C>, d: Column<D>, e: Column<E>, f: Column<F>, g: Column<G>,
            h: Column<H>, i: Column<I>, j: Column<J>, k: Column<K>, l: Column<L>, m: Column<M>, n: Column<N>,
            o: Column<O>, p: Column<P>, q: Column<Q>, r: Column<R>, s: Column<S>,
        ): ColumnDefinitions<Any> = ColumnDefinitions19(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s)
    }
}
