package ynab.app.application;

import O5.c_2;

import ynab.analytics.AnalyticsConfig;

public final class AnalyticsConfigProvider implements O5.d_2 {
    public static AnalyticsConfig provideAnalyticsConfig() {
        // Each call builds or fetches the config through AppModule, with no caching here.
        return c_2.c(AppModule.INSTANCE.provideAnalyticsConfig());
    }
}
