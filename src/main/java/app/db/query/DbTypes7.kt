/*
 * Binds a seven-element tuple as query arguments, passing each element to the DbType in the same
 * position.
 */
package app.db.query

import ynab.app.util.Tuple7

internal data class DbTypes7<A, B, C, D, E, F, G>(
    private val a: DbType<A>,
    private val b: DbType<B>,
    private val c: DbType<C>,
    private val d: DbType<D>,
    private val e: DbType<E>,
    private val f: DbType<F>,
    private val g: DbType<G>,
) : ArgumentBinder<Tuple7<A, B, C, D, E, F, G>> {
    /**
     * The array keeps tuple order, so args.a becomes index 0 and args.g index 6; reordering these
     * lines would shift argument positions.
     */
    override fun bindArgs(args: Tuple7<A, B, C, D, E, F, G>) = arrayOf(
        a.toDbValue(args.a),
        b.toDbValue(args.b),
        c.toDbValue(args.c),
        d.toDbValue(args.d),
        e.toDbValue(args.e),
        f.toDbValue(args.f),
        g.toDbValue(args.g),
    )
}
