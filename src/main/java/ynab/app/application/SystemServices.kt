/*
 * Fetches Android system services and preference files from a Context through static-style calls
 * on the SystemServices companion. Each getter casts getSystemService's result to a non-null type,
 * so it throws if the service is unavailable.
 */
package ynab.app.application

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager

abstract class SystemServices {
    companion object SystemServiceProvider {
        fun getAlarmManager(context: Context): AlarmManager {
            return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        fun getConnectivityManager(context: Context): ConnectivityManager {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        fun getNotificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        /**
         * This is the app's default preferences file, separate from the widget file below.
         */
        fun getDefaultPreferences(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        /**
         * SHORTCUT_SERVICE exists only from API 25, so calling this on older devices fails at the
         * cast.
         */
        fun getShortcutManager(context: Context): ShortcutManager {
            return context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        }

        /**
         * Widget settings live in their own private file named "WidgetPrefs", apart from the
         * default preferences.
         */
        fun getWidgetPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                    /* name= */ "WidgetPrefs",
                    Context.MODE_PRIVATE)
        }
    }
}
