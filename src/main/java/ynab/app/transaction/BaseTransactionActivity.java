package ynab.app.transaction;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for TransactionActivity. Injection runs once, from the context-available callback, which
 * ComponentActivity dispatches inside super.onCreate.
 */
public abstract class BaseTransactionActivity extends AppCompatActivity implements N5.c_2 {
   private volatile K5.a_2 componentCache;
   private final Object componentLock = new Object();
   private boolean injected = false;
   private K5.h_2 componentManager;

   BaseTransactionActivity() {
      this.registerContextListener();
   }

   /**
    * Both constructors register the listener, so injection happens whichever one a subclass calls.
    */
   BaseTransactionActivity(int layoutId) {
      super(layoutId);
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new c.b_2() {
         @Override
         public void a(Context context) {
            BaseTransactionActivity.this.inject();
         }
      });
   }

   private void injectIfNeeded() {
      // Runs only when the application implements N5.b_2; otherwise componentManager stays null
      // and onDestroy skips its cleanup.
      if (this.getApplication() instanceof N5.b_2) {
         K5.h_2 holder = this.getComponentManager().b();
         this.componentManager = holder;
         if (holder.b()) {
            this.componentManager.c(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   /**
    * Double-checked locking. The volatile field lets later calls skip the lock, and the lock makes
    * createComponentManager run at most once.
    */
   public final K5.a_2 getComponentManager() {
      if (this.componentCache == null) {
         synchronized (this.componentLock) {
            if (this.componentCache == null) {
               this.componentCache = this.createComponentManager();
            }
         }
      }
      return this.componentCache;
   }

   protected K5.a_2 createComponentManager() {
      return new K5.a_2(this);
   }

   protected void inject() {
      // The flag is set before injecting, so a repeated callback never injects twice. The object
      // from q() must implement TransactionActivityInjector, or the cast throws.
      if (!this.injected) {
         this.injected = true;
         ((TransactionActivityInjector)this.q()).injectTransactionActivity((TransactionActivity)N5.e_2.a(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return J5.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.injectIfNeeded();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Read into a local before the null check; it stays null when injectIfNeeded found no N5.b_2
      // application.
      K5.h_2 holder = this.componentManager;
      if (holder != null) {
         holder.a();
      }

   }

   @Override
   public final Object q() {
      return this.getComponentManager().q();
   }
}
