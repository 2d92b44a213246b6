/*
 * Injects a broadcast receiver's fields on its first onReceive, using the Hilt component reached
 * through the delivered context and cast to NotificationDeletedReceiverInjector.
 */
package ynab.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NotificationDeletedReceiverBase extends BroadcastReceiver {
  private volatile boolean registered = false;

  private final Object lock = new Object();

  protected void injectReceiver(Context context) {
    if (!registered) {
      synchronized (lock) {
        if (!registered) {
          ((NotificationDeletedReceiverInjector)
                  BroadcastReceiverComponentManager.generatedComponent(context))
              .injectNotificationDeletedReceiver(UnsafeCasts.unsafeCast(this));
          // Set only after injection returns, so if it throws, the next broadcast tries again; the
          // volatile flag and the lock keep concurrent broadcasts from injecting twice.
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
