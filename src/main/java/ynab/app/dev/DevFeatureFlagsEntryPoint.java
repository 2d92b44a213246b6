package ynab.app.dev;

/**
 * Injects the dependencies of a {@link DevFeatureFlagsActivity}.
 */
public interface DevFeatureFlagsEntryPoint {
  /**
   * Called at most once per activity, from DevFeatureFlagsActivityBase.inject().
   */
  void injectActivity(DevFeatureFlagsActivity activity);

}
