/*
 * Base activity that injects AccountWidgetActivity through Hilt. Both constructors register a
 * context listener that calls inject(). inject() casts the component built by componentManager()
 * to AccountWidgetActivity_GeneratedInjector and sets the subclass's fields. onCreate first lets
 * the superclass run, which triggers that injection. It then fetches the component manager's
 * SavedStateHandleHolder, supplying default creation extras if the holder is invalid. onDestroy
 * clears the holder.
 */
package ynab.app.web;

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

public abstract class Hilt_AccountWidgetActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock in componentManager(). Being volatile makes a manager built by another
     * thread visible once it is published.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_AccountWidgetActivity() {
        registerContextListener();
    }

    /**
     * Passes the layout id to AppCompatActivity and still registers the listener, so injection
     * happens whichever constructor a subclass uses.
     */
    Hilt_AccountWidgetActivity(int contentLayoutId) {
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
     * Skipped when the application is not a GeneratedComponentManager. savedStateHandleHolder stays null
     * in that case.
     */
    private void injectIfNeeded() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Builds the manager at most once. The second null check under componentLock stops racing
     * threads from creating two managers.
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
        if (!injected) {
            // Set before the injector runs, so a second callback does not inject the fields again.
            injected = true;
            ((AccountWidgetActivity_GeneratedInjector) generatedComponent()).injectAccountWidgetActivity(UnsafeCasts.<AccountWidgetActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity factory. That factory creates Hilt view
        // models itself and hands other view model classes to the wrapped delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared after the superclass teardown. The null check covers a run where
        // injectIfNeeded returned early.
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
