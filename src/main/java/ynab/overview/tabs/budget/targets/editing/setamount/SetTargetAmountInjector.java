/*
 * Declares the single entry point the Hilt component uses to inject SetTargetAmountFragment.
 */
package ynab.overview.tabs.budget.targets.editing.setamount;

public interface SetTargetAmountInjector {
  void inject(SetTargetAmountFragment setTargetAmountFragment);
}
