/*
 * Lazily builds a Hilt service component for a Firebase messaging service and uses it to fill the
 * subclass's fields once, at creation. onCreate calls injectIfNeeded before the Firebase base
 * onCreate runs, and injectIfNeeded reaches the component through getComponent and casts it to
 * MessagingServiceInjector.
 */
package ynab.app.messaging;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class InjectableMessagingService extends FirebaseMessagingService
    implements GeneratedComponentManager<Object> {

  private final Object componentLock = new Object();
  private volatile ServiceComponentManager component;
  private boolean injected = false;

  InjectableMessagingService() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  public final ServiceComponentManager getComponent() {
    // Double-checked with the volatile field, so createComponent runs at most once even when
    // threads race.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected ServiceComponentManager createComponent() {
    return new ServiceComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MessagingServiceInjector) generatedComponent()).injectService(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
