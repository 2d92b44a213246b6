/*
 * Base bottom-sheet dialog fragment that injects TransactionBottomSheetDialogFragment through a
 * lazily created FragmentComponentManager. Each onAttach builds a ContextWrapper around the
 * framework context, only the first time, and then injects once. getContext returns that wrapper,
 * and layout inflation uses a separate wrapper tied to this fragment. The Activity overload of
 * onAttach also rejects reattachment to a different activity.
 */
package ynab.app.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseTransactionBottomSheet extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   /**
    * Built once by injectContextIfNeeded and never reset; getContext returns it for the rest of
    * the fragment's life, and later attaches reuse it.
    */
   private ContextWrapper contextWrapper;
   /**
    * Read from FragmentGetContextFix at the moment the wrapper is built; when true, getContext
    * keeps returning the wrapper even after the framework context goes null.
    */
   private boolean disableGetContextFix;
   /**
    * Assigned at most once under componentLock; volatile so the unlocked check sees a complete
    * reference.
    */
   private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   /**
    * Private lock used only to create componentManager.
    */
   private final Object componentLock = new Object();
   /**
    * Guards inject against running twice when both onAttach overloads, or repeated attaches, call
    * it.
    */
   private boolean injected = false;

   /**
    * Package-private, so concrete subclasses must be in ynab.app.transaction.
    */
   BaseTransactionBottomSheet() {}

   /**
    * Both fields are set together on the first call only; later calls change nothing, even if
    * super.getContext() now returns a different context.
    */
   private void injectContextIfNeeded() {
      if (this.contextWrapper == null) {
         this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Evaluated once, using the framework context as it was when the wrapper was created.
         this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Double-checked lazy creation: once set, the field is returned without locking, and the
    * recheck inside the lock makes a racing second thread reuse the first thread's manager.
    */
   public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Overridable builder for the manager; componentManager calls it at most once, while holding
    * componentLock.
    */
   protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
   }

   /**
    * Both onAttach overloads call this, and because the flag is set before injecting, every later
    * call does nothing. The generated component must implement TransactionBottomSheetInjector or
    * the cast throws ClassCastException.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((TransactionBottomSheetInjector)this.generatedComponent()).injectBottomSheet((TransactionBottomSheetDialogFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // Returns null only while the framework context is null and no attach has set
      // disableGetContextFix. Otherwise it returns the lazily built wrapper, never super's context.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.injectContextIfNeeded();
         return this.contextWrapper;
      }
   }

   /**
    * Hilt's fragment factory wraps the superclass factory, which it receives as its delegate.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The wrapper from an earlier attach, or null on the first attach.
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // The check fails only when an earlier wrapper exists and its activity differs from the new
      // one. Example: the first attach to activity A builds a wrapper for A; a later attach to B
      // finds A, sets sameActivity false, and checkState throws IllegalStateException.
      if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // The wrapper is built before injection; on a repeat attach to the same activity, both calls
      // do nothing.
      this.injectContextIfNeeded();
      this.inject();
   }

   /**
    * Unlike the Activity overload, this one does not check whether the fragment is being attached
    * to the same activity.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.injectContextIfNeeded();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // createContextWrapper runs on every call, so each inflater clone gets a fresh wrapper.
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views are inflated through a clone bound to the context from
      // FragmentComponentManager.createContextWrapper rather than the inflater's own context.
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   /**
    * Every call goes through componentManager, so the first caller, normally inject, creates the
    * manager.
    */
   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
