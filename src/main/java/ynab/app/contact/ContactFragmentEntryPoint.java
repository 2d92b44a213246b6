package ynab.app.contact;

/**
 * Injects the dependencies of a {@link ContactActivity.SuccessDialogFragment}.
 */
public interface ContactFragmentEntryPoint {
  /**
   * Called at most once per dialog instance, from ContactFragmentBase.inject().
   */
  void injectFragment(ContactActivity.SuccessDialogFragment fragment);

}
