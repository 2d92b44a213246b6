/*
 * Declares the call MoveMoneyFragmentBase makes to inject a MoveMoneyFragment.
 */
package ynab.app.movemoney;

public interface MoveMoneyFragmentInjector {
  void injectMoveMoneyFragment(MoveMoneyFragment fragment);
}
