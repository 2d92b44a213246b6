/*
 * Stand-in for a device-information reader inside the fraud-check SDK (io.castle.android:castle, not served
 * here; io.castle.highwind.* are its internals). Reads what the device signals need from the platform:
 * model, build, processors, and the text of /proc files with the patterns that pick their numbers out.
 * Only the members device.fingerprint calls.
 */
package io.castle.highwind.android;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public final class c_2 {
    public final Context a;
    /** Total memory in /proc/meminfo, in kB. */
    public final Pattern b = Pattern.compile("MemTotal:\\s+(\\d+) kB");
    /** Available memory in /proc/meminfo, in kB. */
    public final Pattern c = Pattern.compile("MemAvailable:\\s+(\\d+) kB");
    /** One match a core in /proc/cpuinfo. */
    public final Pattern d = Pattern.compile("(?m)^processor\\s*:");
    public final Integer f = Runtime.getRuntime().availableProcessors();
    public final String h = Build.MODEL;
    public final String i = Build.DISPLAY;

    public c_2(Context context) {
        this.a = context;
    }

    /** The file's text, or "" when it cannot be read. */
    public String b(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** The platform's API level as one hex byte. */
    public String c() {
        return String.format("%02x", Build.VERSION.SDK_INT & 0xff);
    }
}
