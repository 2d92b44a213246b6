/*
 * Static setters that put four injected services into BudgetFragment's fields: feature flags,
 * analytics, the widget intent builder and the async tracer. Each is a plain assignment with no
 * checks, so calling one again replaces the earlier value.
 */
package ynab.overview.tabs.budget;

import app.analytics.AnalyticsTracker;

import app.tracing.AsyncTracer;

import app.userstore.FeatureFlagStore;

import ynab.app.web.AccountWidgetActivity.WidgetIntentBuilder;

public final class BudgetFragmentMembersInjector {
  public static void injectFeatureFlags(BudgetFragment instance, FeatureFlagStore featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectAnalytics(BudgetFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectAccountWidgetLauncher(BudgetFragment instance,
      WidgetIntentBuilder accountWidgetLauncher) {
    instance.accountWidgetLauncher = accountWidgetLauncher;
  }

  public static void injectTracer(BudgetFragment instance, AsyncTracer tracer) {
    instance.tracer = tracer;
  }
}
