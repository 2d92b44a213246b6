/*
 * Sums spending per subcategory for one budget version over an optional date range, reading
 * SpendingActivityView and skipping listed categories and accounts. The public function wraps the
 * mapper variant to build ComputeSpendingByCategory rows. The inner query expands the two
 * exclusion collections into placeholder lists on every execute. It binds budget id, start, end,
 * category ids and then account ids in that order, and listens on four tables.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SpendingActivityQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun computeSpendingByCategory(
    budgetVersionId: String,
    startDate: String,
    endDate: String,
    excludeCategoryIds: Collection<String>,
    excludeAccountIds: Collection<String>,
  ): Query<ComputeSpendingByCategory> = computeSpendingByCategoryWithMapper(
      budgetVersionId = budgetVersionId,
      startDate = startDate,
      endDate = endDate,
      excludeCategoryIds = excludeCategoryIds,
      excludeAccountIds = excludeAccountIds,
      mapper = {
          dateRangeStart,
          dateRangeEnd,
          categoryId,
          amount ->
        ComputeSpendingByCategory(
          dateRangeStart = dateRangeStart,
          dateRangeEnd = dateRangeEnd,
          categoryId = categoryId,
          amount = amount
        )
      }
    )

  /**
   * categoryId is nullable because rows with a NULL subcategory group together under NULL. amount
   * is nullable because SUM over only NULLs is NULL.
   */
  public fun <T : Any> computeSpendingByCategoryWithMapper(
    budgetVersionId: String,
    startDate: String,
    endDate: String,
    excludeCategoryIds: Collection<String>,
    excludeAccountIds: Collection<String>,
    mapper: (
      dateRangeStart: String,
      dateRangeEnd: String,
      categoryId: String?,
      amount: Long?,
    ) -> T,
  ): Query<T> = ComputeSpendingByCategoryQuery(budgetVersionId, startDate, endDate, excludeCategoryIds, excludeAccountIds) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  private inner class ComputeSpendingByCategoryQuery<out T : Any>(
    public val budgetVersionId: String,
    public val startDate: String,
    public val endDate: String,
    public val excludeCategoryIds: Collection<String>,
    public val excludeAccountIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments(n) yields a parenthesised list of n placeholders, so the SQL has to be
      // rebuilt whenever a collection's size changes.
      val excludeCategoryIdsIndexes = createArguments(excludeCategoryIds.size)
      val excludeAccountIdsIndexes = createArguments(excludeAccountIds.size)
      // Dates are compared in milliseconds, so strftime's seconds are multiplied by 1000. If a
      // bound date string cannot be parsed, strftime gives NULL and COALESCE turns that test into
      // 1, dropping that bound. COALESCE on subCategoryId lets NULL-category rows pass NOT IN
      // instead of evaluating to NULL. The parameter count is, for example, 2 categories + 3 + 1
      // account = 6.
      return driver.executeQuery(
        identifier = null,
        mapper = mapper,
        sql =
            """
            |SELECT
            |    DATE(MIN(SAV.date) / 1000, 'unixepoch') AS dateRangeStart,
            |    DATE(MAX(SAV.date) / 1000, 'unixepoch') AS dateRangeEnd,
            |    SAV.subCategoryId AS categoryId,
            |    SUM(SAV.amount) AS amount
            |FROM SpendingActivityView SAV
            |WHERE SAV.budgetVersionId = ?
            |AND COALESCE(SAV.date >= strftime('%s', ?) * 1000, 1)
            |AND COALESCE(SAV.date <= strftime('%s', ?) * 1000, 1)
            |AND COALESCE(SAV.subCategoryId, '') NOT IN $excludeCategoryIdsIndexes
            |AND SAV.accountId NOT IN $excludeAccountIdsIndexes
            |GROUP BY categoryId
            """.trimMargin(),
        parameters = excludeCategoryIds.size + 3 + excludeAccountIds.size
      ) {
          bindString(0, budgetVersionId)
          bindString(1, startDate)
          bindString(2, endDate)
          var index = 3
          // Category ids occupy indexes 3 onward. With two ids they take 3 and 4, and account ids
          // start at 5.
          excludeCategoryIds.forEach { bindString(index++, it) }
          // account ids follow right after the category ids
          index = excludeCategoryIds.size + 3
          excludeAccountIds.forEach { bindString(index++, it) }
        }
    }

    /**
     * Writes to any of these four tables notify the listener to re-run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener(
        "Transactions", "SubCategories", "SubTransactions", "Accounts",
        listener = listener
      )
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(
        "Transactions", "SubCategories", "SubTransactions", "Accounts",
        listener = listener
      )
    }

    override fun toString(): String = "SpendingActivity.sq:computeSpendingByCategory"
  }
}
