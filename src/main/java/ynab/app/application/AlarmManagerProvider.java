package ynab.app.application;

import O5.c_2;

import android.app.AlarmManager;
import android.content.Context;

public final class AlarmManagerProvider implements O5.d_2 {
    public static AlarmManager provideAlarmManager(Context context) {
        // The service is looked up from the given context through SystemServices.
        return c_2.c(SystemServices.Companion.alarmManager(context));
    }
}
