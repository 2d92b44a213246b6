// Stand-in for Bugsnag's com.bugsnag.android.Bugsnag (crash reporting; the SDK is not served). Keeps the
// configuration, breadcrumbs and user in memory, runs the error callbacks and logs each report it keeps.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Bugsnag {
    private static final int MAX_BREADCRUMBS = 100;
    private static Configuration config;
    private static final List<OnErrorCallback> callbacks = new ArrayList<>();
    private static final List<String> breadcrumbs = new ArrayList<>();
    private static final List<Event> delivered = new ArrayList<>();
    private static String userId;

    private Bugsnag() {}

    public static synchronized void start(Context context, Configuration configuration) {
        config = configuration;
    }

    public static synchronized boolean isStarted() {
        return config != null;
    }

    public static synchronized void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(type + ": " + message + (metadata == null || metadata.isEmpty() ? "" : " " + metadata));
    }

    public static synchronized void addOnError(OnErrorCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized void setUser(String id, String email, String name) {
        userId = id;
    }

    public static void notify(Throwable throwable) {
        notify(throwable, null);
    }

    public static synchronized void notify(Throwable throwable, OnErrorCallback onError) {
        if (config == null) {
            return;
        }
        Event event = new Event(throwable, Severity.WARNING);
        List<OnErrorCallback> all = new ArrayList<>(config.callbacks);
        all.addAll(callbacks);
        if (onError != null) {
            all.add(onError);
        }
        for (OnErrorCallback callback : all) {
            if (!callback.onError(event)) {
                return;
            }
        }
        delivered.add(event);
        Log.w("Bugsnag", event.getSeverity() + " report for user " + userId + " after " + breadcrumbs.size() + " breadcrumbs", throwable);
    }
}
