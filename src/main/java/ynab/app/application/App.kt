/*
 * Application entry point that wires up logging, crash reporting, data migration, the restored
 * user session and budget, the shared library and the background services, in a fixed order inside
 * onCreate. Crash handling and Bugsnag are set up first so that failures later in startup are
 * captured. The budget read from storage is activated silently at once, then started and activated
 * again through the shared library's start callback. Long-lived work, such as user authentication
 * events, theme changes and widget updates, runs as flows collected in the injected scope.
 * Activity lifecycle callbacks attach fragment loggers and in-app messaging to every activity.
 */
package ynab.app.application

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.braze.BrazeActivityLifecycleCallbackListener
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration as BugsnagConfiguration
import com.bugsnag.android.Event
import io.castle.android.Castle
import java.util.EnumSet
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.di.AppComponentHolder
import ynab.app.util.FragmentLifecycleLogger
import dagger.hilt.EntryPoints
import co.touchlab.kermit.LogWriter as LogStorage
import co.touchlab.kermit.Logger
import settings.AppThemeSetting
import app.analytics2.AppProperty
import app.analytics2.DisplayOption
import androidx.work.WorkerFactory
import ynab.app.DateChangeListener
import ynab.app.StringIds2
import ynab.app.UserSessionManager
import ynab.app.budget.ActiveBudget
import ynab.app.budget.BudgetReader
import ynab.app.contact.HelpService
import ynab.app.log.LogStarter
import ynab.app.messaging.TokenStore
import ynab.app.notifications.BudgetAlerts
import ynab.app.notifications.Notifications
import ynab.app.notifications.UserAlerts
import ynab.app.shortcuts.Shortcuts
import ynab.app.sync.SyncScheduler
import ynab.app.theme.AppTheme
import ynab.app.util.getMetaDataString
import ynab.app.util.registerFragmentLogger
import ynab.app.util.unregisterFragmentLogger
import ynab.app.widget.WidgetUpdater
import ynab.app.widget.WidgetWorkScheduler
import ynab.auth.applock.AppLock
import ynab.auth.usecases.LogOut
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase
import ynab.lifecycle.ActivityTracker
import ynab.sharedlibrary.DeviceInfo
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.SharedLibraryStarter
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow
import ynab.userstore.LoggedInUser
import ynab.utils.getRootCause
import ynab.ui_utils.EmptyActivityCallbacks

/**
 * Hilt injects every lateinit field before super.onCreate returns, so none of them may be read
 * before that call; also supplies WorkManager's configuration.
 */
class App : Hilt_App(), Configuration.Provider {

    @Inject lateinit var sharedLibraryEvents: SharedLibraryEventFlow
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var logOut: LogOut
    @Inject lateinit var widgetUpdater: WidgetUpdater
    @Inject lateinit var appLock: AppLock
    @Inject internal lateinit var refreshLocalFeatureFlagsFromDatabase: RefreshLocalFeatureFlagsFromDatabaseUseCase
    @Inject lateinit var appThemeSetting: AppThemeSetting
    /**
     * Used with defaultAppTheme in configureAppTheming to replace a stored theme that this build
     * does not offer.
     */
    @Named("supportedAppThemes") @Inject lateinit var supportedAppThemes: EnumSet<AppTheme>
    @Named("defaultAppTheme") @Inject lateinit var defaultAppTheme: AppTheme
    @Inject lateinit var helpService: HelpService
    @Inject lateinit var logStarter: LogStarter
    @Inject lateinit var workerFactory: WorkerFactory
    /**
     * Dispatcher for help service log-ins launched from authentication events and from the shared
     * library start callback.
     */
    @Inject lateinit var io: CoroutineDispatcher
    @Inject lateinit var notifications: Notifications
    @Inject lateinit var dateChangeListener: DateChangeListener
    @Inject lateinit var analyticMessaging: MessagingAnalytics

    @Inject lateinit var appLifecycleObserver: ActivityTracker
    @Inject lateinit var userAlerts: UserAlerts
    @Inject lateinit var budgetAlerts: BudgetAlerts
    @Inject lateinit var budgetSwitcher: BudgetSwitcher
    /**
     * Shared scope for every flow collector and service started here, and for the shared library
     * start.
     */
    @Inject lateinit var scope: CoroutineScope
    @Inject lateinit var budgetReader: BudgetReader
    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject lateinit var sharedLibraryStarter: SharedLibraryStarter
    @Inject lateinit var serverUrl: Uri
    @Inject lateinit var migrator: Migrator
    @Inject lateinit var shortcuts: Shortcuts
    @Inject lateinit var userData: UserSessionManager
    @Inject lateinit var lifeboat: Lifeboat
    @Inject lateinit var tokenStore: TokenStore
    @Inject lateinit var preRegistrationResolver: PreRegistrationFlagsResolver
    @Inject lateinit var logWriter: LogStorage
    @Inject lateinit var timberTree: Timber.Tree
    /**
     * Scheduled once at the end of service startup, with the application passed as context.
     */
    @Inject lateinit var workManagerWorkaround: WidgetWorkScheduler

