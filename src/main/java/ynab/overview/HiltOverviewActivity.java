/*
 * Wires Hilt injection into OverviewActivity. Both constructors register a listener that calls
 * injectIfNeeded once a context exists. injectIfNeeded casts the activity component to
 * OverviewActivityInjector and injects the members once. The component manager is created lazily
 * under a lock, and generatedComponent and inject both use it. onCreate fetches the
 * SavedStateHandleHolder after super.onCreate, and onDestroy clears it. The default ViewModel
 * factory is wrapped by DefaultViewModelFactories so it can see the activity component.
 */
package ynab.overview;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Class extending this adds Hilt injection for OverviewActivity.
 */
public abstract class HiltOverviewActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  // Set up in #onCreate and cleared in #onDestroy.
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so that the unlocked null check in componentManager sees an instance fully built by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;
  /**
   * Used only to serialize the first creation of componentManager.
   */
  private final Object componentLock = new Object();
  /**
   * Makes member injection happen at most once per activity instance.
   */
  private boolean injected = false;

  HiltOverviewActivity() {
    registerInjectListener();
  }

  HiltOverviewActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectListener();
  }

  private void registerInjectListener() {
    // The listener fires when the activity gains its context, so member injection does not wait
    // for code in onCreate.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  private void inject() {
    // If the Application does not implement GeneratedComponentManager, the holder stays null, and
    // onDestroy then skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Pass the default creation extras to the saved state handle holder if it needs them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: the first caller builds the manager under componentLock, and later
   * calls return the cached instance without locking.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the behavior of the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    // Called at most once per activity, from inside the locked block in componentManager.
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the injector call, so a reentrant call during injection returns at
      // once instead of injecting twice.
      injected = true;
      ((OverviewActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is built around the superclass factory, which is passed in as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the saved-state holder is set up here; member injection was already triggered by the
    // context listener.
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when inject found no GeneratedComponentManager application or never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
