package ynab.app.freshstart;

import K5.g_2;

import N5.c_2;
import N5.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.fragment.TitledFragment;

/**
 * A Hilt-generated class that handles Object-level code generation and dependency injection for
 * <code>FreshStartFragment</code>. To add compile-time dependency injection to an Android Fragment,
 * apply the <code>@AndroidEntryPoint</code> annotation to the Fragment, and subclass this class.
 */
public abstract class FreshStartHiltFragment extends TitledFragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so repeated attaches inject at most once. A failed inject is not
   * retried.
   */
  private boolean injected = false;

  /**
   * Runs its body only while contextWrapper is null, so contextAvailable reflects the context seen
   * at the first call.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextAvailable = G5.a_2.a(super.getContext());
    }
  }

  /**
   * Double-checked locking on a volatile field creates the manager at most once.
   */
  public final g_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Whatever N5.e_2.a returns must be a FreshStartFragment, or the cast throws
      // ClassCastException.
      injected = true;
      ((FreshStartFragmentInjector) q()).inject(((FreshStartFragment) N5.e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // After the wrapper has been flagged available, the cached wrapper is returned even if the
    // base context is null.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The local copy captures the wrapper from any earlier attach, before ensureContextWrapper can
    // create one.
    ContextWrapper contextWrapper = this.contextWrapper;
    d_2.d(contextWrapper == null
        || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public final Object q() {
    return componentManager().q();
  }
}
