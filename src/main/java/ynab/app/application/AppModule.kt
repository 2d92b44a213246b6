/*
 * Builds the app-wide dependencies: resources, resource strings, the server address,
 * configuration, dispatchers, a coroutine scope and platform clients. Most values are read from
 * Android string resources through the Resources that provideResources takes from the Context, so
 * that provider must be available before the string-based ones. The rest are fixed settings or
 * fresh objects.
 */
package ynab.app.application

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import com.google.android.gms.location.LocationServices
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.network.ConfigFlags
import app.resources.ResourceStringProvider
import time.DateConverter
import ynab.analytics.AnalyticsConfig
import ynab.app.StringIds
import ynab.app.start.DeepLinkParser
import ynab.lifecycle.ActivityTracker
import ynab.sharedlibrary.v8.Config
import ynab.ui_utils.StringResolver

object AppModule {

    /**
     * Kotlin mangles the JVM names of internal members, so the name is pinned to keep it callable
     * as providesUiResources from generated or Java code.
     */
    @JvmName("providesUiResources")
    internal fun providesUiResources(resourceStringProvider: ResourceStringProvider): StringResolver = resourceStringProvider

    fun provideResources(context: Context): Resources = context.resources

    fun provideStartViewModel(): DeepLinkParser = DeepLinkParser()

    /**
     * The resource string goes through ServerUrlParser, which throws IllegalStateException when it
     * is blank and turns the special value "localhost" into a plain-http development address.
     */
    fun provideServerUrl(resources: Resources): Uri = ServerUrlParser.parseServerUrl(resources.getString(StringIds.serverUrl))

    fun provideAnalyticsConfig(): AnalyticsConfig {
        return AnalyticsConfig(false, AnalyticsConfig.Mode.PRODUCTION)
    }

    fun provideAppName(resources: Resources): String = resources.getString(StringIds.appName)

    // The version shown to the user; its resource holds the same number as provideAppVersionCode.
    fun provideAppVersion(resources: Resources): String = resources.getString(StringIds.appVersion)

    fun provideSecondaryConfigString(resources: Resources): String = resources.getString(StringIds.secondaryConfigString)

    fun providePrimaryConfigString(resources: Resources): String = resources.getString(StringIds.primaryConfigString)

    /**
     * All three flags are off in this configuration.
     */
    fun provideConfigFlags() = ConfigFlags(isAliBackServer = false, usePostman = false, shouldLogToCsv = false)

    fun provideAppLifecycleObserver() = ActivityTracker()

    /**
     * Captures the device's SDK level at the moment the provider is called.
     */
    fun provideApiLevelHolder(): ApiLevel = ApiLevel(Build.VERSION.SDK_INT)

    /**
     * Same number as Migrator's hard-coded appVersionCode, which decides when upgrade hooks run.
     */
    fun provideAppVersionCode(): Int = 241301

    /**
     * Returns DateConverter.usLocale rather than the device's default locale.
     */
    fun provideLocale(): Locale = DateConverter.usLocale

    fun provideIoDispatcher(): CoroutineDispatcher = Config.DEFAULT.io

    fun provideFusedLocationClient(context: Context) = LocationServices.getFusedLocationProviderClient(context)

    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings, and
     * Main.immediate runs work at once when the caller is already on the main thread.
     */
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
