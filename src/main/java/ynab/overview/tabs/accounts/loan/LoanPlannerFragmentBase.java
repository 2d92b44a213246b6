/*
 * Makes a fragment injectable through a wrapped context and a component manager built once. The
 * two attach callbacks share the same wrapper field and injected flag. The first attach wraps the
 * host context, then casts the component to LoanPlannerInjector and injects this object as a
 * LoanPlannerFragment. An extra constructor passes a content layout id on to Fragment.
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

public abstract class LoanPlannerFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean disableGetContextFix;
	private boolean injected = false;

	/**
	 * Both constructors are package-private, so only classes in this package can extend it.
	 */
	LoanPlannerFragmentBase() {}

	LoanPlannerFragmentBase(int contentLayoutId) {
		// Fragment keeps this layout id and inflates it as the default view.
		super(contentLayoutId);
	}

	@Override
	public Context getContext() {
		// Example: before any attach, super.getContext() is null and the flag is false, so the
		// result is null. After an attach where the flag read true, a detached fragment still
		// returns its stored wrapper.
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
	 * A volatile field with a locked second check means one manager per instance, even under
	 * concurrent first calls.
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
		// The clone carries a context wrapped for this fragment, so views inflated here get that
		// context rather than only the host's.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// The flag is set before the cast and call. If either throws, no later attach injects
			// again, and a second callback in the same attach does nothing.
			injected = true;
			((LoanPlannerInjector) generatedComponent()).injectLoanPlannerFragment((LoanPlannerFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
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
