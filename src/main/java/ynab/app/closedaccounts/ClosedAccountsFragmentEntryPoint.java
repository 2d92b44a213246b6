package ynab.app.closedaccounts;

/**
 * Injects the dependencies of a {@link ClosedAccountsFragment}.
 */
public interface ClosedAccountsFragmentEntryPoint {
  /**
   * Called at most once per fragment instance, from ClosedAccountsFragmentBase.inject().
   */
  void injectFragment(ClosedAccountsFragment fragment);

}
