/*
 * Binds a four-element tuple as query arguments, passing each element to the DbType in the same
 * position.
 */
package app.db.query

import ynab.app.util.Tuple4

internal data class DbTypes4<A, B, C, D>(
    private val a: DbType<A>,
    private val b: DbType<B>,
    private val c: DbType<C>,
    private val d: DbType<D>,
) : ArgumentBinder<Tuple4<A, B, C, D>> {
    /**
     * The array keeps tuple order, so args.a becomes index 0 and args.d index 3.
     */
    override fun bindArgs(args: Tuple4<A, B, C, D>) = arrayOf(
        a.toDbValue(args.a),
        b.toDbValue(args.b),
        c.toDbValue(args.c),
        d.toDbValue(args.d),
    )
}
