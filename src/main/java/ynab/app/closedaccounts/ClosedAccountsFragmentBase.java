package ynab.app.closedaccounts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for ClosedAccountsFragment. It wraps the fragment's context and inflater, and injects
 * fields on the first attach.
 */
public abstract class ClosedAccountsFragmentBase extends Fragment implements N5.c_2 {
  private ContextWrapper componentContext;

  private boolean contextInitialized;

  private volatile K5.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ClosedAccountsFragmentBase() {
  }

  ClosedAccountsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper once. Later attaches keep the first wrapper, which is why
   * onAttach(Activity) checks the host.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = K5.g_2.b(super.getContext(), this);
      contextInitialized = G5.a_2.a(super.getContext());
    }
  }

  public final K5.g_2 getComponentManager() {
    // Double-checked locking. The volatile field lets other threads see the finished manager
    // without taking the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected K5.g_2 createComponentManager() {
    return new K5.g_2(this);
  }

  /**
   * The flag keeps repeated onAttach calls to one injection per instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ClosedAccountsFragmentEntryPoint) q()).injectFragment((ClosedAccountsFragment) N5.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while the host context is absent and the flag set at wrapping time is
    // false.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if a reattach brings a different activity, because the stored wrapper still refers to
    // the first one.
    N5.d_2.d(wrappedContext == null ||
          K5.g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so views are inflated with the context from K5.g_2.c instead of the
    // original one.
    return localInflater.cloneInContext(K5.g_2.c(localInflater, this));
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }
}
