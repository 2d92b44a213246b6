/*
 * Writes the supplied factory straight into the fragment's non-private viewModelFactory field.
 */
package ynab.focusedviews.editview;

public final class EditViewFragmentInjections {
  public static void injectDependency(EditViewFragment fragment, EditViewViewModelFactory factory) {
    fragment.viewModelFactory = factory;
  }
}
