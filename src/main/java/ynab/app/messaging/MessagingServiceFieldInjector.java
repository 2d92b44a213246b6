/*
 * Static setters that each write one provided dependency straight into a matching field of
 * MessagingService, with no checks, so a null argument is stored as null.
 */
package ynab.app.messaging;

import app.analytics.MessagingAnalytics;

import ynab.app.contact.HelpService;
import ynab.app.notifications.Notifications;
import ynab.app.start.DeepLinkParser;

public final class MessagingServiceFieldInjector {
  public static void injectHandler(MessagingService service,
      MessagingAnalytics analyticMessaging) {
    // The setter named injectHandler fills analyticMessaging.
    service.analyticMessaging = analyticMessaging;
  }

  public static void injectHelpService(MessagingService service, HelpService helpService) {
    service.helpService = helpService;
  }

  public static void injectNotifications(MessagingService service, Notifications notifications) {
    service.notifications = notifications;
  }

  public static void injectTokenStore(MessagingService service, TokenStore tokenStore) {
    service.tokenStore = tokenStore;
  }

  /**
   * The DeepLinkParser is stored in the uriParser field.
   */
  public static void injectStartDependency(MessagingService service, DeepLinkParser uriParser) {
    service.uriParser = uriParser;
  }
}
