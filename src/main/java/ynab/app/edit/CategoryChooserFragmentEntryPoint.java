package ynab.app.edit;

/**
 * Injects the dependencies of a {@link CategoryChooserFragment}.
 */
public interface CategoryChooserFragmentEntryPoint {
  /**
   * Called at most once per fragment, from CategoryChooserFragmentBase.inject().
   */
  void injectFragment(CategoryChooserFragment fragment);

}
