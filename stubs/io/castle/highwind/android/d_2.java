/*
 * Stand-in for the fraud-check SDK's package-information holder (io.castle.android:castle, not served here;
 * io.castle.highwind.* are its internals): the app's context, its flags and signing certificate, the SDK's
 * identifier, and a pair of clock readings that a background lookup (j_2) fills under the mutex e.
 * Only the members device.fingerprint calls.
 */
package io.castle.highwind.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import kotlin.Pair;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class d_2 {
    /** The SDK's identifier. */
    public final String a = "android";
    /** The platform code as hex: 01, Android. */
    public final String b = "01";
    public final Context c;
    /** (elapsed time since boot, uptime not counting deep sleep), both in nanoseconds; null until looked up. */
    public volatile Pair<Long, Long> d;
    public final Mutex e = MutexKt.Mutex(false);

    public d_2(Context context) {
        this.c = context;
    }

    /** The app's flags: bit 2 is set when the app is a debuggable build. */
    public int a() {
        return (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 4 : 0;
    }

    /** SHA-256 of the app's first signing certificate as hex, or "" when it has none. */
    public String c(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) return "";
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
