package ynab.app.notifications;

/**
 * Declares the call NotificationDeletedReceiverBase makes to inject a NotificationDeletedReceiver.
 */
public interface NotificationDeletedReceiverInjector {
  void injectNotificationDeletedReceiver(NotificationDeletedReceiver receiver);
}
