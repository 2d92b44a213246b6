/*
 * Connects the fragment to Hilt. Whichever onAttach overload runs wraps the host context once,
 * then has the lazily created fragment component inject the subclass once. getContext and the
 * layout inflater hand out Hilt-wrapped contexts, and view models default to Hilt's fragment
 * factory layered over the superclass one. The component manager is built under double-checked
 * locking on componentLock, while contextWrapper and injected are set once and never reset.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.fragment.TitledFragment;

/**
 * Hilt base for SelectPrinoNorFragment. The unchecked cast in injectIfNeeded requires that
 * this be that subclass.
 */
public abstract class SelectPrinoNorFragmentBase extends TitledFragment
        implements GeneratedComponentManager<Object> {

  /**
   * Built on the first initializeContext call and never cleared, so later attaches keep the first
   * wrapper.
   */
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully published reference.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so an exception thrown during injection is not retried by a later
   * attach.
   */
  private boolean injected = false;

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The component managing Hilt-related resources in the fragment
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so that two threads which both saw null create only one
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager that manages Hilt-related resources in the fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SelectPrinoNorInjector) generatedComponent()).inject((SelectPrinoNorFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a base context, return null unless disableGetContextFix is set.
    if (super.getContext() == null && !disableGetContextFix) {
      // Before the first attach disableGetContextFix is still false, so a null base context yields
      // null here.
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so that super.getContext already returns the host context being
    // wrapped.
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a Hilt-wrapped context, so views inflated through it see that
    // wrapper.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // A null wrapper means this is the first attach; afterwards the wrapped context must lead to
    // the same Activity or checkState throws.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
