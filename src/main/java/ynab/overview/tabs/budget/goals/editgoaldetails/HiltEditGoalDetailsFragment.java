package ynab.overview.tabs.budget.goals.editgoaldetails;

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

public abstract class HiltEditGoalDetailsFragment extends Fragment implements c_2 {

	private volatile g_2 componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;
	private ContextWrapper componentContext;
	private boolean hasSuperContext;

	HiltEditGoalDetailsFragment() {}

	HiltEditGoalDetailsFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	private void initializeContext() {
		// Only the first call wraps the context. Later attaches keep that wrapper and the first
		// hasSuperContext value.
		if (componentContext == null) {
			componentContext = g_2.b(super.getContext(), this);
			hasSuperContext = G5.a_2.a(super.getContext());
		}
	}

	public final g_2 getComponentManager() {
		// Double-checked locking on the volatile field means createComponentManager runs at most
		// once, even with concurrent callers.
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

	// Members are injected only once per instance.
	protected void inject() {
		if (!injected) {
			// The flag is set before injecting, so a reentrant call skips injection and a failed
			// injection is not retried.
			injected = true;
			((EditGoalDetailsInjector) q()).inject(
					e_2.a(this));
		}
	}

	@Override
	public Context getContext() {
		// This is null before the first attach. Once hasSuperContext is true, the first wrapper is
		// still returned after detach.
		if (super.getContext() == null && !hasSuperContext) {
			return null;
		}
		initializeContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return J5.a_2.b(
				this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeContext();
		inject();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The check passes on the first attach because componentContext is still null. Later
		// attaches must resolve to the same activity.
		d_2.d(
				componentContext == null
						|| g_2.d(componentContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		initializeContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		return result.cloneInContext(g_2.c(result, this));
	}

	@Override
	public final Object q() {
		return getComponentManager().q();
	}
}
