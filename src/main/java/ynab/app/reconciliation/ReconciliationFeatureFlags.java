package ynab.app.reconciliation;

public final class ReconciliationFeatureFlags {
  /**
   * The reconciliation view model is always kept in the view-model map.
   */
  public static boolean isEnabled() {
    return true;
  }
}
