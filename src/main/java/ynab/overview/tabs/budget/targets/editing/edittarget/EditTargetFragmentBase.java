package ynab.overview.tabs.budget.targets.editing.edittarget;

import ui.fragment.TitledFragment;

import K5.g_2;

import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import N5.c_2;
import N5.d_2;

/**
 * Base of EditTargetFragment, built on TitledFragment with only the implicit constructor. Members
 * are injected once, on the first attach.
 */
public abstract class EditTargetFragmentBase extends TitledFragment implements c_2 {
  /**
   * Assigned once, on first need, and not reset later.
   */
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Volatile so that the lock-free null check in getComponentManager sees a fully built manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private void setupContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasHiltContext = G5.a_2.a(super.getContext());
    }
  }

  /**
   * Gets the component managing injection of members for this Hilt Fragment.
   */
  public final g_2 getComponentManager() {
    // Double-checked locking: the manager is created at most once, under the lock.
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
   * Creates the component manager. Subclasses may override this to supply their own.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // Marked before injecting, so repeated attaches never inject twice.
    if (!injected) {
      injected = true;
      ((EditTargetFragmentInjector) q()).injectEditTargetFragment((EditTargetFragment) e_2.a(this));
    }
  }

  private boolean injected = false;

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before setup, so it is null on the first attach and holds the earlier wrapper
    // afterwards.
    ContextWrapper wrappedActivity = contextWrapper;
    d_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Guarded setup and inject make a repeated onAttach overload harmless.
    setupContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(g_2.c(original, this));
  }

  @Override
  public Context getContext() {
    // Null only before a host context exists and the flag is set. Afterwards, the cached wrapper
    // is returned.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    setupContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component held by the component manager.
   */
  @Override
  public final Object q() {
    return this.getComponentManager().q();
  }
}
