/*
 * Gives a fragment its dependency-injection context and fills its fields once it is attached. On
 * attach, ensureComponentContext wraps the host context and injectIfNeeded takes the component
 * from the lazily built manager. It casts that component to LoanAccountDetailsInjector and passes
 * this object in as a LoanAccountDetailsFragment. getContext, the layout inflater and the default
 * view-model factory then hand out versions tied to that component instead of the plain Fragment
 * ones.
 */
package ynab.overview.tabs.accounts.loan;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class LoanAccountDetailsFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean disableGetContextFix;
	private boolean injected = false;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	LoanAccountDetailsFragmentBase() {}

	@Override
	public Context getContext() {
		// The flag starts false, so before the first attach a missing host gives null. If the flag
		// read true when the wrapper was built, the old wrapper is returned even after the host is
		// gone.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	// Wraps the host context once; the flag decides whether getContext() may answer without a host.
	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNeeded();
	}

	/**
	 * Double-checked locking on a volatile field means the manager is built at most once per
	 * instance, even when several threads ask at the same time.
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

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// The flag is set before the call. A cast or injection that throws is not retried on a
			// later attach, and the second attach callback of the same attach skips injection.
			injected = true;
			((LoanAccountDetailsInjector) generatedComponent()).injectLoanAccountDetailsFragment((LoanAccountDetailsFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Fragment's Context overload of onAttach calls this one when the host is an activity, so
		// both run for one attach. The null check in ensureComponentContext and the injected flag
		// keep that to one wrapper and one injection.
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
