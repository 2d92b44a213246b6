/*
 * Stand-in for the fraud-check SDK's display reader (io.castle.android:castle, not served here;
 * io.castle.highwind.* are its internals). Only the members device.fingerprint calls.
 */
package io.castle.highwind.android;

import android.content.Context;
import android.util.DisplayMetrics;

public final class e_2 {
    public static final a_2 a = new a_2();

    public static final class a_2 {
        public DisplayMetrics a(Context context) {
            return context.getResources().getDisplayMetrics();
        }
    }
}
