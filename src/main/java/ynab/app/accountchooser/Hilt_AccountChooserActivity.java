/*
 * Base for AccountChooserActivity that injects it once, when a context first becomes available,
 * through the component of a lazily built ActivityComponentManager. The listener is added in the
 * constructor, so it is in place before the activity receives a context. onCreate then ties the
 * manager's SavedStateHandleHolder to this activity and onDestroy clears it. The default ViewModel
 * factory is Hilt's activity factory layered over the one AppCompatActivity supplies.
 */
package ynab.app.accountchooser;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_AccountChooserActivity extends AppCompatActivity implements
        dagger.hilt.internal.GeneratedComponentManagerHolder { private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile for the double-checked locking in componentManager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Flips to true on the first inject, so later context events skip injection.
     */
    private boolean injected = false;
    Hilt_AccountChooserActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // May fire on every context-available event; the injected flag limits injection to
                // one.
                inject();
            }
        });
    }

    private void initializeSavedStateHandles() {
        // Runs only when the application is a GeneratedComponentManager. Otherwise the holder stays
        // null and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no extras yet, so it receives this activity's default creation
            // extras; a valid one keeps what it already holds.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The unlocked test skips the lock once the manager exists; the locked test stops two
        // racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AccountChooserActivityInjector) generatedComponent()).inject((AccountChooserActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not set the holder up, for example under a
        // non-GeneratedComponentManager application.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
