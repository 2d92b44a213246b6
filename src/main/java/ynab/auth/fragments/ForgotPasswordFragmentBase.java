/*
 * Supplies the Hilt wiring for a forgot-password fragment. A lazily created
 * FragmentComponentManager exposes the generated component. On attach the fragment builds its
 * context wrapper once, then injects itself once through ForgotPasswordFragmentInjector.
 * getContext and onGetLayoutInflater return contexts wrapped around this fragment, and the
 * view-model factory is wrapped for Hilt. Once a wrapper exists, the state check in
 * onAttach(Activity) rejects a different host activity.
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

public abstract class ForgotPasswordFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Lock used only to create componentManager once.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so a non-null read sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injection, so the second onAttach path skips it.
   */
  private boolean injected = false;

  /**
   * Null until the first attach. getContext then returns this instead of the host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Begins false, so getContext returns null before the first attach.
   */
  private boolean disableGetContextFix;

  /**
   * The first call with a host fixes both the wrapper and disableGetContextFix. Later hosts do not
   * replace them.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // super.getContext() gives the raw host. Calling this class's getContext would re-enter this
      // method.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The locked recheck prevents two threads from both creating a
    // manager.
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
   * If the component does not implement ForgotPasswordFragmentInjector, the cast throws
   * ClassCastException.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((ForgotPasswordFragmentInjector)this.generatedComponent()).injectForgotPasswordFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * This is null with no host unless disableGetContextFix is true. In that case the wrapper from an
   * earlier attach is returned.
   */
  @Override
  public Context getContext() {
    // Example: with no attach yet, super.getContext() is null and disableGetContextFix is false,
    // so null is returned without building a wrapper.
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
    // When onAttach(Activity) has already run for this attach, the wrapper check and the injected
    // flag make these calls no-ops.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context that carries this fragment's component.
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
    // A stored wrapper must come from the same activity. Attaching to A and later to B throws
    // IllegalStateException, and the first attach passes with a null wrapper.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
