package ynab.app.edit;

/**
 * Injects the dependencies of a {@link PayeeChooserFragment}.
 */
public interface PayeeChooserFragmentEntryPoint {
  /**
   * Called at most once per fragment, from PayeeChooserFragmentBase.inject().
   */
  void injectFragment(PayeeChooserFragment fragment);

}
