/*
 * Base activity that connects TransactionMatchActivity to its Hilt component. The constructor
 * registers a context listener whose callback calls inject(). inject() casts the lazily built
 * component to TransactionMatchActivity_GeneratedInjector and fills the subclass's fields. After
 * the superclass onCreate, injectIfNeeded takes the SavedStateHandleHolder from the same component
 * manager and gives it creation extras when it lacks them. onDestroy clears that holder. One
 * componentManager instance is shared by generatedComponent(), inject() and injectIfNeeded().
 */
package ynab.app.transactions;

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

public abstract class Hilt_TransactionMatchActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a manager only after it is
     * fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_TransactionMatchActivity() {
        registerContextListener();
    }
    /**
     * androidx dispatches this listener from ComponentActivity.onCreate, so injection happens
     * inside super.onCreate, before injectIfNeeded runs.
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
     * Returns early when the application is not a GeneratedComponentManager. savedStateHandleHolder then
     * stays null, and onDestroy allows for that.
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
     * Double-checked locking: once the field is set, calls skip componentLock. The second null
     * check under the lock stops two threads that both saw null from each creating a manager.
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
            // The flag is raised before the injector call, so any later inject() call returns at
            // once. The unchecked cast relies on this object really being a
            // TransactionMatchActivity.
            injected = true;
            ((TransactionMatchActivity_GeneratedInjector) generatedComponent()).injectTransactionMatchActivity(UnsafeCasts.<TransactionMatchActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
