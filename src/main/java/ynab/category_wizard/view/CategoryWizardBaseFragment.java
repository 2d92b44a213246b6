/*
 * Abstract Hilt base fragment that wraps its Context and injects CategoryWizardFragment through a
 * lazily built FragmentComponentManager. Both onAttach overloads create the wrapper and call
 * inject, and the injected flag turns the second call into a no-op. getContext hands out the
 * wrapper rather than the raw context, and onGetLayoutInflater clones the inflater over a wrapper
 * too. generatedComponent and componentManager share one manager, built at most once under
 * componentLock.
 */
package ynab.category_wizard.view;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.fragment.TitledFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base class that injects {@link CategoryWizardFragment}.
 */
public abstract class CategoryWizardBaseFragment extends TitledFragment
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    /**
     * Read once, from the first context seen, when the wrapper is created; true lets getContext
     * return the wrapper even when the raw context is null.
     */
    private boolean disableGetContextFix;
    /**
     * Manages the component lifecycle
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void ensureContextWrapper() {
        // The null check fixes the wrapper, and the flag read with it, after the first attach;
        // later calls reuse both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * Returns the lazily created {@link FragmentComponentManager}.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CategoryWizardFragmentInjector) generatedComponent()).inject(UnsafeCasts.<CategoryWizardFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no raw context and the flag false, returns null instead of the cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Wraps the context and injects once the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater original = super.onGetLayoutInflater(bundle);
        // Wraps the original inflater itself rather than the fragment's context, then clones the
        // inflater over that wrapper so inflated views receive it.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails with IllegalStateException when an existing wrapper resolves to a different
        // activity, meaning the same instance was attached to a second activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");

        ensureContextWrapper();
        inject();
    }
}
