/*
 * Assigns the given factory directly to the fragment's non-private viewModelFactory field, with no
 * null check.
 */
package ynab.family;

public final class TransferBudgetFragmentInjections {
  public static void injectFragmentDependency(TransferBudgetFragment fragment,
      TransferBudgetViewModelFactory factory) {
    fragment.viewModelFactory = factory;
  }
}
