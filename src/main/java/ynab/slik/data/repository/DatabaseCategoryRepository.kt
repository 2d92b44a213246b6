/*
 * Reads categories and per-month category budgets from SQLDelight queries as flows, turning rows
 * into domain objects, and writes assignment changes out through a JavaScript bridge. Rows whose
 * internal name matches Ready to Assign become ReadyToAssign values, while other rows become
 * categories or budget category months. A money move takes a one-time snapshot of the affected
 * category months through getCategoryMonths and adds each change amount to the assigned and
 * available values. persistBudgetCategoryMonths then sends the updated records to the
 * persistChangesLocally function instead of writing through the queries held here.
 */
package ynab.slik.data.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import js.JsBridge
import app.budget.BudgetDataSource
import app.budget.Category
import app.budget.CategoryGroup
import app.budget.Identifiable
import app.budget.ReadyToAssign
import co.touchlab.kermit.Logger
import app.core.dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import database.Database
import ynab.slik.data.extensions.createCategory
import ynab.slik.data.extensions.mapListFlow
import ynab.slik.data.extensions.toIsoString
import ynab.slik.data.extensions.toMonth
import ynab.slik.domain.entities.BudgetMonthKey
import ynab.slik.domain.entities.CategoryMonth
import ynab.slik.domain.entities.ClosedMonthRange
import ynab.slik.domain.entities.MoneyMove
import ynab.slik.domain.entities.TargetType
import ynab.slik.domain.entities.YearMonth
import ynab.slik.domain.repository.CategoryInternalName
import ynab.slik.schema.CategoryQueries
import ynab.slik.schema.SelectAllCategoryMonths

