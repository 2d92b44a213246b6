package ynab.app.overspentcategories;

/**
 * Cast target of the activity component. It injects the activity that hosts the overspent list.
 */
public interface OverspentCategoriesActivityInjector {
  void injectOverspentActivity(OverspentActivity overspentActivity);
}
