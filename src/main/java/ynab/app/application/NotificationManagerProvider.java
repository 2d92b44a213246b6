/*
 * Supplies the NotificationManager that SystemServices.SystemServiceProvider gets from a context,
 * rejecting null through Dagger's checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerProvider {
    public static NotificationManager provideNotificationManager(Context context) {
        return Preconditions.checkNotNullFromProvides(SystemServices.SystemServiceProvider.getNotificationManager(context));
    }
}
