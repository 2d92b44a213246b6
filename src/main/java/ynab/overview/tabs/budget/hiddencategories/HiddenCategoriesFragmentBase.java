/*
 * Wires Hilt into a fragment: member injection plus a wrapped context, inflater and ViewModel
 * factory. The attach callbacks first let the superclass attach, then build the context wrapper
 * once, then run inject(). inject() casts the component from the lazily created
 * FragmentComponentManager to HiddenCategoriesFragmentInjector and passes this fragment to it. The
 * wrapper and the injected flag survive detach, so the activity check in onAttach(Activity) stops
 * reuse with a different activity.
 */
package ynab.overview.tabs.budget.hiddencategories;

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
 * Base of HiddenCategoriesFragment. Members are injected once, on the first attach, via the
 * component from generatedComponent().
 */
public abstract class HiddenCategoriesFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Volatile, so a thread that sees it non-null in componentManager() also sees a fully built
   * manager.
   */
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
      // Only the first caller creates the manager; the others wait on componentLock and then find
      // it set.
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
    // Guards against both onAttach overloads injecting; the flag is never cleared, so a reattach
    // skips injection.
    if (!injected) {
      injected = true;
      ((HiddenCategoriesFragmentInjector) generatedComponent()).injectHiddenCategoriesFragment((HiddenCategoriesFragment) UnsafeCasts.unsafeCast(this));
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
    ContextWrapper wrappedActivity = contextWrapper;
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    setupContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // For an activity host, androidx's onAttach(Context) runs the Activity overload within this
    // super call, so the next two lines then do nothing.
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
    // Before the first attach the flag is still false, so this returns null; after detach, a
    // disabled fix keeps the stored wrapper being returned.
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
