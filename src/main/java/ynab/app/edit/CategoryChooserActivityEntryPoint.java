package ynab.app.edit;

/**
 * Injects the dependencies of a {@link CategoryChooserActivity}.
 */
public interface CategoryChooserActivityEntryPoint {
  /**
   * Called at most once per activity, from CategoryChooserActivityBase.inject().
   */
  void injectActivity(CategoryChooserActivity activity);

}
