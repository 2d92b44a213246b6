package sql

/**
 * A SQL statement with the values bound to its placeholders, in order.
 */
class SqlQuery(val sql: String, val args: Array<out Any?>)
