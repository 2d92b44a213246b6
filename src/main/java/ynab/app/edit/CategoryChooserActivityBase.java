package ynab.app.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for CategoryChooserActivity. It injects fields once, when the context first becomes
 * available.
 */
public abstract class CategoryChooserActivityBase extends AppCompatActivity implements N5.c_2 {
  private K5.h_2 savedStateComponent;

  private volatile K5.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  CategoryChooserActivityBase() {
    // Registering here makes injection run inside super.onCreate, before subclass code that
    // follows it.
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
    // Only an application implementing N5.b_2 provides the saved-state component released in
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
    // The flag limits injection to one call per instance.
    if (!injected) {
      injected = true;
      ((CategoryChooserActivityEntryPoint) q()).injectActivity((CategoryChooserActivity) N5.e_2.a(this));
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
    // Stays null when the application check failed, so there is nothing to release.
    if (savedStateComponent != null) {
      savedStateComponent.a();
    }
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }
}
