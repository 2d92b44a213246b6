/*
 * Declares one method that injects dependencies into a TransferBudgetFragment.
 */
package ynab.family;

public interface TransferBudgetFragmentInjector {
  void inject(TransferBudgetFragment transferBudgetFragment);
}
