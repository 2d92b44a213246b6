package ynab.app.contact;

/**
 * Injects the dependencies of a {@link ContactActivity}.
 */
public interface ContactActivityEntryPoint {
  /**
   * Called at most once per activity, from ContactActivityBase.inject().
   */
  void injectActivity(ContactActivity activity);

}