    /**
     * Built on each read, so workers are created through the injected factory rather than
     * WorkManager's default.
     */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .build()

    override fun onCreate() {
        super.onCreate()
        // Runs before initBugsnag, so the handler captured and wrapped is the default present
        // before Bugsnag starts.
        installCrashHandler()
        initBugsnag()
        // The component is stored in the holder before any later step so that code outside
        // injection can reach it during startup.
        val appComponent = EntryPoints.get(this, AppComponent::class.java)
        AppComponentHolder.set(appComponent)

        Timber.plant(timberTree)
        Logger.addLogWriter(logWriter)

        logAppLaunch("Server URL: $serverUrl")
        // Migrations run before the session is restored and the budget is read, so those reads see
        // migrated data.
        migrator.applyMigrations()

        logAppLaunch("Starting error logging")
        logStarter.start()
        Castle.configure(this, getString(StringIds2.core_castle_key))

        logAppLaunch("Restoring user data")
        // The budget is only looked up when a logged-in user exists; with no stored version id the
        // result is null.
        userData.notifyUserChanged(false)
        // If we have a budget version, initialize the budget
        val activeBudget = if (userData.getLoggedInUser() != null) {
            userData.budgetVersionId?.let {
                try {
                    budgetReader.getActiveBudgetOnStartup(it)
                } catch (e: Exception) {
                    Timber.e(e, "Couldn't read ActiveBudget in app startup")
                    userData.clearBudgetVersionId()
                    null
                }
            }.also {
                // Feature flags are refreshed for a logged-in user even when no budget version id
                // is stored.
                logAppLaunch("Refreshing local feature flags on start up")
                userData.getLoggedInUser()?.userId?.let { refreshLocalFeatureFlagsFromDatabase.syncFeatureFlags(it) }
            }
        } else {
            null
        }

        logAppLaunch("Starting budget event listener")
        // The event listener is registered before the shared library starts, so events the library
        // emits on start are not missed.
        budgetSwitcher.registerEventListener()
        logAppLaunch("Starting shared library")
        startSharedLibrary(activeBudget)
        preRegistrationResolver.resolve()
        logAppLaunch("Starting help service")
        helpService.init()
        // The budget is activated here right away silently (no budget-state event), and again with the event in
        // the library's start callback.
        if (activeBudget != null) {
            budgetSwitcher.activateBudget(activeBudget, silent = true)
        }
        logAppLaunch("Starting lifecycle observer")
        appLifecycleObserver.register(this)
        logAppLaunch("Starting other services")
        appLock.register(this)
        userAlerts.start(scope)
        budgetAlerts.start()
        syncScheduler.start(scope)
        lifeboat.launch(scope)
        dateChangeListener.registerReceiver()
        // Every UserAuthenticated event from the shared library logs the user in; other event
        // types are dropped by the filter.
        sharedLibraryEvents.flow
            .filterIsInstance<SharedLibraryEvent.UserAuthenticated>()
            .onEach { onUserAuthenticated(it.user) }
            .launchIn(scope)
        notifications.start()
        tokenStore.fetchToken()
        shortcuts.start()
        // Runs after services start; the theme flow then applies night mode and reports the
        // analytics property for the current and each later value.
        configureAppTheming()
        workManagerWorkaround.scheduleWorkaround(this)

        logAppLaunch("Starting widgets")
        widgetUpdater.listenToBudgetChanges(scope)

        logAppLaunch("Setting up In App Messaging")
        analyticMessaging.setLogcatLogging(false)
        // Registered last, so Braze session handling and in-app messages apply to activities
        // created after launch.
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(sessionHandlingEnabled = true, registerInAppMessageManager = true)
        )
        logAppLaunch("Launch complete")
    }

    private fun logAppLaunch(message: String) {
        Timber.tag("AppLaunch").i(message)
    }

    /**
     * Called for every UserAuthenticated event emitted by the shared library.
     */
    private fun onUserAuthenticated(user: LoggedInUser) {
        // Stores the session first, then registers the messaging token; the help service log-in
        // runs on the io dispatcher so it does not block the collector.
        userData.logIn(user)
        tokenStore.register()
        scope.launch(io) { helpService.logIn() }
    }

    /**
     * Wraps the current default uncaught exception handler, logging out first if the crash was
     * caused by missing user data.
     */
    private fun installCrashHandler() {
        val snagHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (e.getRootCause() is SLError.UserDataMissingException) {
                logOut.logOut()
            }
            // If no previous handler existed, the exception is not passed on.
            snagHandler?.uncaughtException(t, e)
        }
    }

    private fun initBugsnag() {
        // The non-null assertion makes startup crash if the manifest metadata key is absent.
        val apiKey = getMetaDataString("com.bugsnag.android.API_KEY")!!
        val config = BugsnagConfiguration(apiKey).apply {
            enabledReleaseStages = setOf("production")
            releaseStage = "production"
            addMetadata("app", "shared library version", "mobile-24.13")
            addMetadata("app", "database schema version", 91)
            // Returning false from the callback drops the event before it is sent.
            addOnError { shouldReportEvent(it) }
            // From API level R (30) the install source API is used; older devices use the
            // deprecated call, and a null result is recorded as "unknown".
            val installingPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
            addMetadata("app", "installation source", installingPackageName ?: "unknown")
        }
        // Both fragment callbacks are registered before Bugsnag.start.
        registerFragmentSetup()
        registerFragmentAttachCallbacks()
        Bugsnag.start(this, config)
    }

    private fun shouldReportEvent(event: Event): Boolean {
        // An event is dropped when DeadSystemException is the first or the last error in the
        // chain; for errors [RuntimeException, DeadSystemException] the last check fails, so the
        // event is not reported.
        val errors = event.errors
        return errors.first().errorClass != "android.os.DeadSystemException" &&
            errors.last().errorClass != "android.os.DeadSystemException"
    }

    private fun registerFragmentSetup() {
        registerActivityLifecycleCallbacks(FragmentSetupCallbacks())
    }

    private fun registerFragmentAttachCallbacks() {
        registerActivityLifecycleCallbacks(FragmentAttachCallbacks())
    }

    /**
     * Runs in the scope, so onCreate continues without waiting for the library to start.
     */
    private fun startSharedLibrary(activeBudget: ActiveBudget?) {
        scope.launch {
            val deviceData = DeviceInfo(
                Build.MODEL,
                "Android",
                Build.VERSION.RELEASE,
                "24.13.1",
                Locale.getDefault().toString(),
            )

            // A tombstoned budget starts the library with a null version id, yet the callback
            // below still activates that budget when it is non-null.
            sharedLibraryStarter.start(deviceData, activeBudget?.takeUnless { it.isTombstone }?.versionId) {
                if (activeBudget != null) {
                    // Restore the existing budget.
                    budgetSwitcher.activateBudget(activeBudget)
                }

                // The help service log-in waits for the library start so that it follows a
                // restored session, not only new authentication events.
                if (userData.getLoggedInUser() != null) {
                    scope.launch(io) { helpService.logIn() }
                }
            }
        }
    }

    private fun applyNightMode(appTheme: AppTheme) {
        val nightMode = when (appTheme) {
            AppTheme.Light -> AppCompatDelegate.MODE_NIGHT_NO
            AppTheme.Dark -> AppCompatDelegate.MODE_NIGHT_YES
            AppTheme.MatchSystem -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private fun configureAppTheming() {
        // For example, if the supported set holds only Light and Dark and MatchSystem is stored,
        // the stored theme is reset to the default before collection starts.
        if (appThemeSetting.theme.value !in supportedAppThemes) {
            appThemeSetting.setTheme(defaultAppTheme)
        }

        appThemeSetting.theme
            .onEach {
                applyNightMode(it)

                // The when covers every AppTheme, so adding a theme fails to compile here and in
                // applyNightMode until both are mapped.
                val themeMode = when (it) {
                    AppTheme.Dark -> DisplayOption.ThemeMode.Dark
                    AppTheme.Light -> DisplayOption.ThemeMode.Light
                    AppTheme.MatchSystem -> DisplayOption.ThemeMode.MatchSystem
                }

                analytics.setProperty(AppProperty.MobileInAppLightDarkMode(themeMode))
            }
            .launchIn(scope)
    }

    /**
     * Adds the fragment logger to each AppCompatActivity's fragment manager when the activity is
     * created and removes it after the activity is destroyed; other activity types are ignored.
     */
    private class FragmentSetupCallbacks : EmptyActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is AppCompatActivity) {
                activity.supportFragmentManager?.registerFragmentLogger()
            }
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            if (activity is AppCompatActivity) {
                activity.supportFragmentManager?.unregisterFragmentLogger()
            }
        }
    }

    /**
     * Registers a recursive FragmentLifecycleLogger, so nested child fragments are logged too; no
     * matching unregister is made here.
     */
    private class FragmentAttachCallbacks : EmptyActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is AppCompatActivity) {
                val fragmentManager = activity.supportFragmentManager
                fragmentManager?.registerFragmentLifecycleCallbacks(FragmentLifecycleLogger(), true)
            }
        }
    }
}
