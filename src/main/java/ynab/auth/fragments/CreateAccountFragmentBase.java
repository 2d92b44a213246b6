/*
 * Supplies the Hilt wiring that a create-account fragment extends. A lazily built
 * FragmentComponentManager exposes the generated component. On attach the fragment builds its
 * context wrapper once and then injects itself once through CreateAccountFragmentInjector.
 * getContext and the layout inflater return contexts wrapped around this fragment, and the
 * view-model factory is wrapped for Hilt. Once a wrapper exists, attaching to a different activity
 * fails the state check in onAttach(Activity).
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

public abstract class CreateAccountFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Lock used only while creating componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so any non-null read sees a completely constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Flipped before injecting, so the second onAttach path skips injection.
   */
  private boolean injected = false;

  /**
   * Stays null until the first attach. getContext returns it instead of the host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Starts false, so getContext returns null before any attach.
   */
  private boolean disableGetContextFix;

  /**
   * This is filled once, from the first attach's host context. Both the wrapper and
   * disableGetContextFix then stay fixed for the fragment's lifetime.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Uses super.getContext() for the raw host. The overridden getContext would call this method
      // again and loop.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The second null check inside the lock keeps two threads from each
    // creating a manager.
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
   * CreateAccountFragmentInjector.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((CreateAccountFragmentInjector)this.generatedComponent()).injectCreateAccountFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * This gives null when there is no host, unless disableGetContextFix is true. Then it hands back
   * the wrapper kept from the earlier attach.
   */
  @Override
  public Context getContext() {
    // Example: with no attach yet, super.getContext() is null and disableGetContextFix is false,
    // so the result is null and no wrapper is built.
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
    // onAttach(Activity) may already have run during this attach. The wrapper null check and the
    // injected flag turn this repeat into a no-op.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a cloned inflater whose context carries the fragment's
    // component.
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
    // A stored wrapper must come from this same activity. For example, a first attach to A and a
    // later attach to B throws IllegalStateException. The first attach passes because the wrapper
    // is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
