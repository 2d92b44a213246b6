/*
 * Static setters that copy each injected reference straight into a CategoryChooserFragment field,
 * with no checks; calling one again replaces the earlier value.
 */
package ynab.app.edit;

import app.analytics.AnalyticsTracker;

import app.userstore.FeatureFlagStore;

import ynab.app.transaction.GetCategorySectionsUseCase;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;

public final class CategoryChooserFieldInjector {
  /**
   * Stores the budget id string in activeBudgetId.
   */
  public static void injectSearchText(CategoryChooserFragment fragment, String activeBudgetId) {
    fragment.activeBudgetId = activeBudgetId;
  }

  public static void injectRepository(CategoryChooserFragment fragment, AnalyticsTracker repository) {
    fragment.analytics = repository;
  }

  /**
   * Puts the FeatureFlagStore into the fragment's budgetCache field.
   */
  public static void injectEventSink(CategoryChooserFragment fragment, FeatureFlagStore service) {
    fragment.budgetCache = service;
  }

  public static void injectSectionsUseCase(CategoryChooserFragment fragment,
      GetCategorySectionsUseCase useCase) {
    fragment.getCategorySectionsUseCase = useCase;
  }

  public static void injectEventFlow(CategoryChooserFragment fragment,
      SharedLibraryEventFlow sharedLibraryEvents) {
    fragment.sharedLibraryEvents = sharedLibraryEvents;
  }
}
