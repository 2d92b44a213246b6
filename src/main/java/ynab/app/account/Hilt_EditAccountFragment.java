/*
 * Base for EditAccountFragment that wraps the host context and injects the fragment's fields once,
 * at attach time. Both onAttach overloads call initializeContext before inject, so the wrapper and
 * the getContext flag are set before the component fills the fields. componentManager is built
 * lazily under componentLock and is shared by inject and generatedComponent. getContext, the
 * layout inflater and the default ViewModel factory are each replaced by versions built through
 * Hilt's managers.
 */
package ynab.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_EditAccountFragment extends Fragment implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;


    /**
     * Read once, when the wrapper is built; while false, getContext returns null whenever the
     * plain fragment context is null.
     */
    private boolean disableGetContextFix;
    /**
     * volatile so that the unlocked null check in componentManager sees a manager fully published
     * by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes inject a no-op after its first run, even though both onAttach overloads call it.
     */
    private boolean injected = false;

    Hilt_EditAccountFragment() {
    }

    /**
     * Fragment keeps this layout resource and inflates it as the view by default.
     */
    Hilt_EditAccountFragment(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on a first attach, when no wrapper exists yet, or on a re-attach to the same
        // activity; any other activity fails here, because the cached wrapper would still point at
        // the old one.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    private void initializeContext() {
        // Only the first call builds the wrapper; later attaches and getContext calls reuse it.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
            // Set before the component call, so a nested or repeated inject during injection does
            // nothing.
            injected = true;
            ((EditAccountFragmentInjector) generatedComponent()).inject((EditAccountFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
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
        // Inflated views get the context from FragmentComponentManager.createContextWrapper instead
        // of the inflater's own.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
