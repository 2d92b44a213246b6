/*
 * Gives SpendingBreakdownDetailsFragment Hilt injection on top of TitledFragment. On attach it
 * creates a context wrapper once, then calls inject. inject casts generatedComponent to
 * SpendingBreakdownDetailsFragmentInjector and injects this instance. The FragmentComponentManager
 * behind generatedComponent is built lazily under a lock and reused. Callers of getContext and
 * views from onGetLayoutInflater receive wrapped contexts, and view model creation goes through
 * DefaultViewModelFactories. Injection is guarded to run once, and attaching to another activity
 * after the first is rejected.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown;

import ui.fragment.TitledFragment;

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

import androidx.lifecycle.ViewModelProvider;

public abstract class SpendingBreakdownDetailsFragmentBase extends TitledFragment implements GeneratedComponentManager<Object> {
  /**
   * Created from the first host context and kept for the instance's lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * False until the wrapper is built; while false, getContext yields null without a host context.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so the fast path in getComponentManager reads a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Only the first caller through the lock creates the manager; later callers skip the lock
   * entirely.
   */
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
   * The flag flips before injection, so a second onAttach does not inject again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SpendingBreakdownDetailsFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A true fix flag implies the wrapper was built, so this path returns the stored wrapper even
    // when detached.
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
    // Calling super first makes the host context available to initContextWrapper below.
    super.onAttach(activity);
    // Requires either no wrapper yet or a wrapper whose activity is the one attaching now.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater it = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a fragment-specific wrapper so inflated views resolve against this
    // fragment.
    return it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
