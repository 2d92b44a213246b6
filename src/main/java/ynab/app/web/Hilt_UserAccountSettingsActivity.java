/*
 * Base activity that performs Hilt injection for UserAccountSettingsActivity. Either constructor
 * registers a listener that calls inject() once a context is available. inject() uses the
 * component from componentManager(), cast to UserAccountSettingsActivity_GeneratedInjector.
 * onCreate runs the superclass first and then reads the component manager's
 * SavedStateHandleHolder, giving it this activity's default creation extras when it reports itself
 * invalid. onDestroy clears the holder. The component manager is created lazily and shared by
 * every path.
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

public abstract class Hilt_UserAccountSettingsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManager() reads it outside componentLock.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentLock = new Object();

    /**
     * Plain boolean, neither volatile nor locked like componentManager, and only inject() changes
     * it.
     */
    private boolean injected = false;

    Hilt_UserAccountSettingsActivity() {
        registerContextListener();
    }

    Hilt_UserAccountSettingsActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
    /**
     * Shared by both constructors so the listener is registered exactly once per instance.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Does nothing unless the application is a GeneratedComponentManager. Otherwise
     * savedStateHandleHolder is left null.
     */
    private void injectIfNeeded() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid, so a holder that already has extras is
        // left untouched.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Double-checked creation: the first check avoids the lock after setup, and the re-check
     * inside it keeps a single manager when two threads race.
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
            // Raising the flag first turns repeat calls into no-ops. The cast assumes the concrete
            // object is a UserAccountSettingsActivity.
            injected = true;
            ((UserAccountSettingsActivity_GeneratedInjector) generatedComponent()).injectUserAccountSettingsActivity(UnsafeCasts.<UserAccountSettingsActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the delegate, so view models Hilt does not provide
        // still come from the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first because the context listener fires inside it, so fields
        // are injected before the holder is fetched.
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
