/*
 * Assigns the view model factory straight into the fragment's field, which therefore must be
 * reachable from this package.
 */
package ynab.overview.tabs.reflect.features.overview;

public final class ReflectionsOverviewModelInjector {
  public static void injectModel(ReflectionsOverviewFragment fragment,
      ReflectionsOverviewViewModelFactory reflectionsOverviewViewModelFactory) {
    fragment.reflectionsOverviewViewModelFactory = reflectionsOverviewViewModelFactory;
  }
}
