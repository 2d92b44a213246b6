/*
 * Single static setter that stores the MoveMoneyFragment's ViewModel factory, null included.
 */
package ynab.app.movemoney;

public final class MoveMoneyFragmentFieldInjector {
  public static void injectMoveMoneyDependency(MoveMoneyFragment fragment,
      MoveMoneyViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
