/*
 * Provides the Hilt wiring that AppLockActivity extends. A lazily created ActivityComponentManager
 * exposes the generated component. A listener registered in the constructor injects the activity
 * once, as soon as its context is available. onCreate hands view-model creation extras to the
 * saved-state holder and onDestroy clears that holder. The view-model factory is wrapped so Hilt
 * can serve ViewModels. Every path reaches the component through componentManager().
 */
package ynab.auth.applock;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAppLockActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Guards only the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile, so a non-null read always sees a completely constructed manager. It is null until
   * first requested.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Flipped before the injector runs, so repeated or re-entrant calls to injectActivity do
   * nothing.
   */
  private boolean injected = false;

  /**
   * Package-private constructor, so only classes in ynab.auth.applock can subclass. The listener
   * added here injects without any call from subclasses.
   */
  BaseAppLockActivity() {
    this.addContextListener();
  }

  private void addContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseAppLockActivity.this.injectActivity();
      }
    });
  }

  /**
   * This is skipped when the application holds no component, and savedStateHandleHolder then remains
   * null. Extras are applied only if the holder says it is invalid.
   */
  private void injectViewModelExtras() {
    // Only a Hilt application can supply the component that owns the holder, so other applications
    // skip this step.
    if (this.getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }

  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The first null check avoids the lock once the manager exists, and
    // the second stops two threads from each building one.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  /**
   * Hook for subclasses. componentManager() calls it only while no manager is stored.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Gets the component's AppLockActivityInjector view and hands it this activity, cast unchecked
   * to AppLockActivity. If the component does not implement that interface, the cast throws
   * ClassCastException.
   */
  protected void injectActivity() {
    if (!this.injected) {
      this.injected = true;
      ((AppLockActivityInjector)this.generatedComponent()).injectAppLockActivity(UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the default factory and falls back to it for ViewModels it does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.injectViewModelExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.savedStateHandleHolder != null) {
      this.savedStateHandleHolder.clear();
    }

  }

  @Override
  public final Object generatedComponent() {
    // Delegates through componentManager(), so calling this first also creates the manager.
    return this.componentManager().generatedComponent();
  }
}
