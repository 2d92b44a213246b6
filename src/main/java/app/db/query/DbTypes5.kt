/*
 * Binds a five-element tuple as query arguments, passing each element to the DbType in the same
 * position.
 */
package app.db.query

import ynab.app.util.Tuple5

internal data class DbTypes5<A, B, C, D, E>(
    private val a: DbType<A>,
    private val b: DbType<B>,
    private val c: DbType<C>,
    private val d: DbType<D>,
    private val e: DbType<E>,
) : ArgumentBinder<Tuple5<A, B, C, D, E>> {
    /**
     * Element e lands at index 4 of the returned array, after a through d.
     */
    override fun bindArgs(args: Tuple5<A, B, C, D, E>) = arrayOf(
        a.toDbValue(args.a),
        b.toDbValue(args.b),
        c.toDbValue(args.c),
        d.toDbValue(args.d),
        e.toDbValue(args.e),
    )
}
