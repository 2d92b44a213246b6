package com.bugsnag.android;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Bugsnag's error-reporting client (bugsnag-android is not served, and the service is not
 * rebuilt): runs the app's on-error callbacks on each reported error and writes what would be sent to
 * Logcat; nothing leaves the device.
 */
public final class Bugsnag {
    private static final String TAG = "Bugsnag";
    private static final List<OnErrorCallback> callbacks = new ArrayList<>();
    private static volatile boolean started;
    private static Configuration config;

    private Bugsnag() {
    }

    /** Starting again (a new application instance) replaces the earlier client and its callbacks. */
    public static synchronized void start(Context context, Configuration config) {
        callbacks.clear();
        callbacks.addAll(config.callbacks);
        Bugsnag.config = config;
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static synchronized void addOnError(OnErrorCallback callback) {
        callbacks.add(callback);
    }

    public static void setUser(String id, String email, String name) {
        Log.i(TAG, "user " + id);
    }

    public static void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        Log.d(TAG, type + " " + message + " " + metadata);
    }

    /** The event is kept unless a callback returns false. */
    public static void notify(Throwable exception, OnErrorCallback onError) {
        Event event = new Event(exception);
        List<OnErrorCallback> all;
        synchronized (Bugsnag.class) {
            all = new ArrayList<>(callbacks);
            if (config != null) config.metadata.forEach((section, values) -> values.forEach((key, value) -> event.addMetadata(section, key, value)));
        }
        all.add(onError);
        for (OnErrorCallback callback : all) {
            if (!callback.onError(event)) return;
        }
        Log.w(TAG, event.getSeverity() + " " + event.getMetadata(), exception);
    }
}
