/*
 * Base bottom sheet that gives its subclass Hilt field injection and a context bound to its
 * component. On attach, initializeContext wraps the host context once, then inject() casts
 * generatedComponent() to AutoAssignBottomSheetInjector to fill the subclass; guards make later
 * attaches repeat neither step. getContext and onGetLayoutInflater hand out wrapped contexts, and
 * the component manager is built lazily on first use.
 */
package ynab.overview.tabs.budget.bottomsheets;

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltAutoAssignBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {

	/**
	 * Volatile so the unlocked null check in componentManager() sees a fully built manager; it is
	 * written only inside the lock.
	 */
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;
	private ContextWrapper componentContext;
	private boolean disableGetContextFix;

	HiltAutoAssignBottomSheet() {}

	HiltAutoAssignBottomSheet(int contentLayoutId) {
		super(contentLayoutId);
	}

	private void initializeContext() {
		// Only the first call wraps the context. Later attaches keep that wrapper and the first
		// disableGetContextFix value.
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the manager is set, and the
	 * inner one keeps two racing first calls from building two managers.
	 */
	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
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

	// Members are injected only once per instance.
	protected void inject() {
		if (!injected) {
			// Set before the injector call, so a reentrant call returns at once and a call that
			// throws is not retried.
			injected = true;
			((AutoAssignBottomSheetInjector) generatedComponent()).inject(
					UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// This is null before the first attach. Once disableGetContextFix is true, the first wrapper is
		// still returned after detach.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(
				this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		// The superclass attach runs first so super.getContext() is non-null when
		// initializeContext builds the wrapper.
		super.onAttach(context);
		initializeContext();
		inject();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A repeat attach must reach the same activity that sits behind the existing wrapper;
		// otherwise checkState throws with the message below.
		Preconditions.checkState(
				componentContext == null
						|| FragmentComponentManager.findActivity(componentContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not"
						+ " be retained.");
		initializeContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		// Each call builds a fresh wrapper around the inflater instead of reusing
		// componentContext, so inflated views resolve this fragment's component.
		return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
}
