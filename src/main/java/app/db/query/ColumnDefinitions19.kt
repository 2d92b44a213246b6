/*
 * Groups nineteen typed Column values behind the ColumnDefinitions interface and hands them back
 * as one ordered list.
 */
package app.db.query

internal data class ColumnDefinitions19<A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S>(
    private val a: Column<A>,
    private val b: Column<B>,
    private val c: Column<C>,
    private val d: Column<D>,
    private val e: Column<E>,
    private val f: Column<F>,
    private val g: Column<G>,
    private val h: Column<H>,
    private val i: Column<I>,
    private val j: Column<J>,
    private val k: Column<K>,
    private val l: Column<L>,
    private val m: Column<M>,
    private val n: Column<N>,
    private val o: Column<O>,
    private val p: Column<P>,
    private val q: Column<Q>,
    private val r: Column<R>,
    private val s: Column<S>
) : ColumnDefinitions<Any> {
    /**
     * The list follows constructor order a through s, so swapping two constructor arguments
     * changes which position each column holds in the result.
     */
    override fun columns(): List<Column<out Any?>> = listOf(
        a, b, c, d, e, f, g, h, i, j,
        k, l, m, n, o, p, q, r, s
    )
}
