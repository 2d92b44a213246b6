package ynab.overview.tabs.accounts.loan;

import N5.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class LoanAccountDetailsFragmentBase extends Fragment implements N5.c_2 {
	private ContextWrapper componentContext;
	private volatile K5.g_2 componentManager;
	private final Object componentLock = new Object();
	private boolean contextNeedsFallback;
	private boolean injected = false;

	LoanAccountDetailsFragmentBase() {}

	@Override
	public Context getContext() {
		// With no host and the flag still false, null is returned. The flag is only set together
		// with componentContext, so once it is true the stored wrapper is returned even without a
		// host.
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
			componentContext = K5.g_2.b(super.getContext(), this);
			contextNeedsFallback = G5.a_2.a(super.getContext());
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNeeded();
	}

	public final K5.g_2 componentManager() {
		// Double-checked locking. The volatile field keeps other threads from seeing a partly
		// built manager, and the lock makes creation happen once.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected K5.g_2 createComponentManager() {
		return new K5.g_2(this);
	}

	@Override
	public final Object q() {
		return componentManager().q();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(K5.g_2.c(inflater, this));
	}

	protected void injectIfNeeded() {
		if (!injected) {
			// This is set before injecting, so the two onAttach overloads and any re-entrant call
			// inject only once. If injection throws, it is not retried.
			injected = true;
			((LoanAccountDetailsInjector) q()).injectLoanAccountDetailsFragment((LoanAccountDetailsFragment) N5.e_2.a(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		d_2.d(
				wrapper == null || K5.g_2.d(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
