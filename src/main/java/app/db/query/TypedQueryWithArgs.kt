/*
 * Couples a RawQuery with argument values of its ArgsT type.
 */
package app.db.query

import ynab.app.util.Mappable

data class TypedQueryWithArgs<ArgsT : Mappable, RowT>(
    val query: RawQuery<ArgsT, RowT>,
    val args: ArgsT,
)

/**
 * Alias for the same type.
 */
typealias QueryWithArgs<ArgsT, RowT> = TypedQueryWithArgs<ArgsT, RowT>
