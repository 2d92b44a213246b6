package ynab.app.category;

import K5.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltCategoryDeleteActivity extends AppCompatActivity implements N5.c_2 {
    private h_2 savedStateHandleHolder;
    private volatile K5.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltCategoryDeleteActivity() {
        super();
        registerInjectListener();
    }

    /**
     * The context-available callback fires inside super.onCreate, so injection finishes before
     * initSavedStateHandles runs.
     */
    private void registerInjectListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    /**
     * Only when the application implements N5.b_2; otherwise the holder stays null.
     */
    private void initSavedStateHandles() {
        if (getApplication() instanceof N5.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Volatile field plus lock makes the manager be created at most once.
     */
    public final K5.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    /**
     * The flag is set before injecting, so repeated or reentrant calls inject once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CategoryDeleteActivityInjector) q()).inject((CategoryDeleteActivity) N5.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J5.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        // The null check covers applications that do not implement N5.b_2.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }
}
