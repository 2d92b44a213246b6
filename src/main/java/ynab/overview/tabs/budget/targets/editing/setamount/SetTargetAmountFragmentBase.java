/*
 * Lets a plain androidx Fragment subclass receive Hilt injection. Attaching wraps the host context
 * once and then injects SetTargetAmountFragment through a fragment component that is created
 * lazily. The same wrapped context is returned by getContext and attached to the cloned layout
 * inflater, and the default ViewModel factory is Hilt's, delegating to the superclass factory.
 * Construction is limited to this package, with an optional content layout id handed to Fragment.
 */
package ynab.overview.tabs.budget.targets.editing.setamount;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for SetTargetAmountFragment that performs its injection.
 */
public abstract class SetTargetAmountFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Loaded together with the wrapper, so it reads false until initializeContext has run once.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile pairs with componentLock so componentManager can skip locking once the field is set.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped to true before injecting; a throwing inject therefore still leaves the flag set.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  SetTargetAmountFragmentBase() {
    super();
  }

  /**
   * Used as the content layout when constructing the fragment.
   */
  SetTargetAmountFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Reads super.getContext, bypassing the override below, and does nothing once a wrapper exists.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The component managing Hilt-related resources in the fragment
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Only a thread that still sees null inside the lock creates the manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager that manages Hilt-related resources in the fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SetTargetAmountInjector) generatedComponent()).inject((SetTargetAmountFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a base context, return null unless disableGetContextFix is set.
    if (super.getContext() == null && !disableGetContextFix) {
      // With no host yet and the fix enabled, callers get null instead of a wrapper.
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // Context wrapping comes before injection, and both calls are guarded, so a repeat attach
    // changes nothing.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the component manager; later calls reuse it.
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Compares the Activity behind the first wrapper with the new one; a different Activity fails
    // the check.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
