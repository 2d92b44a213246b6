/*
 * Hilt base class that injects ContactActivity and manages its saved-state holder. The
 * constructors register a context-available listener, and its inject() call injects through
 * ContactActivityEntryPoint. That uses the component from a lazily created, shared
 * ActivityComponentManager. After super.onCreate, injectIfNeeded fetches the
 * SavedStateHandleHolder and seeds it with creation extras when it is invalid; onDestroy clears
 * it. The default view-model factory is wrapped by Hilt's activity factory.
 */
package ynab.app.contact;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class ContactActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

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
   * Registered from both constructors so the listener is in place before onCreate dispatches the
   * context-available callback, which then triggers inject().
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only applications implementing GeneratedComponentManager yield a saved-state component. Otherwise it stays null
    // and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder is given the activity's default view-model creation extras; a valid
      // one is left as it is.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager componentManager() {
    // The volatile field plus a second null check under componentLock ensure a single manager per
    // activity, even when threads race on first use.
    if (componentManager == null) {
      synchronized (componentLock) {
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
      // Raised before injecting, so any repeated context-available callback injects nothing.
      injected = true;
      ((ContactActivityEntryPoint) generatedComponent()).injectActivity((ContactActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
