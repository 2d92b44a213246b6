/*
 * Base dialog fragment that has Hilt inject its subclass once the fragment is attached. Both
 * onAttach overloads let the superclass attach first. They then wrap the host context in a
 * component-aware wrapper and run a one-time injection through the lazily built component manager.
 * getContext and the layout inflater hand out wrappers instead of the plain host context, so
 * lookups made through them reach this fragment's component. The wrapper, the get-context flag and
 * the injected flag are set on the first attach and then kept.
 */
package ynab.app.budgetsettings;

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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBudgetSettingsFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Runs its body only once. Later calls keep the first wrapper and the flag read from the first
     * attached context.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the manager
     * exists, and the inner check stops two threads from each creating one.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject runs, so whichever onAttach overload runs second does
            // not inject again.
            injected = true;
            ((BudgetSettingsFragmentInjector) generatedComponent()).inject((BudgetSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, null is returned unless the fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            // Before the first attach, disableGetContextFix is still false, so this returns null.
            // After the first attach with the fix disabled, a detached fragment still gets the
            // cached wrapper.
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs first so that super.getContext() is set before initializeContext
        // reads it.
        super.onAttach(activity);
        // A fragment that is attached again must belong to the same activity
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gives views inflated for this fragment a context wrapped around the fragment
        // itself.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Package-private constructors, so only subclasses in this package can extend the class.
     */
    HiltBudgetSettingsFragment() {
        super();
    }

    HiltBudgetSettingsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
