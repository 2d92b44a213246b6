/*
 * Supplies AppModule's AnalyticsConfig, throwing through checkNotNullFromProvides if AppModule
 * returns null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import ynab.analytics.AnalyticsConfig;

public final class AnalyticsConfigProvider {
    public static AnalyticsConfig provideAnalyticsConfig() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsConfig());
    }
}
