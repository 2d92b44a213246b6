/*
 * Gives the entry-point router fragment its Hilt wiring on top of a plain androidx Fragment. A
 * lazily created FragmentComponentManager supplies the generated component. Attaching builds a
 * context wrapper once and injects the fragment once through EntryPointRouterFragmentInjector.
 * getContext and onGetLayoutInflater return contexts wrapped around this fragment, and the
 * view-model factory is wrapped so Hilt can create ViewModels. After the first attach, the
 * fragment must stay with the same host activity.
 */
package ynab.auth.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EntryPointRouterFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Guards only the creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * volatile, so a non-null read always sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before the injector call, so the second onAttach path does not inject twice.
   */
  private boolean injected = false;

  /**
   * Null until the first attach, then returned by getContext in place of the host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * False by default, so getContext gives null before any attach.
   */
  private boolean disableGetContextFix;

  /**
   * Both constructors are package-private, so only ynab.auth.fragments classes can subclass.
   */
  EntryPointRouterFragmentBase() {
  }

  /**
   * Passes the layout ID to Fragment, whose default onCreateView inflates that layout.
   */
  EntryPointRouterFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * This is created once from the first host context. A later attach to a new host keeps the old
   * wrapper and disableGetContextFix value.
   */
  private void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Reads the raw host through super.getContext(). This class's getContext calls this method
      // and would recurse.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The check inside the lock stops two threads from each creating a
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
   * Hook for subclasses. It is invoked only while no manager is stored.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The cast throws ClassCastException if the component does not implement
   * EntryPointRouterFragmentInjector.
   */
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((EntryPointRouterFragmentInjector)this.generatedComponent()).injectEntryPointRouterFragment(UnsafeCasts.unsafeCast(this));
    }

  }

  /**
   * When detached, this is null unless disableGetContextFix holds. Then the wrapper from the
   * previous attach is returned.
   */
  @Override
  public Context getContext() {
    // Example: before the first attach, super.getContext() is null and disableGetContextFix is
    // false, so null is returned and no wrapper is made.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    } else {
      this.ensureContextWrapper();
      return this.contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is kept as Hilt's fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    // Both onAttach overloads can run during one attach. The wrapper null check and the injected
    // flag make the second a no-op.
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater's context carries this fragment's component into the views it inflates.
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
    // An existing wrapper must belong to this activity. Attaching to A and then B throws
    // IllegalStateException, while the first attach passes because the wrapper is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectFragment();
  }
}
