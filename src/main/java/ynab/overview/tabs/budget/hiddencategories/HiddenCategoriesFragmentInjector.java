package ynab.overview.tabs.budget.hiddencategories;

/**
 * inject() casts the object that generatedComponent() returns to this interface.
 */
public interface HiddenCategoriesFragmentInjector {
  void injectHiddenCategoriesFragment(HiddenCategoriesFragment hiddenCategoriesFragment);
}
