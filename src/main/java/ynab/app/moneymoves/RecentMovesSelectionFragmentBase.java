/*
 * Hilt base for the recent moves selection fragment. Each onAttach overload makes sure a
 * fragment-scoped ContextWrapper exists and then injects the subclass once through the lazily
 * created component manager, whose component is cast to RecentMovesSelectionFragmentInjector. That
 * same wrapper backs getContext, and layout inflaters are cloned around a fresh wrapper.
 */
package ynab.app.moneymoves;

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

public abstract class RecentMovesSelectionFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  /**
   * Guards injection; it is set before the injector runs, so the injector is reached at most once
   * per instance.
   */
  private boolean injected = false;

  RecentMovesSelectionFragmentBase() {
  }

  RecentMovesSelectionFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public Context getContext() {
    // The flag is only read once the wrapper exists; before that, or whenever it is false, a null
    // host context gives null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both values come from the host context at the first attach and are never recomputed.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
    // Wraps the default factory in Hilt's fragment factory, so ViewModels requested without an
    // explicit factory go through it.
    return DefaultViewModelFactories.getFragmentFactory(this, factory);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException if the cached wrapper points at a different activity than the
    // one now attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection happens here, after the base attach, so injected fields are set before later
    // lifecycle callbacks run.
    ensureContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((RecentMovesSelectionFragmentInjector) generatedComponent()).injectRecentMovesSelectionFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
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
}
