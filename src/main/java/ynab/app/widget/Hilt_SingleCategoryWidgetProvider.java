/*
 * Base for SingleCategoryWidgetProvider that injects it once, on the first broadcast, through the
 * receiver component for the context. It then hands the intent to CategoriesListWidgetProvider's
 * onReceive.
 */
package ynab.app.widget;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SingleCategoryWidgetProvider extends CategoriesListWidgetProvider {
    private final Object lock2 = new Object();

    private volatile boolean injected2 = false;

    @Override
    protected void injectReceiver(Context context) {
        if (!injected2) {
            synchronized (lock2) {
                if (!injected2) {
                    ((SingleCategoryWidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSingleCategoryWidgetProvider(UnsafeCasts.<SingleCategoryWidgetProvider>unsafeCast(this));
                    injected2 = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectReceiver(context);
        super.onReceive(context, intent);
    }
}
