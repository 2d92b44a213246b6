/*
 * Implements BudgetRepository by reading budgets through SQLDelight queries and writing them
 * through JavaScript functions called on JsBridge. observeBudgets re-emits the user's list each
 * time the query changes, and loadBudget reads one row on the shared dispatcher. saveBudget builds
 * both maps from the same Budget and sends them to "persistChangesLocally" before calling
 * "initFormatters".
 */
package ynab.slik.data.repository

import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import js.JsBridge
import app.budget.Budget
import app.budget.BudgetRepository
import app.budget.LoadableBudget
import app.core.dispatcher
import database.Database
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.budget.mapping.toBudgetMap
import app.budget.mapping.toUserBudgetMap
import ynab.slik.data.extensions.mapListFlow
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat2

/**
 * Database-based budget repository using SQLDelight
 */
class DatabaseBudgetRepository(
    val database: Database,
    private val jsBridge: JsBridge
) : BudgetRepository {

    /**
     * Rows mapped to null are removed by mapListFlow, so the list only holds budgets that are not
     * tombstoned and have both a version id and a non-empty name.
     */
    override fun observeBudgets(userId: String): Flow<List<LoadableBudget>> {
        return database.sqlDatabase.budgetQueries().budgetsForUser(userId)
            .mapListFlow { budget ->
                val budgetVersionId = budget.budgetVersionId
                val budgetName = budget.budgetName
                // Copying the nullable columns into locals above lets the checks here smart-cast
                // them to non-null for the constructor below.
                if (budget.isTombstone || budgetVersionId == null || budgetName == null || budgetName.isEmpty()) return@mapListFlow null
                val lastModifiedAt = budget.lastModifiedAt
                // The column is read as epoch milliseconds through Number, so 0 becomes
                // 1970-01-01T00:00:00Z and a null column gives a null timestamp.
                val server_knowledge =
                    if (lastModifiedAt != null) Instant.fromEpochMilliseconds((lastModifiedAt as Number).toLong()) else null
                val owned = budget.isOwned
                val loadedLocally = budget.isAvailableLocally
                // Arguments are passed by position, so their order must match the LoadableBudget
                // constructor.
                LoadableBudget(
                    budgetVersionId,
                    budgetName,
                    server_knowledge,
                    owned,
                    loadedLocally
                )
            }
    }

    override suspend fun saveBudget(budget: Budget) {
        // Both tables get a one-element list built from the same budget.
        jsBridge.executeJsFunction("persistChangesLocally", arrayOf<Any?>(mapOf(
            "be_budgets" to listOf(budget.toBudgetMap()),
            "ce_user_budgets" to listOf(budget.toUserBudgetMap())
        )))
        // Runs after the persist call, with the same budget map.
        jsBridge.executeJsFunction("initFormatters", arrayOf<Any?>(budget.toBudgetMap()))
    }

    /**
     * The query runs on the shared dispatcher, not on the caller's context.
     */
    override suspend fun loadBudget(budgetVersionId: String): Budget? = withContext(dispatcher) {
        try {
            // SQLDelight's executeAsOne throws NullPointerException when no row matches, and the
            // catch below turns that into a null result.
            val budget = database.sqlDatabase
                .budgetQueries()
                .budget(budgetVersionId)
                .executeAsOne()

            val budgetName = budget.budgetName
            if (budget.isTombstone || budgetName == null || budgetName.isEmpty()) return@withContext null
            // dateFormat and currencyFormat are stored as JSON text and decoded into their types
            // here.
            Budget(
                entityId = budget.entityId,
                budgetVersionId = budgetVersionId,
                userId = budget.userId,
                budgetId = budget.budgetId,
                budgetName = budgetName,
                lastModifiedAt = budget.lastModifiedAt?.let { Instant.fromEpochMilliseconds((it as Number).toLong()) },
                isOwned = budget.isOwned,
                isAvailableLocally = budget.isAvailableLocally,
                permissions = budget.permissions,
                dateFormat = Json.decodeFromString(Json.serializersModule.serializer(typeOf<DateFormat2>()), budget.dateFormat) as DateFormat2,
                currencyFormat = Json.decodeFromString(Json.serializersModule.serializer(typeOf<CurrencyFormat>()), budget.currencyFormat) as CurrencyFormat,
                source = budget.source,
                isTombstone = budget.isTombstone || budget.budgetIsTombstone
            )
        } catch (e: NullPointerException) {
            null
        }
    }
}
