/*
 * Service-level Hilt component that carries the injectors for the messaging service and the widget
 * list adapter service.
 */
package ynab.app.application;

import dagger.hilt.internal.GeneratedComponent;

import ynab.app.messaging.MessagingServiceInjector;

public abstract class MessagingComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
        MessagingServiceInjector, ynab.app.widget.WidgetListAdapterService_GeneratedInjector {
}
