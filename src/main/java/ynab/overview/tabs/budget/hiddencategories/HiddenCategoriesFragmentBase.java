package ynab.overview.tabs.budget.hiddencategories;

import K5.g_2;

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

/**
 * Base of HiddenCategoriesFragment. Members are injected once, on the first attach, via the
 * component from q().
 */
public abstract class HiddenCategoriesFragmentBase extends Fragment implements c_2 {
  /**
   * Created lazily, once, and never cleared afterwards.
   */
  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Volatile so that the unsynchronized check in getComponentManager sees a complete instance.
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
    // Double-checked locking: the manager is created at most once, and the lock is taken only
    // while it is still null.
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
      // Marked before the call, so repeated or re-entrant attaches never inject twice.
      injected = true;
      ((HiddenCategoriesFragmentInjector) q()).injectHiddenCategoriesFragment((HiddenCategoriesFragment) e_2.a(this));
    }
  }

  private boolean injected = false;

  HiddenCategoriesFragmentBase() {
    super();
  }

  HiddenCategoriesFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before setupContextWrapper runs. It is null on the first attach and the earlier
    // wrapper on later ones.
    ContextWrapper wrappedActivity = contextWrapper;
    d_2.d(wrappedActivity == null
        || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Running both onAttach overloads is harmless because setup and inject each run once.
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
    // Returns null before any host context exists and before the flag is set. After that, the
    // stored wrapper is returned.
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
