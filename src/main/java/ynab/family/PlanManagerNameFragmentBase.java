/*
 * Gives its subclass injection by Hilt. The host context is wrapped at attach, and injectFragment
 * then fetches the component from a lazily built FragmentComponentManager, casts it to
 * PlanManagerNameFragmentInjector and injects the fragment a single time. getContext and the
 * layout inflater are backed by wrapped contexts.
 */
package ynab.family;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.fragment.TitledFragment;

public abstract class PlanManagerNameFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    /**
     * componentManager() reads this field without the lock, so it is volatile to make the finished
     * manager visible to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock;

    private boolean injected;

    /**
     * Does nothing after the first call. The component must implement
     * PlanManagerNameFragmentInjector and this must be a PlanManagerNameFragment, or a
     * ClassCastException follows.
     */
    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((PlanManagerNameFragmentInjector) generatedComponent()).injectPlanManagerNameFragment((PlanManagerNameFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Called from onAttach and getContext; the wrapper is built from the first non-null host
     * context and then kept.
     */
    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // disableGetContextFix is only ever set here, together with the wrapper.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns null before any attach, because the flag starts false, and the cached wrapper
     * afterwards.
     */
    @Override
    public Context getContext() {
        // With no host context, null is returned unless disableGetContextFix was set when the wrapper was
        // built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Hands the superclass factory to DefaultViewModelFactories, which uses it for view models
     * that Hilt does not supply.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * These two calls cover an attach without an activity host, where androidx does not invoke
     * onAttach(Activity).
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public PlanManagerNameFragmentBase() {
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the wrapper from an earlier attach resolves to a
        // different activity than the one now passed.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
