/*
 * Implements BudgetRepository2 by watching the query for a budget's earliest calculable
 * transaction and emitting its month.
 */
package ynab.slik.data.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.budget.BudgetRepository2
import app.core.dispatcher
import database.Database
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.slik.data.extensions.toMonth
import ynab.slik.domain.entities.YearMonth2

/**
 * Database-based transaction repository using SQLDelight
 */
class DatabaseTransactionRepository(
    private val database: Database
) : BudgetRepository2 {

    override fun getMonthOfEarliestCalculableTransaction(budgetVersionId: String): Flow<YearMonth2?> {
         // mapToOneOrNull emits null when there are no rows. A null firstOfMonth also becomes
         // null, so a budget with no such transaction yields null rather than an error.
         return database.sqlDatabase.transactionQueries().selectMonthOfEarliestCalculableTransaction(budgetVersionId).asFlow().mapToOneOrNull(dispatcher).map {
             it?.firstOfMonth?.toMonth()
         }
    }
}
