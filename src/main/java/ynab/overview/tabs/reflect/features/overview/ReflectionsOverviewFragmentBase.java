/*
 * Hooks ReflectionsOverviewFragment into Hilt on top of TitledFragment. On attach it wraps the
 * host context once and then injects the fragment. Injection goes through the component returned
 * by generatedComponent, cast to ReflectionsOverviewFragmentInjector. The component comes from a
 * FragmentComponentManager that is created lazily and then cached. getContext and
 * onGetLayoutInflater return wrapped contexts so callers and inflated views do not see the raw
 * host. A flag keeps injection to a single run, and re-attaching to a different activity fails a
 * state check.
 */
package ynab.overview.tabs.reflect.features.overview;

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

public abstract class ReflectionsOverviewFragmentBase extends TitledFragment implements GeneratedComponentManager<Object> {
  /**
   * Built once, from the host context present at first attach, and then kept.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stays false until the wrapper exists; while false, a missing host context makes getContext
   * return null.
   */
  private boolean disableGetContextFix;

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
   * Double-checked locking on componentLock; the field is volatile so the unlocked read is sound.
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
   * Marks injection done before calling the component, so both onAttach paths together inject
   * once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReflectionsOverviewFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // When the fix is disabled the wrapper already exists, so a detached fragment still gets that
    // cached wrapper.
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
    // super.onAttach runs first so super.getContext() is set before the wrapper reads it.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on a first attach (no wrapper yet) or when the wrapper's activity is this same
    // activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater it = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a fragment-wrapped context rather than the one the superclass inflater
    // carries.
    return it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
