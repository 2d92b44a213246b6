package ynab.app.contact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.k_2;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for ContactActivity.SuccessDialogFragment. It wraps the context and inflater and injects on
 * the first attach.
 */
public abstract class ContactFragmentBase extends k_2 implements N5.c_2 {
  private ContextWrapper componentContext;

  private boolean contextInitialized;

  private volatile K5.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ContactFragmentBase() {
  }

  /**
   * Runs once. A later attach keeps the first wrapper, so onAttach(Activity) rejects a different
   * host.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = K5.g_2.b(super.getContext(), this);
      contextInitialized = G5.a_2.a(super.getContext());
    }
  }

  public final K5.g_2 getComponentManager() {
    // Double-checked locking on componentLock. The volatile field publishes the finished manager
    // to other threads.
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
   * onAttach may run more than once; the flag keeps injection to one call per instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ContactFragmentEntryPoint) q()).injectFragment((ContactActivity.SuccessDialogFragment) N5.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only before a host context exists and while the flag stays false.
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
    // A retained dialog reattached to a new activity would keep a stale wrapper, so this check
    // fails instead.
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
    // The clone uses the wrapped context, so inflated views resolve through it.
    return localInflater.cloneInContext(K5.g_2.c(localInflater, this));
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }
}
