package ynab.app.flags;

import G5.a_2;

import K5.g_2;

import N5.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A Hilt-generated class that handles Object-level code generation and dependency injection for
 * <code>EditFlagNamesFragment</code>. To add compile-time dependency injection to an Android Fragment,
 * apply the <code>@AndroidEntryPoint</code> annotation to the Fragment, and subclass this class.
 */
public abstract class FlagsHiltFragment extends Fragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  /**
   * Volatile so that the double-checked locking in componentManager() hands other threads a fully
   * built instance.
   */
  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so both onAttach overloads and later attaches inject at most once.
   * If inject throws, it is not retried.
   */
  private boolean injected = false;

  FlagsHiltFragment() {
  }

  /**
   * The wrapper is built only once because the field is never reset. contextAvailable is therefore
   * computed only on that first call.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextAvailable = a_2.a(super.getContext());
    }
  }

  /**
   * Double-checked locking creates the manager at most once, even across threads. Later calls skip
   * the lock.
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
      // Whatever N5.e_2.a returns must be an EditFlagNamesFragment, or the cast throws
      // ClassCastException.
      injected = true;
      ((EditFlagNamesFragmentInjector) q()).inject(((EditFlagNamesFragment) N5.e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while no wrapper has been flagged available. Once contextAvailable is
    // true, the cached wrapper is returned even after the base context becomes null.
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
    // cloneInContext gives a new inflater, so the one returned by super is left unchanged.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The field is read before ensureContextWrapper so the check sees the state left by an earlier
    // attach. On the first attach it is null and the check passes.
    ContextWrapper contextWrapper = this.contextWrapper;
    N5.d_2.d(contextWrapper == null
        || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public final Object q() {
    return componentManager().q();
  }
}
