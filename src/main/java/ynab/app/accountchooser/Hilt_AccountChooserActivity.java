package ynab.app.accountchooser;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for AccountChooserActivity. It injects fields once its context becomes available, and it
 * manages saved-state handles.
 */
public abstract class Hilt_AccountChooserActivity extends AppCompatActivity implements
        N5.c_2 { private K5.h_2 savedStateHandleHolder;

    private volatile K5.a_2 componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;
    Hilt_AccountChooserActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Registered in the constructor, so injection happens during super.onCreate, before
        // initializeSavedStateHandles runs.
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void initializeSavedStateHandles() {
        // Runs only when the application is an N5.b_2. Otherwise the holder stays null and
        // onDestroy skips it.
        if (getApplication() instanceof N5.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final K5.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so at most one manager is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected K5.a_2 createComponentManager() {
        return new K5.a_2(this);
    }

    protected void inject() {
        // The flag is set first, so a repeated context callback never injects a second time.
        if (!injected) {
            injected = true;
            ((AccountChooserActivityInjector) q()).inject((AccountChooserActivity) N5.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J5.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not set the holder up, for example under a non-N5.b_2
        // application.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

}
