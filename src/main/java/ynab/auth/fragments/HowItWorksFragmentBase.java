/*
 * Provides Hilt wiring for a how-it-works fragment. A lazily built FragmentComponentManager
 * exposes the generated component. Each attach builds the context wrapper once, then injects the
 * fragment once through HowItWorksFragmentInjector. getContext and onGetLayoutInflater hand out
 * contexts wrapped around this fragment, and the view-model factory is wrapped so Hilt can provide
 * ViewModels. Once a wrapper exists, onAttach(Activity) refuses to attach the fragment to a
 * different activity.
 */
package ynab.auth.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import ui.fragment.TitledFragment;

public abstract class HowItWorksFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Guards the single creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so a non-null read sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injecting, so the repeated onAttach path does not inject again.
   */
  private boolean injected = false;

  /**
   * Null until the first attach, after which getContext returns it instead of the host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Initially false, so getContext returns null before any attach.
   */
  private boolean disableGetContextFix;

  /**
   * The wrapper and disableGetContextFix come from the first host context. Neither is refreshed on
   * later attaches.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Reads super.getContext() for the raw host. The overridden getContext would call back into
      // this method.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The second check inside the lock stops duplicate managers.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  /**
   * Hook for subclasses. It is called only while no manager is stored.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The cast throws ClassCastException if the component does not implement
   * HowItWorksFragmentInjector.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((HowItWorksFragmentInjector)this.generatedComponent()).injectHowItWorksFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * This returns null while there is no host, except when disableGetContextFix is set. Then it
   * returns the wrapper retained from the last attach.
   */
  @Override
  public Context getContext() {
    // Example: before attach, super.getContext() is null and disableGetContextFix is false, so the
    // method returns null and builds nothing.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    } else {
      this.ensureContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory stays as Hilt's fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    // Both onAttach overloads may run for one attach. The wrapper null check and the injected flag
    // keep the second pass from repeating work.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives inflated views a context carrying this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.contextWrapper;
    // An existing wrapper must match the activity. Attaching to A then B throws
    // IllegalStateException, and the first attach passes since the wrapper is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
