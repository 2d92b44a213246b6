/*
 * Base for AccountSummaryFragment that swaps in a Hilt context wrapper and injects the fragment's
 * dependencies on attach. Both attach paths run initializeContext and then inject, so the wrapper
 * exists before injection. A FragmentComponentManager, created lazily and locked on componentLock,
 * supplies the component for both inject and generatedComponent. getContext, onGetLayoutInflater
 * and getDefaultViewModelProviderFactory each return versions built on that wrapper or on Hilt's
 * fragment factory.
 */
package ynab.app.accountsummary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_AccountSummaryFragment extends Fragment implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;


    /**
     * Taken from FragmentGetContextFix when the wrapper is created; false makes getContext return
     * null once the fragment's own context is gone.
     */
    private boolean disableGetContextFix;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps injection to a single run per instance across repeated attaches.
     */
    private boolean injected = false;

    Hilt_AccountSummaryFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A stored wrapper must belong to the same activity; re-attaching to another activity
        // fails, since the wrapper would otherwise keep the old one.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked creation: one manager per fragment, and no locking once it exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set first, so the flag stays true even if the injection call below throws.
            injected = true;
            ((AccountSummaryFragmentInjector) generatedComponent()).inject((AccountSummaryFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A false flag with no underlying context yields null; otherwise the wrapper is built if
        // needed and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Inflation for this fragment uses the context from
        // FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
