/*
 * Declares the one call InjectableMessagingService makes to fill a MessagingService's fields.
 */
package ynab.app.messaging;

public interface MessagingServiceInjector {
  void injectService(MessagingService service);
}
