/*
 * Copies the supplied view-model factory into the fragment's viewModelFactory field, with no
 * validation.
 */
package ynab.overview.tabs.budget.targets.editing.setamount;

public final class SetTargetAmountFieldInjector {
  public static void injectField(SetTargetAmountFragment instance,
      SetTargetAmountViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
