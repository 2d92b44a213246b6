/*
 * Gives a TitledFragment Hilt member injection and wrapped contexts. Attaching wraps the host
 * context once. Then inject() takes the component from the lazily created
 * FragmentComponentManager, casts it to EditTargetFragmentInjector and passes this fragment as an
 * EditTargetFragment. getContext(), the layout inflater and the default ViewModel factory all go
 * through Hilt wrappers. The stored wrapper and the injected flag outlive detach, so only the same
 * activity may reattach.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.fragment.TitledFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Declares no constructors, so Java gives it one that calls TitledFragment's no-argument
 * constructor.
 */
public abstract class EditTargetFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private void setupContextWrapper() {
    // Only the first call, while contextWrapper is null, builds anything, so the wrapper and the
    // flag reflect the first host context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component managing injection of members for this Hilt Fragment.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field: no lock is taken once the manager exists, and
    // the inner check prevents two managers.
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
    if (!injected) {
      // Set before injecting, which stops the Activity and Context overloads from both injecting
      // during one attach.
      injected = true;
      ((EditTargetFragmentInjector) generatedComponent()).injectEditTargetFragment((EditTargetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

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
    // When an activity hosts the fragment, androidx calls the Activity overload within this super
    // call, so the lines after it find nothing to do.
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
    // Returns null while detached unless the fix is disabled, in which case the earlier wrapper is
    // returned.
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
