/*
 * Static setters that each copy one dependency into a package-visible field of App. Every method
 * does a single assignment; none reads another field or checks for null, so the order of calls
 * among them does not matter. Several method names differ from the field they write, so the field
 * named in each body is the one to trust. Object values are stored by reference, so App shares
 * each instance with whoever passed it in.
 */
package ynab.app.application;

import android.net.Uri;

import java.util.EnumSet;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import timber.log.Timber;

import app.analytics.AnalyticsTracker;
import app.analytics.MessagingAnalytics;

import settings.AppThemeSetting;

import co.touchlab.kermit.LogWriter;

import ynab.app.DateChangeListener;
import ynab.app.UserSessionManager;
import ynab.app.budget.BudgetReader;
import ynab.app.contact.HelpService;
import ynab.app.log.LogStarter;
import ynab.app.messaging.TokenStore;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.notifications.Notifications;
import ynab.app.notifications.UserAlerts;
import ynab.app.shortcuts.Shortcuts;
import ynab.app.sync.SyncScheduler;
import ynab.app.theme.AppTheme;
import ynab.app.widget.WidgetUpdater;
import ynab.app.widget.WidgetWorkScheduler;
import ynab.auth.applock.AppLock;
import ynab.auth.usecases.LogOut;
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase;
import ynab.lifecycle.ActivityTracker;
import ynab.sharedlibrary.SharedLibraryStarter;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;

public final class AppInjections {

    public static void injectSyncScheduler(App target, SyncScheduler dependency) {
        target.syncScheduler = dependency;
    }

    public static void injectTimberTree(App target, Timber.Tree dependency) {
        target.timberTree = dependency;
    }

    /**
     * Stores the TokenStore in tokenStore, not in a field named for messaging.
     */
    public static void injectMessageHandler(App target, TokenStore dependency) {
        target.tokenStore = dependency;
    }

    public static void injectUserAlerts(App target, UserAlerts dependency) {
        target.userAlerts = dependency;
    }

    /**
     * The UserSessionManager lands in userData.
     */
    public static void injectAppSettings(App target, UserSessionManager dependency) {
        target.userData = dependency;
    }

    public static void injectWidgetUpdater(App target, WidgetUpdater dependency) {
        target.widgetUpdater = dependency;
    }

    /**
     * The WidgetWorkScheduler goes into workManagerWorkaround, separate from widgetUpdater, which
     * the previous setter fills.
     */
    public static void injectWidgetConfigurator(App target, WidgetWorkScheduler dependency) {
        target.workManagerWorkaround = dependency;
    }

    /**
     * Sets workerFactory from a androidx.hilt.work.HiltWorkerFactory value.
     */
    public static void injectCoreSetup(App target, androidx.hilt.work.HiltWorkerFactory dependency) {
        // Keeps the worker factory on App, where App's own code can reach it.
        target.workerFactory = dependency;
    }

    /**
     * Writes analyticMessaging; the AnalyticsTracker has its own field, analytics, set by the next
     * method.
     */
    public static void injectLifecycleSetup(App target, MessagingAnalytics dependency) {
        target.analyticMessaging = dependency;
    }

    public static void injectLoggingSetup(App target, AnalyticsTracker dependency) {
        target.analytics = dependency;
    }

    /**
     * The ActivityTracker is kept as appLifecycleObserver.
     */
    public static void injectAppLifecycleListener(App target, ActivityTracker dependency) {
        target.appLifecycleObserver = dependency;
    }

    public static void injectAppLock(App target, AppLock dependency) {
        target.appLock = dependency;
    }

    /**
     * Stores the AppThemeSetting in appThemeSetting, a value held apart from the AppTheme fields
     * below.
     */
    public static void injectAppDependency(App target, AppThemeSetting dependency) {
        target.appThemeSetting = dependency;
    }

    public static void injectBudgetAlerts(App target, BudgetAlerts dependency) {
        target.budgetAlerts = dependency;
    }

    public static void injectBudgetReader(App target, BudgetReader dependency) {
        target.budgetReader = dependency;
    }

    public static void injectBudgetSwitcher(App target, BudgetSwitcher dependency) {
        target.budgetSwitcher = dependency;
    }

    public static void injectDateChangeListener(App target, DateChangeListener dependency) {
        target.dateChangeListener = dependency;
    }

    /**
     * Sets defaultAppTheme to one AppTheme; the supported set arrives separately through
     * injectThemes, and nothing here checks that the default is in that set.
     */
    public static void injectAppTheme(App target, AppTheme dependency) {
        target.defaultAppTheme = dependency;
    }

    public static void injectHelpService(App target, HelpService dependency) {
        target.helpService = dependency;
    }

    /**
     * The dispatcher becomes App's io field; the CoroutineScope is a separate value set by
     * injectCoroutineScope.
     */
    public static void injectCoroutineDispatcher(App target, CoroutineDispatcher dependency) {
        target.io = dependency;
    }

    public static void injectLifeboat(App target, Lifeboat dependency) {
        target.lifeboat = dependency;
    }

    /**
     * Stores the LogOut use case in logOut.
     */
    public static void injectUserSessionUseCase(App target, LogOut dependency) {
        target.logOut = dependency;
    }

    public static void injectLogStarter(App target, LogStarter dependency) {
        target.logStarter = dependency;
    }

    /**
     * The Kermit LogWriter is kept in logWriter, while the Timber tree goes to timberTree.
     */
    public static void injectStartupHandler(App target, LogWriter dependency) {
        target.logWriter = dependency;
    }

    public static void injectMigrator(App target, Migrator dependency) {
        target.migrator = dependency;
    }

    public static void injectNotifications(App target, Notifications dependency) {
        target.notifications = dependency;
    }

    /**
     * Stores the PreRegistrationFlagsResolver as preRegistrationResolver.
     */
    public static void injectFlagsResolver(App target, PreRegistrationFlagsResolver dependency) {
        target.preRegistrationResolver = dependency;
    }

    public static void injectFeatureFlagRefresh(App target, RefreshLocalFeatureFlagsFromDatabaseUseCase dependency) {
        target.refreshLocalFeatureFlagsFromDatabase = dependency;
    }

    public static void injectCoroutineScope(App target, CoroutineScope dependency) {
        target.scope = dependency;
    }

    /**
     * The Uri becomes serverUrl; UriProvider's method supplies a Uri of this type built from
     * AppModule.provideServerUrl.
     */
    public static void injectUri(App target, Uri dependency) {
        target.serverUrl = dependency;
    }

    public static void injectSharedLibraryEvents(App target, SharedLibraryEventFlow dependency) {
        target.sharedLibraryEvents = dependency;
    }

    public static void injectSharedLibraryStarter(App target, SharedLibraryStarter dependency) {
        target.sharedLibraryStarter = dependency;
    }

    public static void injectShortcuts(App target, Shortcuts dependency) {
        target.shortcuts = dependency;
    }

    /**
     * Stores the EnumSet by reference, so later changes to the passed set show up in
     * supportedAppThemes.
     */
    public static void injectThemes(App target, EnumSet<AppTheme> dependency) {
        target.supportedAppThemes = dependency;
    }
}
