package ynab.app.dev;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for DevFeatureFlagsActivity. It injects fields when a context first becomes available
 * during super.onCreate.
 */
public abstract class DevFeatureFlagsActivityBase extends AppCompatActivity implements N5.c_2 {
  private K5.h_2 savedStateComponent;

  private volatile K5.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  DevFeatureFlagsActivityBase() {
    // Registered in the constructor, so injection cannot be missed by subclasses overriding
    // onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Skipped unless the application implements N5.b_2. savedStateComponent then stays null for
    // onDestroy.
    if (getApplication() instanceof N5.b_2) {
      savedStateComponent = getComponentManager().b();
      if (savedStateComponent.b()) {
        savedStateComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final K5.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected K5.a_2 createComponentManager() {
    return new K5.a_2(this);
  }

  protected void inject() {
    // The flag keeps a repeated context callback from injecting twice.
    if (!injected) {
      injected = true;
      ((DevFeatureFlagsEntryPoint) q()).injectActivity((DevFeatureFlagsActivity) N5.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when no saved-state component was obtained in onCreate.
    if (savedStateComponent != null) {
      savedStateComponent.a();
    }
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }
}
