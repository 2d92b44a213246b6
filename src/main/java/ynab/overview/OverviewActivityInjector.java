/*
 * Lets HiltOverviewActivity inject an OverviewActivity through its component.
 */
package ynab.overview;

public interface OverviewActivityInjector {
  void injectActivity(OverviewActivity activity);
}
