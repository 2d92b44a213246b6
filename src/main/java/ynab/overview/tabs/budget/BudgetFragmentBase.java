/*
 * Makes a fragment injectable. On attach it wraps the host context once, then casts the component
 * from its lazily built manager to BudgetFragmentInjector and injects this object as a
 * BudgetFragment. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory all
 * return versions tied to that component. A later attach must use the same activity, or checkState
 * throws.
 */
package ynab.overview.tabs.budget;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BudgetFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean disableGetContextFix;
	private boolean injected = false;

	/**
	 * Package-private constructors limit subclasses to this package; the int one passes a content
	 * layout id to Fragment.
	 */
	BudgetFragmentBase() {}

	BudgetFragmentBase(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public Context getContext() {
		// Returns null only when there is no host and the flag is false. The flag can be true only
		// once a wrapper exists, so with no host and the flag true the stored wrapper is returned.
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
	 * Double-checked locking on the volatile field builds exactly one manager per instance, even
	 * if threads race on the first call.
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
		// Clones the inflater with a context wrapped for this fragment, so views inflated through
		// it get that context instead of only the host's.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// Set before injecting, so a throwing cast is not retried, and whichever attach
			// callback runs second finds it already true.
			injected = true;
			((BudgetFragmentInjector) generatedComponent()).injectBudgetFragment((BudgetFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is read before ensureComponentContext fills it. Null marks the first attach;
		// otherwise FragmentComponentManager.d of it must be this same activity object.
		ContextWrapper wrapper = componentContext;
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
