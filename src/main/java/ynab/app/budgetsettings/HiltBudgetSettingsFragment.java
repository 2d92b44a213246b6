package ynab.app.budgetsettings;

import K5.g_2;

import N5.c_2;
import N5.d_2;
import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBudgetSettingsFragment extends Fragment implements c_2 {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Runs once: later calls, even after another attach, keep the first wrapper and flag.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = G5.a_2.a(super.getContext());
        }
    }

    /**
     * The field is volatile so the unlocked first read sees a fully built manager; the lock makes
     * creation happen at most once.
     */
    public final g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * The flag is set before injecting, so a reentrant call cannot inject twice; it is never
     * reset, so reattaching does not inject again.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((BudgetSettingsFragmentInjector) q()).inject((BudgetSettingsFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, null is returned unless the fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        // super.onAttach runs first so super.getContext() is set before it is wrapped.
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that is attached again must belong to the same activity
        d_2.d(
                componentContext == null
                        || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone bound to another context; the default inflater is left unchanged.
        return defaultInflater.cloneInContext(g_2.c(defaultInflater, this));
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

    /**
     * Package-private constructors, so only classes in this package can extend it.
     */
    HiltBudgetSettingsFragment() {
        super();
    }

    HiltBudgetSettingsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
