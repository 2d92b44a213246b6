package ynab.app.accountsummary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for AccountSummaryFragment. It wraps the context on attach and injects its fields a single
 * time.
 */
public abstract class Hilt_AccountSummaryFragment extends Fragment implements
        N5.c_2 {
    private ContextWrapper contextWrapper;


    private boolean contextRequiresWrapper;
    private volatile K5.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_AccountSummaryFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Holds only on first attach, or when the stored wrapper leads back to the same activity.
        N5.d_2.d(wrapper == null || K5.g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The first call fixes both the wrapper and the flag. Later attaches reuse them.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = K5.g_2.b(super.getContext(), this);
            contextRequiresWrapper = G5.a_2.a(super.getContext());
        }
    }

    public final K5.g_2 getComponentManager() {
        // Double-checked locking, with a volatile field, creates the manager at most once.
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
        // The flag flips before injecting, so neither a re-entrant call nor a repeated call
        // injects twice.
        if (!injected) {
            injected = true;
            ((AccountSummaryFragmentInjector) q()).inject((AccountSummaryFragment) N5.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before any attach this gives null rather than a wrapper around a null context.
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

    /**
     * Fields are injected when either onAttach overload runs first. The other overload then does
     * nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation for this fragment uses the context from K5.g_2.c.
        return inflater.cloneInContext(K5.g_2.c(inflater, this));
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

}
