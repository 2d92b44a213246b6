package ynab.guidance;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that creates the activity component manager and injects the activity once its
 * context becomes available.
 */
public abstract class HiltGuidanceActivity extends AppCompatActivity implements N5.c_2 {

  private volatile K5.a_2 componentManager;

  private final Object componentLock = new Object();

  private K5.h_2 viewModelHolder;

  private boolean injected = false;

  HiltGuidanceActivity() {
    // Registered in the constructor so injection runs when the context becomes available, before
    // initializeHolder in onCreate.
    registerContextListener();
  }

  HiltGuidanceActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  @Override
  public final Object q() {
    return getComponentManager().q();
  }

  // Lazily creates the component manager, guarded by double-checked locking.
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

  // Inject only once on initial creation.
  protected void inject() {
    // The flag keeps a repeated context callback from injecting this instance twice.
    if (!injected) {
      injected = true;
      ((GuidanceActivityInjector) q()).inject((GuidanceActivity) N5.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return J5.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application failed the instanceof check in initializeHolder.
    if (viewModelHolder != null) {
      viewModelHolder.a();
    }
  }

  // Fetches the holder from the component manager and hands it the creation extras when needed.
  private void initializeHolder() {
    // The holder is fetched only when the application implements N5.b_2; otherwise it stays null.
    if (getApplication() instanceof N5.b_2) {
      viewModelHolder = getComponentManager().b();
      if (viewModelHolder.b()) {
        viewModelHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        HiltGuidanceActivity.this.inject();
      }
    });
  }
}
