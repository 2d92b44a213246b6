/*
 * Each helper writes one value into a CategoryDetailsFragment field and does nothing else.
 * setHeaderSource fills amountFormatter, setFilter fills analytics and setPresenter fills factory.
 */
package ynab.app.categorydetails;

import app.analytics.AnalyticsTracker;

public final class CategoryDetailsFragmentSetters {
    public static void setHeaderSource(CategoryDetailsFragment instance, kotlin.jvm.functions.Function0<app.currency.CurrencyFormatter> amountFormatter) {
        instance.amountFormatter = amountFormatter;
    }

    public static void setFilter(CategoryDetailsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void setPresenter(CategoryDetailsFragment instance, CategoryDetailsViewModelFactory factory) {
        instance.factory = factory;
    }
}
