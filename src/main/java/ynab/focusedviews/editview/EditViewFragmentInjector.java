/*
 * HiltEditViewFragment casts its generated component to this type to inject an EditViewFragment.
 */
package ynab.focusedviews.editview;

public abstract interface EditViewFragmentInjector {
  abstract void inject(EditViewFragment editViewFragment);
}
