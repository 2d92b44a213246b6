package ynab.overview.tabs.budget.goals.setgoalamount;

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
 * Base of SetGoalAmountFragment. Members are injected once, on the first attach, through the
 * component that q() returns.
 */
public abstract class SetGoalAmountFragmentBase extends Fragment implements c_2 {
  /**
   * Set once on first need and kept for the fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Volatile so that the lock-free read in getComponentManager never sees a partly built manager.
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
    // Only the first caller builds the manager under the lock. Later callers return without
    // locking.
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
      // Set before injecting, so a second or nested attach cannot inject again.
      injected = true;
      ((SetGoalAmountFragmentInjector) q()).injectSetGoalAmountFragment((SetGoalAmountFragment) e_2.a(this));
    }
  }

  private boolean injected = false;

  SetGoalAmountFragmentBase() {
    super();
  }

  SetGoalAmountFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before setup, so on a re-attach it holds the earlier wrapper. It is null the first
    // time.
    ContextWrapper wrappedActivity = contextWrapper;
    d_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Setup and inject do nothing once done, so running both onAttach overloads is harmless.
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
    // Null only if there is no host context and no setup has set the flag. Otherwise the cached
    // wrapper is returned.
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
