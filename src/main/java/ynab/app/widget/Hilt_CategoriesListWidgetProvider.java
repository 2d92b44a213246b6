/*
 * Base AppWidgetProvider that injects CategoriesListWidgetProvider on its first broadcast. It uses
 * the component that BroadcastReceiverComponentManager returns for the given context, then lets
 * AppWidgetProvider dispatch the intent.
 */
package ynab.app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CategoriesListWidgetProvider extends AppWidgetProvider {
    private final Object lock = new Object();

    private volatile boolean injected = false;

    /**
     * Double-checked on the volatile flag under lock. The flag is set only after the injector
     * returns, so if injection throws, the next broadcast tries again.
     */
    protected void injectReceiver(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((CategoriesListWidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectCategoriesListWidgetProvider(UnsafeCasts.<CategoriesListWidgetProvider>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes before super.onReceive, so the widget callbacks it dispatches see the
        // injected fields.
        injectReceiver(context);
        super.onReceive(context, intent);
    }
}
