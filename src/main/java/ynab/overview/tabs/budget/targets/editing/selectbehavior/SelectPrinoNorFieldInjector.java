/*
 * Stores the given view-model factory in the fragment's viewModelFactory field, without any
 * checks.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior;

public final class SelectPrinoNorFieldInjector {
  public static void injectField(SelectPrinoNorFragment instance,
      SelectPrinoNorViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
