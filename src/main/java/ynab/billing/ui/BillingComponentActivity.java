/*
 * Abstract base activity that obtains a Hilt component for BillingActivity and injects it. The
 * constructor registers a context-available listener, so inject runs as soon as the activity
 * receives its context. onCreate then fetches the saved-state handle holder from the same lazily
 * built component manager, and onDestroy clears that holder. componentManager and
 * generatedComponent share one manager, built at most once under componentLock.
 */
package ynab.billing.ui;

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

public abstract class BillingComponentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the unlocked null check in componentManager sees a fully built manager written
     * by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedComponentManager;
    /**
     * Set before injection starts, so a repeated inject call does nothing and injection happens
     * once per instance.
     */
    private boolean injected = false;

    BillingComponentActivity() {
        super();
        setupContextListener();
    }

    private void setupContextListener() {
        // Wire up onContextAvailable to retrieve the injector and inject this Activity.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }


    private void injectIfNeeded() {
        // Only applications that host the component provide a saved state holder.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        savedComponentManager = savedStateHandleHolder;
        // Only an invalid holder receives the default creation extras; a valid one keeps what it
        // already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Returns the lazily created {@link ActivityComponentManager}.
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

    /**
     * Creates the {@link ActivityComponentManager}.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Casts the generated component to BillingActivityInjector; a component of another type fails
     * here with ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BillingActivityInjector) generatedComponent()).inject(UnsafeCasts.<BillingActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, so view models requested
        // through the default factory go through the component.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null when injectIfNeeded returned early for an application that is not
        // a GeneratedComponentManager, so this check avoids a NullPointerException.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
