/*
 * Base activity that injects WidgetConfigurationActivity through Hilt. The listener registered by
 * either constructor calls inject(). inject() casts the lazily created component to
 * WidgetConfigurationActivity_GeneratedInjector and sets the subclass's fields. onCreate runs the
 * superclass, which fires that listener, then obtains the SavedStateHandleHolder from the
 * component manager and gives it default creation extras when it is invalid. onDestroy releases
 * the holder through clear(). One component manager, built on first use, backs all of these calls.
 */
package ynab.app.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WidgetConfigurationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the lock-free first check in componentManager() is sound.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_WidgetConfigurationActivity() {
        registerContextListener();
    }

    /**
     * Forwards the layout id to AppCompatActivity and registers the same listener as the
     * no-argument constructor.
     */
    Hilt_WidgetConfigurationActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Exits when the application is not a GeneratedComponentManager, leaving savedStateHandleHolder null
     * for onDestroy to skip.
     */
    private void injectIfNeeded() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        // Only reached when the application hosts Hilt components; the holder comes from the same
        // manager that built the injection component.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Creates the manager once. Racing first calls are serialized by componentLock, and the inner
     * null check discards the losing thread's attempt.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Checked and set before the injector call, so repeated listener callbacks inject at most
        // once.
        if (!injected) {
            injected = true;
            ((WidgetConfigurationActivity_GeneratedInjector) generatedComponent()).injectWidgetConfigurationActivity(UnsafeCasts.<WidgetConfigurationActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves Hilt view models and falls back to the superclass factory passed
        // in for any others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
