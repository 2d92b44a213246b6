/*
 * Base activity that lazily creates one ActivityComponentManager and uses its generated component
 * to fill StartActivity's fields. Injection starts from a context-available listener, which
 * ComponentActivity dispatches inside super.onCreate, so it runs before injectIfNeeded. onCreate
 * then takes the SavedStateHandleHolder and seeds its extras when it is invalid, and onDestroy
 * clears it. ViewModels come through a factory that wraps the default one.
 */
package ynab.app.start;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseStartActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   /**
    * Created at most once by componentManager; volatile so the unlocked first check sees a fully
    * published reference.
    */
   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   /**
    * Private monitor for that one-time creation, so no outside code can contend for it.
    */
   private final Object componentLock = new Object();
   /**
    * Only inject reads or writes this, and it starts false in every new instance, so a recreated
    * activity is injected again.
    */
   private boolean injected = false;
   /**
    * Set by injectIfNeeded during onCreate and cleared in onDestroy; it is null before onCreate.
    */
   private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

   /**
    * Package-private, so subclasses must live in ynab.app.start; registering here ensures the
    * listener exists before the framework dispatches context availability.
    */
   BaseStartActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      // The anonymous listener holds this activity and calls inject on every dispatch.
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            // Goes through the overridable inject, so a subclass override changes what runs here.
            BaseStartActivity.this.inject();
         }
      });
   }

   private void injectIfNeeded() {
      // Runs only when the application implements GeneratedComponentManager; otherwise savedStateHandleHolder stays null
      // and onDestroy skips its cleanup.
      if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
         // componentManager() builds the manager on first use if inject has not already done so.
         dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         // Only an invalid holder receives the activity's default ViewModel creation extras; a
         // valid one is left unchanged.
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   /**
    * Double-checked lazy creation: the unlocked null test skips the lock once the manager exists,
    * and the second test under the lock stops a second creation. Example: threads A and B both see
    * null, A creates the manager inside the lock, and B then sees non-null and returns A's
    * manager.
    */
   public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
    * Override point for building the manager; componentManager calls it at most once per instance,
    * while holding componentLock.
    */
   protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   protected void inject() {
      // The flag is set before injecting, so a repeated callback never injects twice. The object
      // from generatedComponent() must implement StartActivityInjector, or the cast throws.
      if (!this.injected) {
         this.injected = true;
         ((StartActivityInjector)this.generatedComponent()).injectActivity((StartActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * Wraps the superclass factory with Hilt's activity factory, passing the superclass factory in
    * as the delegate.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Runs after super.onCreate, by which point the context listener has already injected.
      this.injectIfNeeded();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Read into a local before the null check; it stays null when injectIfNeeded found no dagger.hilt.internal.GeneratedComponentManager
      // application.
      dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }

   /**
    * Every call goes through componentManager, so whichever caller comes first triggers creation
    * of the manager.
    */
   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
