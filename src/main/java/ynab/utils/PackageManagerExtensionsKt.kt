/*
 * Wraps two PackageManager lookups so callers need no version check: on Android 13 (TIRAMISU) and
 * above they use the flag-object overloads, and below it the deprecated int-flag overloads.
 */
package ynab.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int): ApplicationInfo {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The int flags are widened to long because ApplicationInfoFlags holds a long bitmask.
        return getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        return getApplicationInfo(packageName, flags)
    }
}

/**
 * Asks for no extra flags; an unknown package still throws NameNotFoundException.
 */
fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        return getPackageInfo(packageName, 0)
    }
}
