/*
 * Base Application that holds one ApplicationComponentManager for the whole process and injects
 * App through that manager's component during onCreate. componentManager and generatedComponent
 * both read the single final holder, and the injected flag keeps a second inject call from running
 * again.
 */
package ynab.app.application;

import android.app.Application;

public abstract class Hilt_App extends Application implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {

    private boolean injected = false;
    /**
     * The supplier builds ApplicationComponent with this application passed into ApplicationContextModule.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManagerHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // A fresh ApplicationContextModule wraps this application each time the supplier runs.
            return ApplicationComponent.builder().appModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_App.this)).build();
        }
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManagerHolder;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before Application.onCreate, so App code that calls super.onCreate first
        // finds its fields already set afterwards.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
