// Stand-in for the Castle SDK's io.castle.android.Castle (device and fraud signals; the SDK is not served).
// Keeps the publishable key and the user's JWT, and makes a fresh request token for each request; nothing is
// sent anywhere.
package io.castle.android;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Castle {
    private static String publishableKey;
    private static String userJwt;

    private Castle() {}

    public static synchronized void configure(Application application, String key) {
        publishableKey = key;
    }

    public static synchronized void userJwt(String jwt) {
        userJwt = jwt;
    }

    public static synchronized String createRequestToken() {
        String raw = publishableKey + ":" + (userJwt != null) + ":" + UUID.randomUUID() + ":" + System.currentTimeMillis();
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
