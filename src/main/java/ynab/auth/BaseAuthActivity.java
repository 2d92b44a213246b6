/*
 * Supplies the Hilt wiring that AuthActivity extends. A lazily built ActivityComponentManager
 * holds the generated component, and a context-available listener registered in the constructor
 * uses that component to inject the activity once. onCreate then gives the saved-state holder the
 * view-model creation extras, and onDestroy clears the holder. The view-model factory is wrapped
 * so Hilt can supply ViewModels. componentManager() is the shared entry point for all of these,
 * and it creates the manager on first use.
 */
package ynab.auth;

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

public abstract class BaseAuthActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Lock object used only to guard the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile, so a thread that reads it as non-null also sees a fully built manager. It stays null
   * until componentManager() first runs.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Set before the injector is called, so any later call to injectActivity, including one made
   * during injection, returns without injecting again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in ynab.auth can extend this. Registering the listener here
   * means subclasses get injected without calling anything themselves.
   */
  BaseAuthActivity() {
    this.addContextListener();
  }

  private void addContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseAuthActivity.this.injectActivity();
      }
    });
  }

  /**
   * This only runs when the application holds a component. Otherwise savedStateHandleHolder stays null
   * and onDestroy skips clearing it. Extras are set only while the holder reports itself invalid.
   */
  private void injectViewModelExtras() {
    // Without a Hilt application there is no component to ask for a holder, so this step is
    // skipped entirely.
    if (this.getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }

  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The unlocked read serves the common case, and the second check
    // inside the lock stops two racing threads from each creating a manager.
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
   * Overridable hook. componentManager() calls it only while no manager is stored.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Asks the component for its AuthActivityInjector view and passes this activity, cast without
   * checks to AuthActivity. The cast of the component throws ClassCastException if the component
   * does not implement that interface.
   */
  protected void injectActivity() {
    if (!this.injected) {
      this.injected = true;
      ((AuthActivityInjector)this.generatedComponent()).injectAuthActivity(UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the superclass factory and keeps it as the fallback for ViewModels that Hilt does
    // not provide.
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
    // Goes through componentManager(), so the first call here also creates the manager.
    return this.componentManager().generatedComponent();
  }
}
