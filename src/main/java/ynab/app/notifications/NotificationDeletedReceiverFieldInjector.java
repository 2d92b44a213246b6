/*
 * Static setters that store the deleted-notification store and the Json instance into
 * NotificationDeletedReceiver's fields, one field per call, with no null checks.
 */
package ynab.app.notifications;

import kotlinx.serialization.json.Json;

public final class NotificationDeletedReceiverFieldInjector {
  public static void injectDeletedReceiverDependency(NotificationDeletedReceiver receiver,
      DeletedNotificationStore deletedNotifications) {
    receiver.deletedNotifications = deletedNotifications;
  }

  public static void injectDeletedReceiverSecondDependency(NotificationDeletedReceiver receiver,
      Json json) {
    receiver.json = json;
  }
}
