/*
 * Adds Hilt injection to a DialogFragment and hands out Hilt-wrapped contexts. Attaching wraps the
 * host context once and then runs inject(). inject() casts the component from the lazily built
 * FragmentComponentManager to ReorderGroupsDialogFragmentInjector and passes this dialog fragment
 * to it. getContext(), onGetLayoutInflater() and getDefaultViewModelProviderFactory() each return
 * wrapped versions of what DialogFragment gives. The wrapper, the manager and the injected flag
 * are set once per instance and never cleared.
 */
package ynab.overview.tabs.budget.reorder.groups;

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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * DialogFragment base of ReorderGroupsDialogFragment. Members are injected once, on the first
 * attach, via the component from generatedComponent().
 */
public abstract class ReorderGroupsDialogFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Captured from the first host context together with the wrapper; false until then.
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
    if (componentManager == null) {
      // The recheck under the lock stops two threads that both saw null from each creating a
      // manager.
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
    // The flag is set first: once it is true, neither onAttach overload nor a reattach injects
    // again.
    if (!injected) {
      injected = true;
      ((ReorderGroupsDialogFragmentInjector) generatedComponent()).injectReorderGroupsDialogFragment((ReorderGroupsDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  ReorderGroupsDialogFragmentBase() {
    super();
  }

  /**
   * DialogFragment passes the layout id on to Fragment, which inflates it as the default content
   * view.
   */
  ReorderGroupsDialogFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @SuppressWarnings("MissingSuperCall")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // On the first attach nothing is wrapped yet, so the check passes; later, the wrapped context
    // must lead back to this same activity.
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // With an activity host, androidx runs the Activity overload inside this super call, so the
    // following two lines are no-ops.
    super.onAttach(context);
    setupContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // DialogFragment's own inflater logic runs first; its result is only re-wrapped, not replaced.
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public Context getContext() {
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
