/*
 * Base fragment that supplies NetWorthInspectorFragment with its Dagger Hilt dependencies. Each
 * onAttach overload first wraps the host context once through FragmentComponentManager, then calls
 * inject, which casts the component to NetWorthInspectorFragmentInjector and passes this instance.
 * Both getContext and the layout inflater expose wrapped contexts instead of the host context. The
 * injected flag and componentContext are never cleared, so a second attach neither re-wraps nor
 * re-injects.
 */
package ynab.overview.tabs.reports.individual.networth.ui;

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

public abstract class HiltNetWorthInspectorFragment extends Fragment implements GeneratedComponentManagerHolder {

  @Override
  public Context getContext() {
    // With no host, super.getContext() is null. A false flag, the default before any wrap, makes
    // this return null. A true flag returns the wrapper made on an earlier attach, since
    // initializeComponentContext keeps an existing one.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be attached to a different activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // The first attach finds componentContext null, so the check above passes; later attaches
    // reuse that first wrapper.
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here receive a context made from the inflater plus this fragment, rather than
    // the plain host context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once alongside the wrapper from the same base context, so its value does not change
      // afterwards.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  HiltNetWorthInspectorFragment() {
  }

  HiltNetWorthInspectorFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /** Returns the component manager, creating it on first use. */
  public final FragmentComponentManager componentManager() {
    // Once built, the volatile read avoids locking; the inner null test keeps concurrent first
    // calls from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Flag set first, so the other onAttach overload skips injection; the cast needs the runtime
      // class to be NetWorthInspectorFragment.
      injected = true;
      ((NetWorthInspectorFragmentInjector)
          generatedComponent())
          .injectFragment(
                  (NetWorthInspectorFragment)
                  UnsafeCasts.<HiltNetWorthInspectorFragment>unsafeCast(
                      this));
    }
  }
}
