package ynab.overview.tabs.budget.goals.selectgoaltype;

import N5.c_2;
import N5.d_2;
import N5.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import K5.g_2;

/**
 * Base of SelectGoalTypeFragment. Members are injected once, on the first attach, through the
 * component that q() returns.
 */
public abstract class SelectGoalTypeFragmentBase extends Fragment implements c_2 {
  /**
   * Built on first need and never reset, so every later caller gets the same wrapper.
   */
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully built instance.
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
    // Double-checked locking ensures only one caller creates the manager. Later calls skip the
    // lock.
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
      // The flag is set before the call, so a repeat or re-entrant attach never injects twice.
      injected = true;
      ((SelectGoalTypeFragmentInjector) q()).injectSelectGoalTypeFragment((SelectGoalTypeFragment) e_2.a(this));
    }
  }

  private boolean injected = false;

  SelectGoalTypeFragmentBase() {
    super();
  }

  SelectGoalTypeFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before setupContextWrapper runs, so it holds the wrapper from an earlier attach and is
    // null on the first one.
    ContextWrapper wrappedActivity = contextWrapper;
    d_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads can run for one attach. Setup and inject are guarded, so the second
    // run does nothing.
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
    // Returns null only while there is no host context and the flag has not been recorded true.
    // After that, the cached wrapper is returned.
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
