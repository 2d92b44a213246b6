package ynab.app.application;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Same attach-time wrapping and one-time injection, for Lifeboat.ModalFragment on
 * androidx.fragment.app.k_2.
 */
public abstract class Hilt_BaseFragment extends androidx.fragment.app.k_2 implements N5.c_2 {
    private ContextWrapper contextWrapper;


    private boolean contextRequiresWrapper;
    private volatile K5.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach, or when the wrapper leads back to this activity.
        N5.d_2.d(wrapper == null || K5.g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * Sets the wrapper and the flag once. They are never reset on detach.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = K5.g_2.b(super.getContext(), this);
            contextRequiresWrapper = G5.a_2.a(super.getContext());
        }
    }

    public final K5.g_2 getComponentManager() {
        // Volatile double-checked locking ensures a single manager even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected K5.g_2 createComponentManager() {
        return new K5.g_2(this);
    }

    protected void inject() {
        // The flag is set before injecting, which stops double injection from the two onAttach
        // overloads.
        if (!injected) {
            injected = true;
            ((BaseFragmentInjector) q()).inject((Lifeboat.ModalFragment) N5.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, when no wrapper can exist yet.
        if (super.getContext() == null && !contextRequiresWrapper) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment use the context from K5.g_2.c.
        return inflater.cloneInContext(K5.g_2.c(inflater, this));
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

}
