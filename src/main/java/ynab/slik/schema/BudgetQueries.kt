/*
 * Loads budget records from SQLite through a SqlDriver. One query returns the full record for a
 * single budget version, joined across UserBudgets, Budgets and BudgetVersionKnowledge. The other
 * lists a user's budgets. Each public query has a mapper variant that reads columns by position
 * and a plain variant that builds the row class from that mapper. The inner Query classes keep the
 * bound arguments, run their SQL only when executed, and register listeners on the three tables
 * they read, so observers learn when results may have changed.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class BudgetQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The lambda parameter is named budgetVersionId_ because budgetVersionId is already this
   * function's argument, and the row's own value, from column 1, must not be confused with it.
   */
  public fun budget(budgetVersionId: String?): Query<Budget> = budgetWithMapper(budgetVersionId) { entityId,
      budgetVersionId_,
      userId,
      budgetName,
      lastModifiedAt,
      isOwned,
      permissions,
      isAvailableLocally,
      isTombstone,
      budgetId,
      dateFormat,
      currencyFormat,
      source,
      budgetIsTombstone,
      deviceKnowledge ->
    Budget(
      entityId = entityId,
      budgetVersionId = budgetVersionId_,
      userId = userId,
      budgetName = budgetName,
      lastModifiedAt = lastModifiedAt,
      isOwned = isOwned,
      permissions = permissions,
      isAvailableLocally = isAvailableLocally,
      isTombstone = isTombstone,
      budgetId = budgetId,
      dateFormat = dateFormat,
      currencyFormat = currencyFormat,
      source = source,
      budgetIsTombstone = budgetIsTombstone,
      deviceKnowledge = deviceKnowledge
    )
  }

  /**
   * Columns are read by index 0 to 14 in SELECT order, and !! makes a NULL in a non-null column
   * throw. isOwned falls back to false because (UB.permissions=1) yields NULL when permissions is
   * NULL, whereas isAvailableLocally combines two IS NOT NULL tests and so is always 0 or 1.
   */
  public fun <T : Any> budgetWithMapper(budgetVersionId: String?, mapper: (
    entityId: String,
    budgetVersionId: String?,
    userId: String,
    budgetName: String?,
    lastModifiedAt: Long?,
    isOwned: Boolean,
    permissions: Long?,
    isAvailableLocally: Boolean,
    isTombstone: Boolean,
    budgetId: String,
    dateFormat: String,
    currencyFormat: String,
    source: String?,
    budgetIsTombstone: Boolean,
    deviceKnowledge: Long,
  ) -> T): Query<T> = BudgetQuery(budgetVersionId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getBoolean(5) ?: false,
      cursor.getLong(6),
      cursor.getBoolean(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!
    )
  }

  public fun budgetsForUser(userId: String): Query<BudgetsForUser> = budgetsForUserWithMapper(userId) {
      budgetVersionId,
      budgetName,
      lastModifiedAt,
      isOwned,
      isAvailableLocally,
      isTombstone ->
    BudgetsForUser(
      budgetVersionId = budgetVersionId,
      budgetName = budgetName,
      lastModifiedAt = lastModifiedAt,
      isOwned = isOwned,
      isAvailableLocally = isAvailableLocally,
      isTombstone = isTombstone
    )
  }

  /**
   * isOwned can take !! here because the WHERE clause keeps only permissions 1, 2 or 4, so the
   * comparison is never NULL. For example, permissions 2 gives 0, which maps to false.
   * budgetVersionId and budgetName stay nullable as they come straight from UserBudgets.
   */
  public fun <T : Any> budgetsForUserWithMapper(userId: String, mapper: (
    budgetVersionId: String?,
    budgetName: String?,
    lastModifiedAt: Long?,
    isOwned: Boolean,
    isAvailableLocally: Boolean,
    isTombstone: Boolean,
  ) -> T): Query<T> = BudgetsForUserQuery(userId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getBoolean(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getBoolean(5)!!
    )
  }

  /**
   * Inner so it reaches the enclosing driver. The SQL text differs between the IS and = forms, and
   * the null identifier keeps the driver from caching the statement under one id.
   */
  private inner class BudgetQuery<out T : Any>(
    public val budgetVersionId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // A null id has to be matched with IS, since = never matches NULL
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = null,
      mapper = mapper,
      sql =
          """
    |SELECT
    |    UB.entityId,
    |    UB.budgetVersionId,
    |    UB.userId,
    |    UB.budgetName,
    |    UB.lastModifiedAt,
    |    (UB.permissions=1) AS isOwned,
    |    UB.permissions,
    |    (BVK.deviceKnowledgeOfServer IS NOT NULL AND B.budgetVersionId IS NOT NULL) AS isAvailableLocally,
    |    UB.isTombstone,
    |    B.budgetId,
    |    B.dateFormat,
    |    B.currencyFormat,
    |    B.source,
    |    B.isTombstone AS budgetIsTombstone,
    |    B.deviceKnowledge
    |FROM       UserBudgets              UB
    |INNER JOIN Budgets B ON UB.budgetVersionId = B.budgetVersionId
    |INNER JOIN  BudgetVersionKnowledge   BVK ON UB.budgetVersionId = BVK.budgetVersionId
    |WHERE   UB.budgetVersionId${ if (budgetVersionId == null) " IS " else "=" }?
    """.trimMargin(),
      parameters = 1
    ) {
        // When budgetVersionId is null, a null is bound, which is what the IS form compares
        // against.
        bindString(0, budgetVersionId)
      }

    /**
     * These are the three tables the SELECT reads, so a write to any of them notifies the
     * listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("UserBudgets", "BudgetVersionKnowledge", "Budgets", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("UserBudgets", "BudgetVersionKnowledge", "Budgets", listener = listener)
    }

    /**
     * Used as the query's label.
     */
    override fun toString(): String = "Budget.sq:budget"
  }

  /**
   * LEFT JOINs keep user budgets that have no Budgets or BudgetVersionKnowledge row. For such rows
   * the joined columns are NULL, so isAvailableLocally comes out 0.
   */
  private inner class BudgetsForUserQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The SQL text never varies, so a fixed identifier lets the driver reuse the prepared
     * statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      mapper = mapper,
      sql =
          """
          |SELECT
          |    UB.budgetVersionId,
          |    UB.budgetName,
          |    UB.lastModifiedAt,
          |    (UB.permissions=1) AS isOwned,
          |    (BVK.deviceKnowledgeOfServer IS NOT NULL AND B.budgetVersionId IS NOT NULL) AS isAvailableLocally,
          |    UB.isTombstone
          |FROM       UserBudgets              UB
          |LEFT JOIN Budgets B ON UB.budgetVersionId = B.budgetVersionId
          |LEFT JOIN  BudgetVersionKnowledge   BVK ON UB.budgetVersionId = BVK.budgetVersionId
          |WHERE   UB.userId=?
          |AND UB.permissions IN (1, 2, 4)
          """.trimMargin(),
      identifier = 2133317847,
      parameters = 1
    ) {
        // The single placeholder is the user id in the WHERE clause.
        bindString(0, userId)
      }

    override fun addListener(listener: Query.Listener) {
      driver.addListener("UserBudgets", "BudgetVersionKnowledge", "Budgets", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("UserBudgets", "BudgetVersionKnowledge", "Budgets", listener = listener)
    }

    override fun toString(): String = "Budget.sq:budgetsForUser"
  }
}
