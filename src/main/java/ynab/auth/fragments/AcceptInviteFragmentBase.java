/*
 * Gives an accept-invite fragment its Hilt wiring. A lazily created FragmentComponentManager
 * exposes the generated component. Each attach builds a context wrapper once and then injects the
 * fragment once through AcceptInviteFragmentInjector. getContext and onGetLayoutInflater hand out
 * wrapped contexts tied to this fragment, and the view-model factory is wrapped so Hilt can supply
 * ViewModels. Across its life the fragment accepts only one host activity, and onAttach(Activity)
 * enforces this.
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

public abstract class AcceptInviteFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Guards only the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so a non-null read sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injecting, so the second of the two onAttach paths does not inject again.
   */
  private boolean injected = false;

  /**
   * Null until the first attach, after which getContext returns this wrapper in place of the raw
   * host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Defaults to false, so before the first attach getContext returns null.
   */
  private boolean disableGetContextFix;

  /**
   * The wrapper and disableGetContextFix are captured only on the first call with a host. Later
   * calls keep both, even if the host context has changed.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Both calls read super.getContext(), the raw host. This class's own getContext calls back
      // into this method and would recurse.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The inner check stops two threads that both saw null from each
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
   * Hook for subclasses. componentManager() calls it only while no manager is stored.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * If the component does not implement AcceptInviteFragmentInjector, the cast throws
   * ClassCastException.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((AcceptInviteFragmentInjector)this.generatedComponent()).injectAcceptInviteFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * While detached, this returns null, unless disableGetContextFix is set. In that case it returns
   * the wrapper saved from the earlier attach.
   */
  @Override
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and disableGetContextFix is still
    // false, so this returns null without building a wrapper.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    } else {
      this.ensureContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the superclass factory and keeps it as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    // This overload and onAttach(Activity) may both run for one attach. The null check in
    // ensureContextWrapper and the injected flag make the second pass a no-op.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a wrapper made from it, so views inflated for this fragment get a
    // context that carries the fragment's component.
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
    // An existing wrapper must belong to the same activity. Attaching to activity A and later to B
    // throws IllegalStateException. On the first attach the wrapper is null and the check passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
