/*
 * Declares the one method the Hilt component calls to inject SelectPrinoNorFragment.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior;

public interface SelectPrinoNorInjector {
  void inject(SelectPrinoNorFragment selectPrinoNorFragment);
}
