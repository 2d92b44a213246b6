/*
 * Gives a fragment Hilt injection and wrapped contexts. On the first attach the host context is
 * wrapped. Then inject() gets the component from the component manager, which is created lazily
 * under a lock, and calls SetGoalAmountFragmentInjector with this fragment. getContext() returns
 * that wrapper, onGetLayoutInflater() clones the inflater into a fresh wrapper, and Hilt's factory
 * wraps the ViewModel factory. None of this state is reset, so a reattach is allowed only to the
 * same activity.
 */
package ynab.overview.tabs.budget.goals.setgoalamount;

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

/**
 * Base of SetGoalAmountFragment. Members are injected once, on the first attach, through the
 * component that generatedComponent() returns.
 */
public abstract class SetGoalAmountFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void setupContextWrapper() {
    // Both the wrapper and the flag come from the first non-null host context; later calls leave
    // them untouched.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component managing injection of members for this Hilt Fragment.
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

  /**
   * Creates the component manager. Subclasses may override this to supply their own.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The next cast requires the component to implement SetGoalAmountFragmentInjector and this
      // to be a SetGoalAmountFragment, or ClassCastException is thrown.
      injected = true;
      ((SetGoalAmountFragmentInjector) generatedComponent()).injectSetGoalAmountFragment((SetGoalAmountFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  SetGoalAmountFragmentBase() {
    super();
  }

  /**
   * Passes the layout id to Fragment, which then inflates it as the default view.
   */
  SetGoalAmountFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // This is null on the first attach; on a later one it must wrap the very activity now passed
    // in, or checkState fails.
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built on the original inflater, not the stored context wrapper, so each call
    // gets a new wrapper.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    setupContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory goes in as the delegate that Hilt's fragment factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component held by the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
