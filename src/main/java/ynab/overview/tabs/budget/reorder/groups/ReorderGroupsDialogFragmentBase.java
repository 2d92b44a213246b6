package ynab.overview.tabs.budget.reorder.groups;

import N5.c_2;
import N5.d_2;
import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import K5.g_2;

/**
 * DialogFragment base of ReorderGroupsDialogFragment. Members are injected once, on the first
 * attach, via the component from q().
 */
public abstract class ReorderGroupsDialogFragmentBase extends DialogFragment implements c_2 {
  /**
   * Built on first need and reused for the fragment's whole lifetime.
   */
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Volatile so that the unlocked read in getComponentManager never observes a half-built manager.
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
    // Only one thread creates the manager. Once it is set, callers skip the lock entirely.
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
    if (!injected) {
      // The flag is set first, so a nested or second attach cannot inject again.
      injected = true;
      ((ReorderGroupsDialogFragmentInjector) q()).injectReorderGroupsDialogFragment((ReorderGroupsDialogFragment) e_2.a(this));
    }
  }

  private boolean injected = false;

  ReorderGroupsDialogFragmentBase() {
    super();
  }

  ReorderGroupsDialogFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before setup, so it is null on the first attach and holds the prior wrapper on a
    // re-attach.
    ContextWrapper wrappedActivity = contextWrapper;
    d_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Setup and inject are each guarded, so a second onAttach overload in the same attach does
    // nothing.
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
    // Null only while there is no host context and the flag is unset. Later calls return the
    // cached wrapper.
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
