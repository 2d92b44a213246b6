package ynab.overview.tabs.accounts.loan;

import N5.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class LoanOverviewFragmentBase extends Fragment implements N5.c_2 {
	private ContextWrapper componentContext;
	private volatile K5.g_2 componentManager;
	private final Object componentLock = new Object();
	private boolean contextNeedsFallback;
	private boolean injected = false;

	LoanOverviewFragmentBase() {}

	@Override
	public Context getContext() {
		// With no host and the flag unset, null is returned as for a plain fragment. The flag is
		// only set alongside componentContext, so true implies a wrapper exists.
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
			// This is set first, so the second onAttach overload or a re-entrant call does not
			// inject twice. A throwing injection is not retried.
			injected = true;
			((LoanOverviewInjector) q()).injectLoanOverviewFragment((LoanOverviewFragment) N5.e_2.a(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is read before ensureComponentContext makes it non-null. Null means first attach;
		// otherwise K5.g_2.d of it must be this same activity object.
		ContextWrapper wrapper = componentContext;
		d_2.d(
				wrapper == null || K5.g_2.d(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		ensureComponentContext();
		injectIfNeeded();
	}
}
