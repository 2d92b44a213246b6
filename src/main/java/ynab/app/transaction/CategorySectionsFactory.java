/*
 * Static provision method that forwards a database, a month-range use case, an id, a budget
 * context, a clock and a coroutine dispatcher to CategorySectionsUseCaseFactory and returns the
 * GetCategorySectionsUseCase it builds.
 */
package ynab.app.transaction;

import dagger.internal.Preconditions;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.time.Clock;

import kotlinx.coroutines.CoroutineDispatcher;

import ynab.app.budget.BudgetContext;
import ynab.slik.domain.GetBudgetMonthRangeUseCase;

public final class CategorySectionsFactory {
   public static GetCategorySectionsUseCase createCategorySections(CategorySectionsUseCaseFactory categorySectionsUseCaseFactory, SQLiteDatabase database, GetBudgetMonthRangeUseCase getBudgetMonthRangeUseCase, String id, BudgetContext budgetContext, Clock clock, CoroutineDispatcher databaseDispatcher) {
      // Arguments are passed on in the same order they arrive, and a null result throws
      // NullPointerException, so consumers never receive null.
      return Preconditions.checkNotNullFromProvides(categorySectionsUseCaseFactory.createCategorySections(database, getBudgetMonthRangeUseCase, id, budgetContext, clock, databaseDispatcher));
   }
}
