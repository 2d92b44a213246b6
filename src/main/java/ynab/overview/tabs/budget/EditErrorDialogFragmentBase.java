/*
 * Makes a dialog fragment injectable. On attach it wraps the host context once, then casts the
 * component from its lazily built manager to EditErrorDialogInjector and injects this object as an
 * EditErrorDialogFragment. The context, the inflater and the default view-model factory it returns
 * are tied to that component. Reattaching is allowed only to the same activity object.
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

import androidx.lifecycle.ViewModelProvider;

public abstract class EditErrorDialogFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean disableGetContextFix;
	private boolean injected = false;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	EditErrorDialogFragmentBase() {}

	@Override
	public Context getContext() {
		// Before the first attach the flag is false, so a missing host gives null. Once the flag
		// has read true, the stored wrapper is returned even with no host.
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
	 * The volatile field and the locked recheck make concurrent first calls share a single
	 * manager.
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
		// The cloned inflater carries a context wrapped for this dialog, so views inflated through
		// it get that context rather than only the host's.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// Marked before the cast, so a ClassCastException from a mismatched component is not
			// retried on later attaches.
			injected = true;
			((EditErrorDialogInjector) generatedComponent()).injectEditErrorDialogFragment((EditErrorDialogFragment) UnsafeCasts.unsafeCast(this));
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
