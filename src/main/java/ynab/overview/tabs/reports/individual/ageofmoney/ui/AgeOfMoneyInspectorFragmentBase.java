/*
 * Prepares AgeOfMoneyInspectorFragment for Hilt injection. Each onAttach overload calls super,
 * builds a context wrapper once, and then injects. Injection casts generatedComponent to
 * AgeOfMoneyInspectorFragmentInjector and passes in this fragment. generatedComponent comes from a
 * single lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out
 * wrapped contexts, and DefaultViewModelFactories supplies the view model factory. A flag limits
 * injection to one run, and a second attach from a different activity is refused.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.ui;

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

public abstract class AgeOfMoneyInspectorFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null before the first attach; the first wrapper built is the one kept.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stays false until the wrapper exists; while false, getContext returns null if there is no host
   * context.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so a reader outside the lock never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents a repeat injection when onAttach runs more than once.
   */
  private boolean injected = false;

  AgeOfMoneyInspectorFragmentBase() {
  }

  /**
   * The layout id is passed to Fragment, which inflates it as the view by default.
   */
  AgeOfMoneyInspectorFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Checked once without the lock and again inside it, so at most one manager is created.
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
   * The flag is set before the component call, so a throwing injection is not attempted again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AgeOfMoneyInspectorFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The flag is true only after the wrapper is built, so a detached fragment can still receive
    // the cached wrapper.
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
    // Accepts the attach when no wrapper exists yet or when the wrapper's activity is the
    // attaching one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater it = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone resolve their context through a wrapper tied to this
    // fragment.
    return it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
