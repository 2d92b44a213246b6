/*
 * Fills the permission-changed receiver's fields the first time a broadcast arrives, taking the
 * Hilt component from the delivered context and casting it to
 * NotificationPermissionChangedReceiverInjector.
 */
package ynab.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NotificationPermissionChangedReceiverBase extends BroadcastReceiver {
  private volatile boolean registered = false;

  private final Object lock = new Object();

  protected void injectReceiver(Context context) {
    if (!registered) {
      synchronized (lock) {
        if (!registered) {
          ((NotificationPermissionChangedReceiverInjector)
                  BroadcastReceiverComponentManager.generatedComponent(context))
              .injectNotificationPermissionChangedReceiver(UnsafeCasts.unsafeCast(this));
          // Flagged only after a successful injection, so a failure is retried on the next
          // broadcast, while the volatile check and the lock stop two broadcasts from both
          // injecting.
          registered = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectReceiver(context);
  }
}
