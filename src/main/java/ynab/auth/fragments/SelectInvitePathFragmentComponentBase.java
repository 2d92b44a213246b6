/*
 * Base class for SelectInvitePathFragment that ties it to a Hilt component: the component manager
 * is created lazily, the host context is wrapped on first attach, and the fragment is injected one
 * time through SelectInvitePathFragmentInjector. Attach runs super, then injectIfNecessary, then
 * inject, and the layout inflater and view-model factory resolve through the same component.
 */
package ynab.auth.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import ui.fragment.TitledFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class SelectInvitePathFragmentComponentBase extends TitledFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach, then kept for later attaches and returned by getContext.
   */
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile so threads reading the manager outside componentLock see it fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set true before the injector call, so a repeat attach skips injection and an injection that
   * throws is not retried.
   */
  private boolean injected = false;

  private void injectIfNecessary() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The outer null test skips the lock after creation; the inner one stops two threads from both
   * creating a manager.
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
   * Creates the component manager. This method can be overridden to change the behavior of the
   * component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment through the generated component.
   *
   * <p>This method has no effect if it has already been called.
   */
  protected void inject() {
    // The generated component must implement SelectInvitePathFragmentInjector, or the cast throws
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((SelectInvitePathFragmentInjector) generatedComponent()).injectSelectInvitePathFragment(
          UnsafeCasts.<SelectInvitePathFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null unless disableGetContextFix was read as true, which returns
    // the wrapper from the earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    injectIfNecessary();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Mirrors the Activity overload; the injected flag makes whichever runs second a no-op for
   * injection.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNecessary();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context on each call so inflated views can find the component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if a repeat attach brings an activity different from the one the cached wrapper
    // belongs to.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNecessary();
    inject();
  }
}
