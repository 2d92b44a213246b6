/*
 * Declares the call RecentMovesSelectionFragmentBase makes to inject a
 * RecentMovesSelectionFragment.
 */
package ynab.app.moneymoves;

public interface RecentMovesSelectionFragmentInjector {
  void injectRecentMovesSelectionFragment(
      RecentMovesSelectionFragment fragment);
}
