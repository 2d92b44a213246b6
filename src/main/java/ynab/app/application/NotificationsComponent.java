/*
 * Application-level Hilt component that joins the app component and app injector with injectors
 * for the notification receivers, the content-shared broadcast receiver and two widget providers.
 * It also carries the entry points that Hilt's managers use to build activity-retained and service
 * components and to read the fragment getContext fix flag.
 */
package ynab.app.application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import ynab.overview.tabs.budget.ContentSharedBroadcastReceiverInjector;

public abstract class NotificationsComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, AppComponent, AppInjector,
        ynab.app.notifications.NotificationDeletedReceiverInjector,
        ynab.app.notifications.NotificationPermissionChangedReceiverInjector,
        ynab.app.widget.CategoriesListWidgetProvider_GeneratedInjector,
        ynab.app.widget.SingleCategoryWidgetProvider_GeneratedInjector, ContentSharedBroadcastReceiverInjector {
}
