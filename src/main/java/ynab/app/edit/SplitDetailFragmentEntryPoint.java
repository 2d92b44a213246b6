package ynab.app.edit;

/**
 * Injects the dependencies of a {@link SplitDetailFragment}.
 */
public interface SplitDetailFragmentEntryPoint {
  /**
   * Called at most once per fragment, from SplitDetailFragmentBase.inject().
   */
  void injectFragment(SplitDetailFragment fragment);

}
