package ynab.guidance.addAccountsIntroduction;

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
 * Extends Fragment directly, not TitledFragment. It builds its component lazily and injects itself
 * once, on its first attach.
 */
abstract class HiltAddAccountsIntroductionFragment extends Fragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextReady;

  /**
   * Volatile so the unlocked null check in getComponentManager sees only a fully built manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltAddAccountsIntroductionFragment() {}

  @Override
  public final Object q() {
    return getComponentManager().q();
  }

  // Lazily creates the component manager, guarded by double-checked locking.
  public final g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  private void initializeContext() {
    // The context is wrapped once; later calls keep the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextReady = G5.a_2.a(super.getContext());
    }
  }

  // Inject only once on initial attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the two onAttach overloads together inject only once.
      injected = true;
      ((AddAccountsIntroductionFragmentInjector) q()).inject((AddAccountsIntroductionFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach, with no context ready, callers get null rather than a wrapper around a null
    // context.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
  }

  /**
   * Passes the layout id to Fragment; injection still waits for onAttach.
   */
  HiltAddAccountsIntroductionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes only when nothing is wrapped yet or the cached wrapper belongs to this same activity.
    d_2.d(
        wrapper == null || g_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeContext();
    inject();
  }
}
