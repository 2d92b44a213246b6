/*
 * Gives a landing-page fragment its Hilt wiring. A lazily created FragmentComponentManager holds
 * the generated component. Attaching builds a context wrapper once and injects the fragment once
 * through LandingPageFragmentInjector. getContext and onGetLayoutInflater return contexts wrapped
 * around this fragment, and the view-model factory is wrapped so Hilt can create ViewModels. Once
 * a wrapper exists, onAttach(Activity) accepts only the activity that wrapper belongs to.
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

public abstract class LandingPageFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Guards only the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so a non-null read always sees a complete manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injection, so the second onAttach path does nothing.
   */
  private boolean injected = false;

  /**
   * Null until the first attach, then returned by getContext instead of the host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * False by default, so getContext returns null before attach.
   */
  private boolean disableGetContextFix;

  /**
   * The first host context decides both the wrapper and disableGetContextFix. Later calls leave them
   * unchanged.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Uses super.getContext() for the raw host. This class's getContext would recurse into this
      // method.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The locked recheck stops two threads from each building a manager.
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
   * LandingPageFragmentInjector.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((LandingPageFragmentInjector)this.generatedComponent()).injectLandingPageFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * This returns null after detach unless disableGetContextFix is true. Then the wrapper from the
   * previous attach is handed back.
   */
  @Override
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and disableGetContextFix is false, so
    // null comes back and no wrapper is built.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    } else {
      this.ensureContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt keeps the superclass factory as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    // If onAttach(Activity) already ran during this attach, the wrapper check and the injected
    // flag make these calls no-ops.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that carries this fragment's component.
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
    // A stored wrapper must belong to this activity. Attaching to A and later to B throws
    // IllegalStateException, while the first attach passes because the wrapper is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
