package ynab.family;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.a0_2;
import ui.fragment.TitledFragment;

/**
 * Injection runs once per instance, from whichever onAttach overload comes first, and the context
 * wrapper is built once and then reused.
 */
public abstract class PendingInviteDetailsFragmentBase extends TitledFragment implements N5.c_2 {
    private ContextWrapper contextWrapper;
    private boolean contextFlag;
    private volatile K5.g_2 componentManager;
    private final Object lock;

    private boolean injected;

    protected void injectFragment() {
        if (!this.injected) {
            // The flag is set before the call, so a second onAttach never injects this fragment
            // twice.
            this.injected = true;
            ((PendingInviteDetailsFragmentInjector) q()).injectPendingInviteDetailsFragment((PendingInviteDetailsFragment) N5.e_2.a(this));
        }
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = K5.g_2.b(super.getContext(), this);
            // contextFlag is only ever set here, together with the wrapper.
            this.contextFlag = G5.a_2.a(super.getContext());
        }
    }

    public final K5.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                // Rechecked under the lock. The volatile field then yields one component manager
                // per fragment.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected K5.g_2 createComponentManager() {
        return new K5.g_2(this);
    }

    @Override
    public Context getContext() {
        // With no host context, null is returned unless contextFlag was set when the wrapper was
        // built.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public a0_2.c_2 getDefaultViewModelProviderFactory() {
        return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(K5.g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public final Object q() {
        return getComponentManager().q();
    }

    public PendingInviteDetailsFragmentBase() {
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // This runs before initContextWrapper, so it compares against a wrapper left from an
        // earlier attach. A first attach passes because there is no wrapper yet.
        N5.d_2.d(contextWrapper == null || K5.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
