package ynab.app.edit;

/**
 * Injects the dependencies of a {@link TxnSplitFragment}.
 */
public interface TxnSplitFragmentEntryPoint {
  /**
   * Called at most once per fragment, from TxnSplitFragmentBase.inject().
   */
  void injectFragment(TxnSplitFragment fragment);

}
