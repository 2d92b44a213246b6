/*
 * Hilt base for the budget picker fragment: it wraps the host context so that lookups resolve
 * through a fragment component, builds the component manager lazily, and injects once on attach.
 * Both onAttach overloads set up the wrapped context and then call injectOnce. The Activity
 * overload first checks that any re-attach is to the activity the wrapper was built from.
 * getContext and the layout inflater both hand out component-aware wrappers instead of the raw
 * host context.
 */
package ynab.app.budgetpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.fragment.TitledFragment;

public abstract class BudgetPickerFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {

    // Lazily initialized; guarded by [componentLock].
    private volatile FragmentComponentManager fragmentComponentManager;

    private final Object componentLock = new Object();

    /**
     * Built once, from the first host context, and then reused; a re-attach to a different
     * activity is rejected in onAttach(Activity) rather than rebuilding it.
     */
    private ContextWrapper componentContext;

    /**
     * Read from the host context at the same moment componentContext is built, so it reflects the
     * first attachment only.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    private final void initComponentContext() {
        // Only the first call builds the wrapper and reads the fix flag; later calls keep both
        // unchanged.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Same double-checked locking as the activity base: a volatile read first, then a second
        // check under the lock so only one manager is created.
        if (fragmentComponentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set first, so injection is attempted once even though both onAttach
            // overloads call this.
            injected = true;
            ((BudgetPickerFragmentInjector) generatedComponent()).inject((BudgetPickerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Detached fragments report no context unless the context fix is on.
    @java.lang.Override()
    public Context getContext() {
        // While detached (super context null) with the fix enabled, null is returned; with the fix
        // disabled, it falls through and returns the existing wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @java.lang.Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @java.lang.Override()
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @java.lang.Override()
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper so views inflated for this fragment can
        // reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @SuppressWarnings(value = {"deprecation"})
    @java.lang.Override()
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A second attach must target the activity the wrapper was built from; any other activity
        // makes checkState throw IllegalStateException before injection.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
