/*
 * Stand-in for the Castle Android SDK (io.castle.android:castle, fraud and device signals), which no
 * registry here serves. A plain stand-in: it keeps the publishable key, the signed-in user's JWT and
 * the tracked screen/event names in memory and hands out a fresh opaque request token per request;
 * it sends nothing anywhere. Only the members the app calls.
 */
package io.castle.android;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Castle {
    private static String publishableKey;
    private static String userJwt;
    private static final List<String> events = new ArrayList<>();

    private Castle() {}

    public static synchronized void configure(Application application, String publishableKey) {
        Castle.publishableKey = publishableKey;
    }

    /** A new opaque token for the X-Castle-Request-Token header of one request. */
    public static synchronized String createRequestToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized void userJwt(String jwt) {
        userJwt = jwt;
    }

    /** Records a custom event by name. */
    public static synchronized void custom(String name) {
        events.add(name);
    }

    /** Forgets the user and the queued events, as on log out. */
    public static synchronized void reset() {
        userJwt = null;
        events.clear();
    }
}
