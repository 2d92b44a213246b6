/*
 * Attaches SpendingBreakdownFilteringFragment to Hilt. On attach it builds a wrapper around the
 * host context, then injects the fragment through generatedComponent cast to
 * SpendingBreakdownFilteringFragmentInjector. That component is owned by a
 * FragmentComponentManager created lazily and then reused. getContext returns the wrapper, or null
 * while detached, and onGetLayoutInflater clones the inflater into a fresh wrapper. Injection
 * happens once per instance, and re-attaching to a different activity fails a state check.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class SpendingBreakdownFilteringFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set on first attach and never rebuilt afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read alongside the wrapper; false until then, which makes getContext return null when the host
   * context is missing.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile, paired with componentLock, so the unlocked check in getComponentManager sees a
   * complete object.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads so only the first attach injects.
   */
  private boolean injected = false;

  SpendingBreakdownFilteringFragmentBase() {
  }

  /**
   * Fragment inflates this layout id as the fragment's view by default.
   */
  SpendingBreakdownFilteringFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Must run after super.onAttach, because both the wrapper and the flag read super.getContext().
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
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

  /**
   * Setting the flag first means an exception during injection is not retried on the next attach.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SpendingBreakdownFilteringFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // If the fix is disabled the wrapper was already built, so a detached fragment still returns
    // it.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach passes because the wrapper is null; a later one must come from the wrapper's
    // own activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater it = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped for this fragment instead of the superclass inflater's
    // context.
    return it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
