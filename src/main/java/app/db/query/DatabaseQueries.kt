/*
 * Runs a typed query on a SQLiteDatabase. The query's binder turns the argument tuple into bind
 * values, and the resulting cursor is wrapped together with the query's columns.
 */
package app.db.query

import io.requery.android.database.sqlite.SQLiteDatabase
import ynab.app.util.Mappable

fun <ArgsT: Mappable, RowT> SQLiteDatabase.runQuery(
    typedQuery: RawQuery<ArgsT, RowT>,
    args: ArgsT
) : RowCursor<RowT> {
    val cursor = rawQuery(
        typedQuery.rawQuery,
        typedQuery.argTypes.bindArgs(args)
    )
    return RowCursor(cursor, typedQuery.columns)
}

fun <ArgsT: Mappable, RowT> SQLiteDatabase.runQueryWithArgs(
    typedQueryWithArgs: QueryWithArgs<ArgsT, RowT>
) : RowCursor<RowT> = runQuery(typedQueryWithArgs.query, typedQueryWithArgs.args)
