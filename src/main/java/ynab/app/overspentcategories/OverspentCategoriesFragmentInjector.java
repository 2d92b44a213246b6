package ynab.app.overspentcategories;

/**
 * Cast target of the fragment component. It fills the overspent list fragment's injected fields.
 */
public interface OverspentCategoriesFragmentInjector {
  void inject(OverspentListFragment overspentListFragment);
}
