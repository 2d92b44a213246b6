/*
 * Hilt base for the budget picker activity: it builds an activity component manager on first use
 * and injects the activity exactly once. The constructor registers a context-available listener,
 * so injection happens inside super.onCreate when the context becomes available. After that,
 * onCreate fetches the saved-state holder and fills it with creation extras when it is invalid.
 * onDestroy clears that holder, and both generatedComponent and the ViewModel factory go through
 * componentManager.
 */
package ynab.app.budgetpicker;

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

public abstract class BudgetPickerActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

    // Lazily initialized; guarded by [componentLock].
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    /**
     * Set before inject runs, so a later call from the listener or from a subclass does nothing.
     */
    private boolean injected = false;

    /**
     * Stays null unless injectIfNeeded finds a generated-component application, which is why
     * onDestroy checks for null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    BudgetPickerActivityBase() {
        super();
        initContextListener();
    }

    // Injects as soon as the activity has a context.
    private final void initContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BudgetPickerActivityBase.this.injectOnce();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point injection has already happened through the context listener, so only the
        // saved-state holder is left to prepare.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    // Hands the creation extras to a fresh saved-state holder.
    private final void injectIfNeeded() {
        // The assignment sits inside the condition, so the holder is stored only when the
        // application is a generated component manager, and extras are set only when that holder
        // reports itself invalid.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second check under the lock stops two threads from each creating a manager.
        if (activityComponentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Overridable so a subclass can supply a different manager; it runs at most once per instance,
     * under the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set before the call, so if inject throws, later calls will not retry.
            injected = true;
            ((BudgetPickerActivityInjector) generatedComponent()).inject((BudgetPickerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt ViewModels for this activity are created through the
        // activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
