/*
 * Reads budget categories, per-month category figures, the span of months with assignments and the
 * 'Category/__ImmediateIncome__' id from SQL tables through one SqlDriver. Each public pair works
 * the same way: the convenience overload passes a lambda that builds a row object to the generic
 * overload, which wraps that mapper in a private Query subclass. The subclass holds the bound
 * arguments, runs its SQL through the shared driver when the Query is executed, and feeds each
 * cursor row to the mapper by column position. Listeners are attached per table, so a query
 * re-notifies its observers when any table its SQL reads changes.
 */
package ynab.slik.schema

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits from TransacterImpl, which supplies the driver that the inner query classes reach; they
 * are declared inner so they can use it.
 */
public class CategoryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Delegates to the generic overload with a mapper that copies all fourteen columns, in order,
   * into a SelectAllCategories.
   */
  public fun selectAllCategories(budgetVersionId: String): Query<SelectAllCategories> =
      selectAllCategories(budgetVersionId) { categoryId, name, isHidden, internalName, sortPriority,
          targetCreationDate, targetAmount, goalTargetDate, type, debtAccountId, groupId, groupName,
          groupIsHidden, groupSortPriority ->
    SelectAllCategories(
      categoryId,
      name,
      isHidden,
      internalName,
      sortPriority,
      targetCreationDate,
      targetAmount,
      goalTargetDate,
      type,
      debtAccountId,
      groupId,
      groupName,
      groupIsHidden,
      groupSortPriority
    )
  }

  /**
   * Cursor indexes must follow the SELECT column order, so index 2 is isHidden and index 10 is
   * groupId. Reads wrapped in !! throw NullPointerException if the column holds NULL. Nullable
   * columns such as internalName or targetAmount pass through as null.
   */
  public fun <T : Any> selectAllCategories(budgetVersionId: String, mapper: (
    categoryId: String,
    name: String,
    isHidden: Boolean,
    internalName: String?,
    sortPriority: Long,
    targetCreationDate: String?,
    targetAmount: Long?,
    goalTargetDate: String?,
    type: String?,
    debtAccountId: String?,
    groupId: String,
    groupName: String,
    groupIsHidden: Boolean,
    groupSortPriority: Long,
  ) -> T): Query<T> = SelectAllCategoriesQuery(budgetVersionId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getBoolean(12)!!,
      cursor.getLong(13)!!
    )
  }

  /**
   * The parameter is named month_ so it does not clash with the function's month argument; it
   * carries the row's stored month, not the argument.
   */
  public fun selectAllCategoryMonths(budgetVersionId: String, month: String): Query<SelectAllCategoryMonths> =
      selectAllCategoryMonths(budgetVersionId, month) { entityId, month_, balance, goalTarget,
          goalOverallFunded, goalUnderFunded, goalOverallLeft, targetExpectedMonthsRemaining,
          goalPercentageComplete, goalOverallOutflows, goalSnoozedAt, assigned,
          upcomingTransactionsTotal, upcomingTransactionsCount, cashOutflows, creditOutflows,
          categoryId, debtAccountId, categoryName, isHidden, internalName, sortPriority,
          targetCreationDate, targetAmount, goalTargetDate, goalType, type, groupId, groupName,
          groupIsHidden, groupSortPriority ->
    SelectAllCategoryMonths(
      entityId,
      month_,
      balance,
      goalTarget,
      goalOverallFunded,
      goalUnderFunded,
      goalOverallLeft,
      targetExpectedMonthsRemaining,
      goalPercentageComplete,
      goalOverallOutflows,
      goalSnoozedAt,
      assigned,
      upcomingTransactionsTotal,
      upcomingTransactionsCount,
      cashOutflows,
      creditOutflows,
      categoryId,
      debtAccountId,
      categoryName,
      isHidden,
      internalName,
      sortPriority,
      targetCreationDate,
      targetAmount,
      goalTargetDate,
      goalType,
      type,
      groupId,
      groupName,
      groupIsHidden,
      groupSortPriority
    )
  }

  /**
   * The mapper takes thirty-one columns; indexes 0 to 15 come from MonthlySubCategoryBudgets, 16
   * to 26 from SubCategories and 27 to 30 from MasterCategories. balance, assigned, cashOutflows
   * and creditOutflows are forced non-null, while the goal and upcoming-transaction figures may be
   * null.
   */
  public fun <T : Any> selectAllCategoryMonths(
    budgetVersionId: String,
    month: String,
    mapper: (
      entityId: String,
      month_: String,
      balance: Long,
      goalTarget: Long?,
      goalOverallFunded: Long?,
      goalUnderFunded: Long?,
      goalOverallLeft: Long?,
      targetExpectedMonthsRemaining: Long?,
      goalPercentageComplete: Long?,
      goalOverallOutflows: Long?,
      goalSnoozedAt: Long?,
      assigned: Long,
      upcomingTransactionsTotal: Long?,
      upcomingTransactionsCount: Long?,
      cashOutflows: Long,
      creditOutflows: Long,
      categoryId: String,
      debtAccountId: String?,
      categoryName: String,
      isHidden: Boolean,
      internalName: String?,
      sortPriority: Long,
      targetCreationDate: String?,
      targetAmount: Long?,
      goalTargetDate: String?,
      goalType: String?,
      type: String?,
      groupId: String,
      groupName: String,
      groupIsHidden: Boolean,
      groupSortPriority: Long,
    ) -> T,
  ): Query<T> = SelectAllCategoryMonthsQuery(budgetVersionId, month) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!,
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16)!!,
      cursor.getString(17),
      cursor.getString(18)!!,
      cursor.getBoolean(19)!!,
      cursor.getString(20),
      cursor.getLong(21)!!,
      cursor.getString(22),
      cursor.getLong(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getBoolean(29)!!,
      cursor.getLong(30)!!
    )
  }

  /**
   * Builds a SelectRangeOfMonthsWithAssignments holding the earliest and latest month.
   */
  public fun selectRangeOfMonthsWithAssignments(budgetVersionId: String): Query<SelectRangeOfMonthsWithAssignments> =
      selectRangeOfMonthsWithAssignments(budgetVersionId) { earliestMonth, latestMonth ->
    SelectRangeOfMonthsWithAssignments(
      earliestMonth,
      latestMonth
    )
  }

  /**
   * Both values are nullable because MIN and MAX over zero matching rows still return one row,
   * with NULL in each column.
   */
  public fun <T : Any> selectRangeOfMonthsWithAssignments(budgetVersionId: String,
      mapper: (earliestMonth: String?, latestMonth: String?) -> T): Query<T> =
      SelectRangeOfMonthsWithAssignmentsQuery(budgetVersionId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)
    )
  }

  /**
   * Maps each row to its first column with !!, so a NULL categoryId throws. Every matching row is
   * returned, so the result may hold zero, one or several ids.
   */
  public fun selectReadyToAssignId(budgetVersionId: String): Query<String> = SelectReadyToAssignIdQuery(budgetVersionId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Keeps budgetVersionId so execute can bind it each time the query runs or reruns after a change
   * notification.
   */
  private inner class SelectAllCategoriesQuery<out T : Any>(
    public val budgetVersionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The CASE turns isHidden into 0 == 1, which is false, for the immediate-income category, so
     * that row always reports not hidden whatever is stored. The IS NULL test is needed because
     * NULL NOT IN (...) yields NULL rather than true. Without it, groups with no internalName
     * would be dropped. For example, a category under 'MasterCategory/__Hidden__' is excluded
     * unless it is the immediate-income category. The final 1 is the placeholder count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-718186249, sql =
        """
        |SELECT
        |    SC.entityId AS categoryId,
        |    SC.name,
        |    CASE WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 0 == 1 ELSE SC.isHidden END AS isHidden,
        |    SC.internalName,
        |    SC.sortableIndex AS sortPriority,
        |    SC.goalCreatedOn AS targetCreationDate,
        |    SC.goalTargetAmount AS targetAmount,
        |    SC.goalTargetDate,
        |    SC.type,
        |    SC.accountId AS debtAccountId,
        |    MC.entityId AS groupId,
        |    MC.name AS groupName,
        |    MC.isHidden AS groupIsHidden,
        |    MC.sortableIndex AS groupSortPriority
        |FROM SubCategories SC
        |INNER JOIN MasterCategories MC ON MC.budgetVersionId = SC.budgetVersionId AND MC.entityId = SC.masterCategoryId
        |WHERE SC.budgetVersionId = ?
        |AND SC.isTombstone = 0
        |AND MC.isTombstone = 0
        |AND (SC.internalName = 'Category/__ImmediateIncome__'
        |    OR MC.internalName IS NULL
        |    OR MC.internalName NOT IN ('MasterCategory/__Internal__', 'MasterCategory/__Hidden__'))
        """.trimMargin(), mapper, 1) {
      // Index 0 binds the single ? in the WHERE clause.
      bindString(0, budgetVersionId)
    }

    /**
     * Registers on both tables read by the SQL; a change to either notifies the listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SubCategories", "MasterCategories", listener = listener)
    }

    /**
     * Uses the same table list as addListener so the listener is detached from each table it was
     * added to.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SubCategories", "MasterCategories", listener = listener)
    }

    /**
     * Returns a label of the form source file and query name.
     */
    override fun toString(): String = "Category.sq:selectAllCategories"
  }

  /**
   * Holds both arguments so reruns bind the same budget version and month.
   */
  private inner class SelectAllCategoryMonthsQuery<out T : Any>(
    public val budgetVersionId: String,
    public val month: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The join to SubCategories matches only on subCategoryId, and the budget version filter is
     * applied through SC.budgetVersionId. The CASE, tombstone and internal-name conditions match
     * selectAllCategories, so the same categories appear, narrowed to those with a
     * MonthlySubCategoryBudgets row for the month. The 2 is the placeholder count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-540488212, sql =
        """
        |SELECT
        |    MSCB.entityId,
        |    MSCB.month,
        |    MSCB.balance,
        |    MSCB.goalTarget,
        |    MSCB.goalOverallFunded,
        |    MSCB.goalUnderFunded,
        |    MSCB.goalOverallLeft,
        |    MSCB.goalExpectedCompletion AS targetExpectedMonthsRemaining,
        |    MSCB.goalPercentageComplete,
        |    MSCB.goalOverallOutflows,
        |    MSCB.goalSnoozedAt,
        |    MSCB.budgeted AS assigned,
        |    MSCB.upcomingTransactions AS upcomingTransactionsTotal,
        |    MSCB.upcomingTransactionsCount,
        |    MSCB.cashOutflows,
        |    MSCB.creditOutflows,
        |    SC.entityId AS categoryId,
        |    SC.accountId AS debtAccountId,
        |    SC.name AS categoryName,
        |    CASE WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 0 == 1 ELSE SC.isHidden END AS isHidden,
        |    SC.internalName,
        |    SC.sortableIndex AS sortPriority,
        |    SC.goalCreatedOn AS targetCreationDate,
        |    SC.goalTargetAmount AS targetAmount,
        |    SC.goalTargetDate,
        |    SC.goalType,
        |    SC.type,
        |    MC.entityId AS groupId,
        |    MC.name AS groupName,
        |    MC.isHidden AS groupIsHidden,
        |    MC.sortableIndex AS groupSortPriority
        |FROM
        |    MonthlySubCategoryBudgets MSCB
        |JOIN
        |    SubCategories SC ON MSCB.subCategoryId = SC.entityId
        |INNER JOIN
        |    MasterCategories MC ON MC.budgetVersionId = SC.budgetVersionId AND MC.entityId = SC.masterCategoryId
        |WHERE
        |    SC.budgetVersionId = ? AND
        |    MSCB.month = ? AND
        |    SC.isTombstone = 0 AND
        |    MC.isTombstone = 0 AND (
        |        SC.internalName = 'Category/__ImmediateIncome__' OR
        |        MC.internalName IS NULL OR
        |        MC.internalName NOT IN ('MasterCategory/__Internal__', 'MasterCategory/__Hidden__')
        |    )
        """.trimMargin(), mapper, 2) {
      // Bind order follows placeholder order: budgetVersionId fills the first ? and month the
      // second.
      bindString(0, budgetVersionId)
      bindString(1, month)
    }

    /**
     * Listens to all three joined tables, so a budget row edit or a category or group change each
     * notify.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("MonthlySubCategoryBudgets", "SubCategories", "MasterCategories", listener
          = listener)
    }

    /**
     * Detaches from the same three tables that addListener registered.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("MonthlySubCategoryBudgets", "SubCategories", "MasterCategories",
          listener = listener)
    }

    /**
     * Returns a label of the form source file and query name.
     */
    override fun toString(): String = "Category.sq:selectAllCategoryMonths"
  }

  /**
   * Wraps the month-range query; the base Query supplies execution helpers around execute.
   */
  private inner class SelectRangeOfMonthsWithAssignmentsQuery<out T : Any>(
    public val budgetVersionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Only rows with nonzero budgeted and subCategoryType 'DFT' or 'DBT' count. MIN and MAX
     * compare the stored month text, so the result follows text ordering. If rows exist only for
     * months A and C, the result is A and C, not every month between them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1127837953, sql =
        """
        |SELECT
        |    MIN(month) AS earliestMonth,
        |    MAX(month) AS latestMonth
        |FROM
        |    MonthlySubCategoryBudgets
        |WHERE
        |    budgetVersionId = ?
        |    AND isTombstone = 0
        |    AND budgeted != 0
        |    AND subCategoryType IN ('DFT', 'DBT')
        """.trimMargin(), mapper, 1) {
      // Index 0 binds budgetVersionId, the only placeholder.
      bindString(0, budgetVersionId)
    }

    /**
     * Only MonthlySubCategoryBudgets is read, so it is the only table listened to.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("MonthlySubCategoryBudgets", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("MonthlySubCategoryBudgets", listener = listener)
    }

    override fun toString(): String = "Category.sq:selectRangeOfMonthsWithAssignments"
  }

  /**
   * Wraps the lookup of the 'Category/__ImmediateIncome__' category id.
   */
  private inner class SelectReadyToAssignIdQuery<out T : Any>(
    public val budgetVersionId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Matches on internal name and budget version only. Unlike the other category queries, it has
     * no isTombstone condition and no join to MasterCategories.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2010545122, sql =
        """
        |SELECT
        |    SC.entityId AS categoryId
        |FROM
        |    SubCategories SC
        |WHERE
        |    SC.internalName = 'Category/__ImmediateIncome__'
        |    AND SC.budgetVersionId = ?
        """.trimMargin(), mapper, 1) {
      // Index 0 binds budgetVersionId, the only placeholder.
      bindString(0, budgetVersionId)
    }

    /**
     * Listens only to SubCategories, the one table in the SQL; removeListener below detaches from
     * the same table.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SubCategories", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SubCategories", listener = listener)
    }

    /**
     * Returns a label of the form source file and query name.
     */
    override fun toString(): String = "Category.sq:selectReadyToAssignId"
  }
}
