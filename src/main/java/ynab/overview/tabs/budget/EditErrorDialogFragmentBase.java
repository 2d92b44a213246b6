package ynab.overview.tabs.budget;

import K5.g_2;

import N5.d_2;
import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class EditErrorDialogFragmentBase extends androidx.fragment.app.k_2 implements N5.c_2 {
	private ContextWrapper componentContext;
	private volatile g_2 componentManager;
	private final Object componentLock = new Object();
	private boolean contextNeedsFallback;
	private boolean injected = false;

	EditErrorDialogFragmentBase() {}

	@Override
	public Context getContext() {
		// No host and the flag unset gives null. A true flag implies a wrapper already exists, and
		// that wrapper is returned.
		if (super.getContext() == null && !contextNeedsFallback) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
	}

	// Wraps the host context once; the flag decides whether getContext() may answer without a host.
	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = g_2.b(super.getContext(), this);
			contextNeedsFallback = G5.a_2.a(super.getContext());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNeeded();
	}

	public final g_2 componentManager() {
		if (componentManager == null) {
			// Double-checked: the outer read skips locking once the field is set, and the inner
			// one stops a second creation. Volatile publishes it fully built.
			synchronized (componentLock) {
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

	@Override
	public final Object q() {
		return componentManager().q();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The clone carries the wrapped context, and the host's inflater is left unchanged.
		return inflater.cloneInContext(g_2.c(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// This is marked before injecting so both onAttach overloads inject once. There is no
			// retry if injection throws.
			injected = true;
			((EditErrorDialogInjector) q()).injectEditErrorDialogFragment((EditErrorDialogFragment) e_2.a(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		d_2.d(
				wrapper == null || g_2.d(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
