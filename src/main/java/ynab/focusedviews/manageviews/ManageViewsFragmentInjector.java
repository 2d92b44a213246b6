/*
 * HiltManageViewsFragment casts its component to this type to inject a ManageViewsFragment.
 */
package ynab.focusedviews.manageviews;

public abstract interface ManageViewsFragmentInjector {
  abstract void inject(ManageViewsFragment manageViewsFragment);
}
