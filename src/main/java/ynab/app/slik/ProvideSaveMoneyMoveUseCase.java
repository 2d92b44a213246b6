package ynab.app.slik;

import app.budget.BudgetDataSource;
import app.budget.MoneyMover;

import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase;

public final class ProvideSaveMoneyMoveUseCase implements O5.d_2 {
   /**
    * Needs the data source and the MoneyMover; the data source is passed first to the module.
    */
   public static SaveMoneyMoveUseCase provideSaveMoneyMoveUseCase(SlikModule module, BudgetDataSource spendingRepository, MoneyMover moneyMoveRepository) {
      return O5.c_2.c(module.createSaveMoneyMoveUseCase(spendingRepository, moneyMoveRepository));
   }
}
