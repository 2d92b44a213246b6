package ynab.app.categorydetails;

import L8.g_2;

/**
 * Each method assigns the one field its body names, with no null check; go by the body, not the
 * method name.
 */
public final class CategoryDetailsFragmentSetters {
    public static void setHeaderSource(CategoryDetailsFragment instance, w6.a_2<K8.b_2> amountFormatter) {
        instance.amountFormatter = amountFormatter;
    }

    public static void setFilter(CategoryDetailsFragment instance, g_2 analytics) {
        instance.analytics = analytics;
    }

    public static void setPresenter(CategoryDetailsFragment instance, CategoryDetailsViewModelFactory factory) {
        instance.factory = factory;
    }
}
