/*
 * Base AppCompatActivity that injects PrivacyPolicyUpdateActivity from a Dagger Hilt activity
 * component. Both constructors register a context-available listener that calls inject, and the
 * injected flag limits that to one run. onCreate then takes the SavedStateHandleHolder from the
 * lazily built ActivityComponentManager, and onDestroy clears it. The default ViewModel factory is
 * wrapped by Hilt's activity factory.
 */
package ynab.privacypolicy.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltPrivacyPolicyUpdateActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  private void initializeRetainedManager() {
    // When the Application is not a GeneratedComponentManager, the holder is never fetched and
    // stays null, so onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras from this activity are supplied only when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, which in androidx dispatches context-available listeners, so
    // inject has already run by this point.
    initializeRetainedManager();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  HiltPrivacyPolicyUpdateActivity() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Registered from the constructor so the listener exists before the activity's context becomes
    // available.
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            HiltPrivacyPolicyUpdateActivity.this.inject();
          }
        });
  }

  HiltPrivacyPolicyUpdateActivity(int contentLayoutId) {
    super(contentLayoutId);
    this.registerInjectionListener();
  }

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /** Returns the component manager, creating it on first use. */
  public final ActivityComponentManager componentManager() {

    // Double-checked: the volatile read skips the lock once built, and the inner test keeps
    // creation to one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeat notifications do nothing.
      injected = true;
      ((PrivacyPolicyUpdateActivityInjector) generatedComponent())
          .injectActivity((PrivacyPolicyUpdateActivity) UnsafeCasts.<HiltPrivacyPolicyUpdateActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

}
