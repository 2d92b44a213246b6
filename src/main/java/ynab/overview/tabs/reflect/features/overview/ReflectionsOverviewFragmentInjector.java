/*
 * Injection entry point the base fragment calls on its Hilt component.
 */
package ynab.overview.tabs.reflect.features.overview;

public interface ReflectionsOverviewFragmentInjector {
  void inject(ReflectionsOverviewFragment reflectionsOverviewFragment);
}
