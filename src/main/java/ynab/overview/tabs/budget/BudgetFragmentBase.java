package ynab.overview.tabs.budget;

import K5.g_2;

import N5.d_2;
import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BudgetFragmentBase extends Fragment implements N5.c_2 {
	private ContextWrapper componentContext;
	private volatile g_2 componentManager;
	private final Object componentLock = new Object();
	private boolean contextNeedsFallback;
	private boolean injected = false;

	BudgetFragmentBase() {}

	BudgetFragmentBase(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public Context getContext() {
		// Null only while there is no host and no wrapper. The flag is set together with
		// componentContext, so once it is true the existing wrapper is returned after detach too.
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
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Overridable. componentManager() calls it at most once per instance, under the lock.
	 */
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
		return inflater.cloneInContext(g_2.c(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// This is set before the call so both onAttach overloads inject once. A throwing
			// injection stays marked as done.
			injected = true;
			((BudgetFragmentInjector) q()).injectBudgetFragment((BudgetFragment) e_2.a(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is read before ensureComponentContext fills it. Null marks the first attach;
		// otherwise K5.g_2.d of it must be this same activity object.
		ContextWrapper wrapper = componentContext;
		d_2.d(
				wrapper == null || g_2.d(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
