package ynab.app.contact;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for ContactActivity. Fields are injected when a context first becomes available, before any
 * code after super.onCreate.
 */
public abstract class ContactActivityBase extends AppCompatActivity implements N5.c_2 {
  private K5.h_2 savedStateComponent;

  private volatile K5.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ContactActivityBase() {
    registerContextListener();
  }

  ContactActivityBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  /**
   * Both constructors register this. Injection then runs inside super.onCreate, not on
   * construction.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only applications implementing N5.b_2 yield a saved-state component. Otherwise it stays null
    // and onDestroy skips it.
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
    // The flag guards against a second context-available callback injecting twice.
    if (!injected) {
      injected = true;
      ((ContactActivityEntryPoint) q()).injectActivity((ContactActivity) N5.e_2.a(this));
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
    // Null when the application check in injectIfNeeded failed.
    if (savedStateComponent != null) {
      savedStateComponent.a();
    }
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }
}
