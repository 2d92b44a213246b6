/*
 * Reports the reflect-tab feature as enabled; isEnabled always returns true.
 */
package ynab.overview.tabs.reflect;

public final class ReflectTabFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
