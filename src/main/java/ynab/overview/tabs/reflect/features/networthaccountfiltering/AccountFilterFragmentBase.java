/*
 * Connects an AccountFilterFragment to Hilt by wrapping its host context, holding at most one
 * FragmentComponentManager, and injecting the subclass when it attaches. Both onAttach overloads
 * first build the context wrapper and then call inject. inject casts the object from
 * generatedComponent to AccountFilterFragmentInjector and passes it this fragment. The same
 * wrapper is what getContext hands out, and onGetLayoutInflater clones the inflater into a wrapper
 * of its own. Injection runs at most once per instance, and a repeat attach is only accepted for
 * the same activity.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering;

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

public abstract class AccountFilterFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first initContextWrapper call; after that it is never replaced, so a later
   * attach keeps the first wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Only set when the wrapper is built, so it stays false until then; while false, getContext
   * returns null whenever there is no host context.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so a thread that passes the unlocked null check still sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject, and this flag makes the second call a no-op.
   */
  private boolean injected = false;

  AccountFilterFragmentBase() {
  }

  /**
   * The layout id goes to Fragment, which inflates it as this fragment's view by default.
   */
  AccountFilterFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * a manager.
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
   * The flag is set before the component call, so if injection throws, a later attach will not try
   * again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AccountFilterFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // The fix flag can only be true once the wrapper exists, so that path returns the cached
    // wrapper even while detached.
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
    // With a wrapper already built, its activity must be the one now attaching, because the
    // wrapper and injected fields are never rebuilt.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater it = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater see a context wrapped for this fragment, not
    // the plain inflater context.
    return it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