internal class DatabaseCategoryRepository(
    private val database: Database,
    private val jsBridge: JsBridge,
) : BudgetDataSource {

    private val queries: CategoryQueries = database.sqlDatabase.categoryQueries()
    /**
     * Goal type codes not in this map make mapCategoryMonth return null, so that category month
     * carries no target status.
     */
    private val targetTypesByCode = mapOf(
        "MF" to TargetType.MonthlyFunding, "TB" to TargetType.TargetBalance,
        "TBD" to TargetType.TargetBalanceOnDate, "NEED" to TargetType.Needed,
        "DEBT" to TargetType.DebtPayment,
    )

    /**
     * Lets comparisons read as ReadyToAssign.internalName, checked against each row's internal
     * name.
     */
    private val ReadyToAssign.Companion.internalName: String
        get() = CategoryInternalName.READY_TO_ASSIGN.internalName

    // A target status exists only for a known goal type with a target amount.
    private fun mapCategoryMonth(
        row: SelectAllCategoryMonths,
    ): CategoryMonth.TargetStatus? {
        val type = targetTypesByCode[row.goalType] ?: return null
        val target = row.goalTarget ?: return null
        // Missing numeric goal fields default to 0; for example, a null goalUnderFunded gives
        // underFunded 0. snoozedAt is read as epoch milliseconds, and targetDate is parsed as an
        // ISO date string.
        return CategoryMonth.TargetStatus(
            type = type, target = target,
            overallFunded = row.goalOverallFunded ?: 0,
            underFunded = row.goalUnderFunded ?: 0,
            overallLeft = row.goalOverallLeft ?: 0,
            expectedMonthsRemaining = (row.targetExpectedMonthsRemaining ?: 0).toInt(),
            percentageComplete = row.goalPercentageComplete ?: 0,
            overallOutflows = row.goalOverallOutflows ?: 0,
            snoozedAt = row.goalSnoozedAt?.let { Instant.fromEpochMilliseconds(it) },
            targetDate = row.goalTargetDate?.let { LocalDate.parse(it) },
        )
    }

    /**
     * Any row whose internal name is not Ready to Assign becomes a Category, even with another
     * internal name. This differs from observeCategoryMonths, which logs such rows and maps them
     * to null.
     */
    override fun observeCategories(budgetVersionId: String): Flow<List<Identifiable>> =
        queries.selectAllCategories(budgetVersionId).mapListFlow { cat ->
            if (cat.internalName == ReadyToAssign.internalName)
                ReadyToAssign(cat.categoryId)
            else Category.createCategory(
                categoryId = cat.categoryId, categoryName = cat.name,
                categoryGroup = CategoryGroup(
                    categoryGroupId = cat.groupId, name = cat.groupName,
                    isHidden = cat.groupIsHidden, sortPriority = cat.groupSortPriority,
                ),
                isHidden = cat.isHidden, sortPriority = cat.sortPriority,
                targetCreationDate = cat.targetCreationDate, targetAmount = cat.targetAmount,
                type = cat.type, debtAccountId = cat.debtAccountId,
            )
        }

    /**
     * A null earliest month means no month has assignments, and the flow emits null. When the
     * earliest month is present, the latest month must be too, or the !! throws.
     */
    override fun observeBudget(budgetVersionId: String): Flow<ClosedMonthRange?> =
        queries.selectRangeOfMonthsWithAssignments(budgetVersionId).asFlow()
            .mapToOne(dispatcher).map { r ->
                r.earliestMonth?.let {
                    ClosedMonthRange(start = it.toMonth(), end = r.latestMonth!!.toMonth())
                }
            }

    override fun observeCategoryMonths(
        budgetVersionId: String,
        month: YearMonth,
    ): Flow<List<CategoryMonth>> =
        queries.selectAllCategoryMonths(budgetVersionId, month.toIsoString()).mapListFlow { row ->
            when {
                // Ready to Assign is matched before the null check, and its balance becomes the
                // available amount.
                row.internalName == ReadyToAssign.internalName ->
                    CategoryMonth.ReadyToAssignMonth(
                        category = ReadyToAssign(row.categoryId),
                        month = row.month.toMonth(), availableAmount = row.balance,
                    )
                // Ordinary categories have no internal name. Here the target amount comes from
                // goalTarget of the month row.
                row.internalName == null -> CategoryMonth.BudgetCategoryMonth(
                    category = Category.createCategory(
                        categoryId = row.categoryId, categoryName = row.categoryName,
                        categoryGroup = CategoryGroup(
                            categoryGroupId = row.groupId, name = row.groupName,
                            isHidden = row.groupIsHidden, sortPriority = row.groupSortPriority,
                        ),
                        isHidden = row.isHidden, sortPriority = row.sortPriority,
                        targetCreationDate = row.targetCreationDate, targetAmount = row.goalTarget,
                        type = row.type, debtAccountId = row.debtAccountId,
                    ),
                    month = row.month.toMonth(), assignedAmount = row.assigned,
                    availableAmount = row.balance, targetStatus = mapCategoryMonth(row),
                    cashOutflows = row.cashOutflows, creditOutflows = row.creditOutflows,
                    upcomingTransactionsCount = row.upcomingTransactionsCount?.toInt()
                        ?: 0, upcomingTransactionsTotal = row.upcomingTransactionsTotal ?: 0,
                )
                else -> { Logger.e { "Unknown category internal name: ${row.internalName}" }; null }
            }
        }

    override suspend fun fetchDefaultBudgetVersionId(budgetVersionId: String): String =
        withContext(dispatcher) {
            // executeAsOne throws unless the query yields exactly one row; it runs on dispatcher
            // so the blocking read stays off the caller's thread.
            queries.selectReadyToAssignId(budgetVersionId).executeAsOne()
        }

    override fun observeCategoriesById(budgetVersionId: String): Flow<Map<String, Identifiable>> =
        observeCategories(budgetVersionId).map { list ->
            list.associateBy {
                // Entries are keyed by id, and if two items share an id, associateBy keeps the
                // later one.
                when (it) {
                    is ReadyToAssign -> it.id
                    is Category -> it.id
                }
            }
        }

    override suspend fun applyMoneyMove(budgetVersionId: String, moneyMove: MoneyMove) {
        val changes = moneyMove.changes
        val categoryMonthIds = changes.map { it.categoryMonthId }
        val categoryMonths = getCategoryMonths(budgetVersionId, categoryMonthIds)
        // zip relies on getCategoryMonths returning months in the same order as changes. Changes
        // that land on a Ready to Assign month are filtered out. For example, assigned 500 and
        // available 200 with a change of +100 become 600 and 300.
        val updatedCategoryMonths = categoryMonths
            .zip(changes)
            .filter { it.first is CategoryMonth.BudgetCategoryMonth }
            .map { (cm, change) ->
                (cm as CategoryMonth.BudgetCategoryMonth).let {
                    it.copy(
                        assignedAmount = it.assignedAmount + change.amount.raw,
                        availableAmount = it.availableAmount + change.amount.raw,
                    )
                }
            }
        // Only budget category months reach persistence, so an all-Ready-to-Assign move persists
        // an empty list.
        persistBudgetCategoryMonths(budgetVersionId, updatedCategoryMonths)
    }

    suspend fun getCategoryMonths(
        budgetVersionId: String, categoryMonthIds: List<CategoryMonth.CategoryMonthKey>,
    ): List<CategoryMonth> {
        val categoryMonths = mutableListOf<CategoryMonth>()
        // Each distinct month is queried once, and first() takes the current snapshot rather than
        // keeping the flow open.
        categoryMonthIds.map { it.month }.distinct().forEach { month ->
            categoryMonths.addAll(observeCategoryMonths(budgetVersionId, month).first())
        }
        val categoryMonthsById = categoryMonths.associateBy { it.key }
        // The result follows the order of the requested ids and repeats duplicates; an unknown id
        // throws IllegalArgumentException.
        return categoryMonthIds.map { id ->
            categoryMonthsById[id] ?: throw IllegalArgumentException(
                "CategoryMonth ID $id seems to be invalid. Does the CategoryMonth actually exist?"
            )
        }
    }

    suspend fun persistBudgetCategoryMonths(
        budgetVersionId: String, budgetCategoryMonths: List<CategoryMonth.BudgetCategoryMonth>,
    ) {
        // The single argument is a map from the table name to the list of records.
        jsBridge.executeJsFunction(
            "persistChangesLocally",
            arrayOf(mapOf("be_monthly_subcategory_budgets" to budgetCategoryMonths.map {
                toRecord(budgetVersionId, it)
            })),
        )
    }

    companion object {
        /**
         * Only the assigned amount is sent as budgeted, while available is left out. Records are
         * always marked as not tombstoned, and monthlyBudgetId is derived from the budget version
         * and month.
         */
        private fun toRecord(
            budgetVersionId: String,
            budgetCategoryMonth: CategoryMonth.BudgetCategoryMonth,
        ): Map<String, Any?> = mapOf(
            "entityId" to budgetCategoryMonth.key.toString(), "budgetVersionId" to budgetVersionId,
            "isTombstone" to false,
            "monthlyBudgetId" to BudgetMonthKey(budgetVersionId, budgetCategoryMonth.month).toString(),
            "subCategoryId" to budgetCategoryMonth.category.id, "month" to budgetCategoryMonth.month.toIsoString(),
            "budgeted" to budgetCategoryMonth.assignedAmount, "goalSnoozedAt" to budgetCategoryMonth.targetStatus?.snoozedAt,
        )
    }
}
