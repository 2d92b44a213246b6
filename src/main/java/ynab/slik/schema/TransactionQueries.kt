/*
 * Finds the first month that holds a live transaction from a calculable source in one budget
 * version. Both overloads build a private Query that runs its SQL on the shared driver and
 * notifies its listeners when the driver reports changes to Transactions.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class TransactionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectMonthOfEarliestCalculableTransaction(budgetVersionId: String): Query<SelectMonthOfEarliestCalculableTransaction> = selectMonthOfEarliestCalculableTransaction(budgetVersionId) { firstofmonth ->
    SelectMonthOfEarliestCalculableTransaction(
      firstofmonth
    )
  }

  /**
   * Without GROUP BY the aggregate returns one row, and its month is NULL when nothing matches, so
   * the mapper takes a nullable string.
   */
  public fun <T : Any> selectMonthOfEarliestCalculableTransaction(budgetVersionId: String, mapper: (firstofmonth: String?)
      -> T): Query<T> = SelectMonthOfEarliestCalculableTransactionQuery(budgetVersionId) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  private inner class SelectMonthOfEarliestCalculableTransactionQuery<out T : Any>(
    public val budgetVersionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Dates are treated as milliseconds, divided to seconds and cut to the month's first day, so
     * MIN over these same-format strings finds the earliest month. IS lets a NULL source match,
     * and sources absent from SourcesView fail isCalculable = 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery<R>(
      identifier = 743107960,
      sql =
          """
          |SELECT
          |    MIN(date(T.date / 1000, 'unixepoch', 'start of month')) AS firstOfMonth
          |FROM Transactions T
          |LEFT JOIN SourcesView SV ON SV.source IS T.source
          |WHERE budgetVersionId = ?
          |AND T.isTombstone = 0
          |AND SV.isCalculable = 1
          """.trimMargin(),
      mapper = mapper,
      parameters = 1,
      binders = {
        bindString(0, budgetVersionId)
      }
    )

    override fun addListener(listener: Query.Listener) {
      driver.addListener("Transactions", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Transactions", listener = listener)
    }

    override fun toString(): String = "Transaction.sq:selectMonthOfEarliestCalculableTransaction"
  }
}
