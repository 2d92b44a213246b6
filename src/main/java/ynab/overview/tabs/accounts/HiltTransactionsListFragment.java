/*
 * Wires Hilt injection into TransactionsListFragment. Each onAttach overload first builds a
 * context wrapper through inject. It then calls injectIfNeeded, which injects the members once by
 * casting the fragment component to TransactionsListFragmentInjector. getContext returns the
 * wrapper, and onGetLayoutInflater clones the inflater around a wrapped context, so lookups and
 * views reach the fragment component. The component manager is created lazily under a lock, and
 * the second constructor passes a layout id to Fragment.
 */
package ynab.overview.tabs.accounts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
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

public abstract class HiltTransactionsListFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Built once from the first host context and reused; getContext returns it instead of the raw
   * context.
   */
  private ContextWrapper contextWrapper;

  /**
   * When true, getContext keeps returning the wrapper after detach instead of null.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void inject() {
    // Only the first call does any work, so the wrapper and the flag keep the values from the
    // first attach.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Set before injecting, so repeated attaches do not inject the members a second time.
   */
  private boolean injected = false;

  HiltTransactionsListFragment() {
  }

  /**
   * Double-checked locking: only the first caller creates the manager, under componentLock.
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
   * Creates the component manager. This method can be overridden to change the behavior of the component
   * manager.
   */
  protected FragmentComponentManager createComponentManager() {
    // Runs at most once per fragment, inside componentManager's locked block.
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag comes first, so a reentrant call during injection returns at once.
      injected = true;
      ((TransactionsListFragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null, so a false flag returns null here, while
    // a true flag falls through and returns the wrapper from the attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    inject();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created before member injection, so getContext already returns it while
    // injection runs.
    inject();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapped around this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  HiltTransactionsListFragment(int contentLayoutId) {
    // Passes the layout id to Fragment; injection still waits for onAttach.
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes while the wrapper is null; a later attach to a different activity
    // throws IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
    injectIfNeeded();
  }
}
