/*
 * Holds a query string together with its argument binder and column definitions.
 */
package app.db.query

import ynab.app.util.Mappable

open class RawQuery<ArgsT : Mappable, RowT> internal constructor(
    internal val argTypes: ArgumentBinder<ArgsT>,
    val columns: ColumnDefinitions<RowT>,
    val rawQuery: String,
) {
    /**
     * Pairs this query with args; the binder is not invoked here.
     */
    fun bind(args: ArgsT) = TypedQueryWithArgs(this, args)
}
