/*
 * Supplies the AlarmManager that SystemServices.SystemServiceProvider gets from a context,
 * rejecting a null one through Dagger's checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.app.AlarmManager;
import android.content.Context;

public final class AlarmManagerProvider {
    public static AlarmManager provideAlarmManager(Context context) {
        return Preconditions.checkNotNullFromProvides(SystemServices.SystemServiceProvider.getAlarmManager(context));
    }
}
