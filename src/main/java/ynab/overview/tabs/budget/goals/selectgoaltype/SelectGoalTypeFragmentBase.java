/*
 * Adds Hilt member injection and a Hilt-aware context to a fragment. Attaching builds a context
 * wrapper once from the host context. Then inject() takes the component from the lazily built
 * FragmentComponentManager and passes the fragment to it through SelectGoalTypeFragmentInjector.
 * getContext(), the layout inflater and the default ViewModel factory all hand out Hilt-wrapped
 * versions. The wrapper, the injected flag and the manager are set once and never cleared, so an
 * instance stays tied to its first activity.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of SelectGoalTypeFragment. Members are injected once, on the first attach, through the
 * component that generatedComponent() returns.
 */
public abstract class SelectGoalTypeFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Read once along with the wrapper; it stays false before the first attach, so getContext() then
   * returns null.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void setupContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component managing injection of members for this Hilt Fragment.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // recheck inside the lock stops two threads from both creating one.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Setting the flag before the call means a second onAttach, whether in the same attach or a
    // later one, never injects twice.
    if (!injected) {
      injected = true;
      ((SelectGoalTypeFragmentInjector) generatedComponent()).injectSelectGoalTypeFragment((SelectGoalTypeFragment) UnsafeCasts.unsafeCast(this));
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
    ContextWrapper wrappedActivity = contextWrapper;
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // When an activity hosts the fragment, androidx's onAttach(Context) calls the Activity
    // overload inside this super call, so the wrapper and injection are already done and the next
    // two calls do nothing.
    super.onAttach(context);
    setupContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the fix on this yields null, and
    // with it disabled the old wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    setupContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component held by the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
