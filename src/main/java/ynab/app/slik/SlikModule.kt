/*
 * Wires the shared data layer by hand. A QueryDriver becomes a database; the database, plus a
 * JsBridge for the budget, money-move and category repositories, becomes repositories;
 * repositories become use cases. No method caches its result, so each call returns a new instance,
 * and callers must keep and pass along the single database and bridge they want shared.
 * Repositories are returned as the interfaces the use cases take, not as their concrete types.
 */
package ynab.app.slik

import database.DatabaseFactory
import database.Database as SlikDatabase
import java.time.Clock
import js.JsBridge
import app.budget.BudgetDataSource
import app.budget.BudgetRepository
import app.budget.MoneyMover
import app.budget.SpendingRepository
import app.sqldelight.async.QueryDriver
import app.budget.BudgetRepository2 as TransactionRepository
import app.budget.UserRepository
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.slik.data.repository.DatabaseBudgetRepository
import ynab.slik.data.repository.DatabaseCategoryRepository
import ynab.slik.data.repository.DatabaseSpendingRepository
import ynab.slik.data.repository.DatabaseTransactionRepository
import ynab.slik.data.repository.MoneyMoveRepository
import ynab.slik.data.repository.UserProfileRepository
import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase
import ynab.slik.domain.FetchSpendingBreakdownUseCase
import ynab.slik.domain.FindAvailableBudgetsUseCase
import ynab.slik.domain.FindDefaultBudgetUseCase
import ynab.slik.domain.GetBudgetMonthRangeUseCase
import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase
import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase
import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase

class SlikModule {
    /**
     * Turning the injected Java clock into a kotlinx.datetime clock lets callers control time by
     * passing a fixed Java clock.
     */
    fun provideTimeSource(javaClock: Clock) = javaClock.fromClock()

    /**
     * Two calls produce two separate database objects over the same driver.
     */
    fun createSlikDatabase(driver: QueryDriver): SlikDatabase = SlikDatabase(DatabaseFactory.create(driver))

    /**
     * Receives the bridge alongside the database; pass the instance made by createSlikJsBridge.
     */
    fun createBudgetRepository(slikDatabase: SlikDatabase, jsBridge: JsBridge): BudgetRepository =
        DatabaseBudgetRepository(slikDatabase, jsBridge)

    /**
     * TransactionRepository is the imported BudgetRepository2 type under an alias.
     */
    fun createTransactionRepository(slikDatabase: SlikDatabase): TransactionRepository =
        DatabaseTransactionRepository(slikDatabase)

    fun createMoneyMoveRepository(slikDatabase: SlikDatabase, jsBridge: JsBridge): MoneyMover =
        MoneyMoveRepository(slikDatabase, jsBridge)

    /**
     * Typed as BudgetDataSource; every use-case parameter named categoryRepo or categoryRepository
     * takes this object.
     */
    fun createCategoryRepository(slikDatabase: SlikDatabase, jsBridge: JsBridge): BudgetDataSource =
        DatabaseCategoryRepository(slikDatabase, jsBridge)

    fun createSpendingRepository(slikDatabase: SlikDatabase): SpendingRepository =
        DatabaseSpendingRepository(slikDatabase)

    fun createUserRepository(slikDatabase: SlikDatabase): UserRepository =
        UserProfileRepository(slikDatabase)

    /**
     * Only this bridge depends on V8SharedLibrary; repositories reach it through the JsBridge
     * interface.
     */
    fun createSlikJsBridge(sharedLibrary: V8SharedLibrary): JsBridge =
        SlikJsBridge(sharedLibrary)

    /**
     * The repositories must be built first, because this use case takes both category and
     * transaction data sources.
     */
    fun createGetBudgetMonthRangeUseCase(
        categoryRepo: BudgetDataSource,
        transactionRepo: TransactionRepository
    ): GetBudgetMonthRangeUseCase = GetBudgetMonthRangeUseCase(categoryRepo, transactionRepo)

    fun createGetSpendingBreakdownViewableMonthRangeUseCase(
        categoryRepo: BudgetDataSource,
        transactionRepo: TransactionRepository
    ): GetSpendingBreakdownViewableMonthRangeUseCase =
        GetSpendingBreakdownViewableMonthRangeUseCase(categoryRepo, transactionRepo)

    fun createFindDefaultBudgetUseCase(budgetRepo: BudgetRepository): FindDefaultBudgetUseCase =
        FindDefaultBudgetUseCase(budgetRepo)

    /**
     * The constructor takes the budget repository first, the reverse of this method's parameter
     * order; the differing types make a swapped call fail to compile.
     */
    fun createFindAvailableBudgetsUseCase(
        userRepo: UserRepository,
        budgetRepo: BudgetRepository
    ): FindAvailableBudgetsUseCase = FindAvailableBudgetsUseCase(budgetRepo, userRepo)

    fun createFetchSpendingBreakdownCategoriesUseCase(
        categoryRepo: BudgetDataSource
    ): FetchSpendingBreakdownCategoriesUseCase =
        FetchSpendingBreakdownCategoriesUseCase(categoryRepo)

    /**
     * The spending repository comes first in both this signature and the constructor.
     */
    fun createFetchSpendingBreakdownUseCase(
        spendingRepo: SpendingRepository,
        categoryRepo: BudgetDataSource
    ): FetchSpendingBreakdownUseCase = FetchSpendingBreakdownUseCase(spendingRepo, categoryRepo)

    fun createGetOverspentCategoriesUseCase(
        categoryRepo: BudgetDataSource
    ): GetOverspentCategoriesUseCase = GetOverspentCategoriesUseCase(categoryRepo)

    /**
     * Takes the category data source and the MoneyMover from createMoneyMoveRepository, in that
     * order.
     */
    fun createSaveMoneyMoveUseCase(
        categoryRepository: BudgetDataSource,
        moneyMoveRepo: MoneyMover
    ): SaveMoneyMoveUseCase = SaveMoneyMoveUseCase(categoryRepository, moneyMoveRepo)

    /**
     * Like createFindDefaultBudgetUseCase, this depends only on the budget repository.
     */
    fun createSaveBudgetSettingsUseCase(
        budgetRepo: BudgetRepository
    ): SaveBudgetSettingsUseCase = SaveBudgetSettingsUseCase(budgetRepo)
}
