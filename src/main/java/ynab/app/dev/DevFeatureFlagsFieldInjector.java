/*
 * Assigns injected references straight into DevFeatureFlagsActivity fields: a FeatureFlagStore
 * into featureFlags and a NavigationManager into navigationHub.
 */
package ynab.app.dev;

import app.navigation.NavigationManager;

import app.userstore.FeatureFlagStore;

public final class DevFeatureFlagsFieldInjector {
  public static void injectPreferences(DevFeatureFlagsActivity activity, FeatureFlagStore repository) {
    activity.featureFlags = repository;
  }

  public static void injectRepository(DevFeatureFlagsActivity activity, NavigationManager repository) {
    activity.navigationHub = repository;
  }
}
