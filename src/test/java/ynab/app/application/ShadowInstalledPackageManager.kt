package ynab.app.application

import android.content.pm.PackageManager.NameNotFoundException
import android.os.Build
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Robolectric's package manager knows no install source for the app itself and throws from
 * getInstallSourceInfo, which App.initBugsnag calls on every start; on a device an installed package
 * always has one (its installer may be null). Registered for all tests in robolectric.properties.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class ShadowInstalledPackageManager : ShadowApplicationPackageManager() {

    @Implementation(minSdk = Build.VERSION_CODES.R)
    override fun getInstallSourceInfo(packageName: String): Any = try {
        super.getInstallSourceInfo(packageName)
    } catch (e: NameNotFoundException) {
        getPackageInfo(packageName, 0) // still throws for a package that is not installed
        setInstallSourceInfo(packageName, null, null)
        super.getInstallSourceInfo(packageName)
    }
}
