/*
 * Supplies a SaveMoneyMoveUseCase that SlikModule builds from a BudgetDataSource and a MoneyMover,
 * the type ProvideMoneyMoveRepository supplies.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.MoneyMover;

import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase;

public final class ProvideSaveMoneyMoveUseCase implements ProvisionFactory {
   public static SaveMoneyMoveUseCase provideSaveMoneyMoveUseCase(SlikModule module, BudgetDataSource spendingRepository, MoneyMover moneyMoveRepository) {
      // The BudgetDataSource goes first and the MoneyMover second, and a null throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createSaveMoneyMoveUseCase(spendingRepository, moneyMoveRepository));
   }
}
