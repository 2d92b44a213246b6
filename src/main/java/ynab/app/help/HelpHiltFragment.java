package ynab.app.help;

import K5.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A Hilt-generated class that handles Object-level code generation and dependency injection for
 * <code>HelpFragment</code>. To add compile-time dependency injection to an Android Fragment,
 * apply the <code>@AndroidEntryPoint</code> annotation to the Fragment, and subclass this class.
 */
public abstract class HelpHiltFragment extends Fragment implements N5.c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextAvailable;

  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HelpHiltFragment() {
  }

  HelpHiltFragment(int layoutId) {
    super(layoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper is built once, and contextAvailable is fixed at that moment.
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
    // Set before injecting, so both onAttach overloads together inject only once.
    if (!injected) {
      injected = true;
      ((HelpFragmentInjector) q()).inject(((HelpFragment) N5.e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null only while contextAvailable is false. Otherwise the cached wrapper is returned, even
    // after the base context is gone.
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
    // Read before ensureContextWrapper so the check compares against the wrapper from an earlier
    // attach. A first attach passes because the field is null.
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
