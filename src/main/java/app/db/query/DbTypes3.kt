/*
 * Binds a three-element tuple by converting each element with its matching DbType.
 */
package app.db.query

import ynab.app.util.Tuple3

internal data class DbTypes3<A, B, C>(
        private val a: DbType<A>,
        private val b: DbType<B>,
        private val c: DbType<C>
    ) : ArgumentBinder<Tuple3<A, B, C>> {

        /**
         * The array order a, b, c must match the order of the placeholders in the SQL.
         */
        override fun bindArgs(args: Tuple3<A, B, C>)
                : Array<Any?> = arrayOf(
                    a.toDbValue(args.a),
                    b.toDbValue(args.b),
                    c.toDbValue(args.c))
    }
