/*
 * Base RemoteViewsService that injects WidgetListAdapterService through a lazily built
 * ServiceComponentManager. onCreate calls inject() before the superclass. inject() casts the
 * component to WidgetListAdapterService_GeneratedInjector and fills the subclass's fields.
 */
package ynab.app.widget;

import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WidgetListAdapterService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_WidgetListAdapterService() {
    }

    /**
     * Double-checked creation of the single manager. The volatile field lets later calls skip
     * componentLock.
     */
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag is plain, not volatile, and is raised before the injector call so repeat calls
        // do nothing.
        if (!injected) {
            injected = true;
            ((WidgetListAdapterService_GeneratedInjector) generatedComponent()).injectWidgetListAdapterService(UnsafeCasts.<WidgetListAdapterService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so fields are set when control returns to a
        // subclass override that called this method.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
