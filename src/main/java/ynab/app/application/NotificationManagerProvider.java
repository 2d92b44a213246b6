package ynab.app.application;

import O5.c_2;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerProvider implements O5.d_2 {
    public static NotificationManager provideNotificationManager(Context context) {
        // The NotificationManager is looked up through SystemServices from the given context.
        return c_2.c(SystemServices.Companion.notificationManager(context));
    }
}
