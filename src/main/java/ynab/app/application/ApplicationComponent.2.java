package ynab.app.application;
import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.net.Uri;

import io.requery.android.database.sqlite.SQLiteDatabase;
import java.time.YearMonth;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;

import di.ApplicationModule;
import di.ContextModule;
import providers.DoubleCheck;
import providers.FlowDataSource;
import providers.ProviderDelegate;

import ynab.app.DateChangeListener;
import ynab.app.budget.BudgetReader;
import ynab.app.budgetsettings.YNABFormats;
import ynab.app.contact.HelpService;
import ynab.app.edit.LocationPermissionBannerPrefs;
import ynab.app.inappreview.ShouldRequestReviewUseCase;
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck;
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck;
import ynab.app.navigation.NavigationHubImpl;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.notifications.NotificationDeletedReceiver;
import ynab.app.notifications.NotificationPermissionChangedReceiver;
import ynab.app.notifications.Notifications;
import ynab.app.notifications.UserAlerts;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.shortcuts.Shortcuts;
import ynab.app.sync.SyncScheduler;
import ynab.app.transaction.CategorySectionsUseCaseFactory;
import ynab.app.transaction.CategorySectionsFactory;
import ynab.app.transaction.GetCategorySectionsUseCase;
import ynab.app.usecases.GetOverspentCategoryCountUseCase;
import ynab.app.usecases.GetTxnsNeedingAttentionCountUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.widget.CategoriesListWidgetProvider;
import ynab.app.widget.SingleCategoryWidgetProvider;
import ynab.app.widget.WidgetUpdater;
import ynab.auth.AuthContext;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.apple.SignInWithAppleConfiguration;
import ynab.auth.applock.AppLock;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase;
import ynab.family.FamilyFactory;
import ynab.overview.BottomViewController;
import ynab.overview.tabs.accounts.AccountSettingsStore;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiver;
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiverMembersInjector;
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier;
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SharedPrefsSpendingBreakdownFilteringStorage;
import ynab.sharedlibrary.SharedLibraryStarter;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;
import ynab.sharedlibrary.v8.V8SharedLibrary;
import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;
import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase;
import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase;
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;

public final class ApplicationComponent {

    /**
     * Holds the application-wide bindings in two forms: provider fields, filled once in
     * initialize, and private factory methods, most of which build a new object with new on every
     * call.
     */
    private static final class ApplicationComponentImpl extends AbstractSingletonComponent {
        /**
         * Every provider field is null until initialize has run; a get() on one before that throws
         * a NullPointerException.
         */
        private FlowDataSource<CoroutineScope> coroutineScopeProvider;
        private FlowDataSource<BudgetSwitcher> budgetSwitcherProvider;
        private FlowDataSource<SharedLibraryStarter> sharedLibraryStarterProvider;
        private FlowDataSource<ynab.lifecycle.ActivityTracker> activityTrackerProvider;
        private FlowDataSource<SyncScheduler> syncSchedulerProvider;
        private FlowDataSource<DateChangeListener> dateChangeListenerProvider;
        private FlowDataSource<ynab.app.start.DeepLinkParser> deepLinkParserProvider;
        private FlowDataSource<NavigationHubImpl> navigationHubProvider;
        private FlowDataSource<Lifeboat> lifeboatProvider;
        private FlowDataSource<BudgetAlerts> budgetAlertsProvider;
        private FlowDataSource<UserAlerts> userAlertsProvider;
        private FlowDataSource<defaults.Defaults> defaultsProvider;
        private FlowDataSource<ynab.app.notifications.DeletedNotificationStore> deletedNotificationStoreProvider;
        private FlowDataSource<Notifications> notificationsProvider;
        private FlowDataSource<ynab.app.messaging.TokenStore> tokenStoreProvider;
        private FlowDataSource<Migrator> migratorProvider;
        private FlowDataSource<logging.LogStorage> logStorageProvider;
        private FlowDataSource<Object> objectProvider;
        private FlowDataSource<AuthContext> authContextProvider;
        private FlowDataSource<app.sqldelight.async.QueryDriver> queryDriverProvider;
        private FlowDataSource<database.Database> databaseProvider;
        private FlowDataSource<AuthNavigationHub> authNavigationHubProvider;
        private FlowDataSource<ynab.app.edit.PendingEditResult> pendingEditResultProvider;
        private FlowDataSource<CoroutineDispatcher> dispatcherProvider;
        private FlowDataSource<ynab.app.inappreview.ReviewRelay> reviewRelayProvider;
        private FlowDataSource<app.privacypolicy.PolicyAgreementSync> policyAgreementSyncProvider;
        private FlowDataSource<JoinFamilyFactory> joinFamilyFactoryProvider;
        private FlowDataSource<ynab.auth.AuthService> authServiceProvider;
        private FlowDataSource<SignInWithAppleConfiguration> signInWithAppleConfigurationProvider;
        private FlowDataSource<ynab.overview.tabs.budget.BudgetToggleState> budgetToggleStateProvider;
        private FlowDataSource<BudgetTabEditNotifier> budgetTabEditNotifierProvider;
        private FlowDataSource<BudgetTab> budgetTabProvider;
        private FlowDataSource<FocusedViewsRepositoryImpl> focusedViewsRepositoryProvider;
        private FlowDataSource<app.tracing.AsyncTracer> asyncTracerProvider;
        private FlowDataSource<BudgetTabEditorStateRepo> budgetTabEditorStateRepoProvider;
        private FlowDataSource<PermissionRequestRepo> permissionRequestRepoProvider;
        private FlowDataSource<YNABFormats> ynabFormatsProvider;
        private FlowDataSource<Gson> gsonProvider;
        private FlowDataSource<BulkAssignRepo> bulkAssignRepoProvider;
        private FlowDataSource<ynab.app.budget.BudgetContext> budgetContextProvider;
        private FlowDataSource<BulkAssignEditorStateRepo> bulkAssignEditorStateRepoProvider;
        private FlowDataSource<AccountWidgetActivity.WidgetIntentBuilder> widgetIntentBuilderProvider;
        private FlowDataSource<BulkAssignReloadNotifier> bulkAssignReloadNotifierProvider;
        private FlowDataSource<app.userstore.SharedPrefsUserStore> userStoreProvider;
        private FlowDataSource<ynab.category_wizard.domain.CategoryWizardRepository> categoryWizardRepositoryProvider;
        private FlowDataSource<app.network2.ConnectivityTracker> connectivityTrackerProvider;
        private FlowDataSource<ynab.overview.AppAreaRepo> appAreaRepoProvider;
        private FlowDataSource<app.analytics.AnalyticsTracker> analyticsTrackerProvider;
        private FlowDataSource<BottomViewController> bottomViewControllerProvider;
        private FlowDataSource<app.analytics.MessagingAnalytics> messagingAnalyticsProvider;
        private FlowDataSource<OkHttpClient> okHttpClientProvider;
        private FlowDataSource<V8SharedLibrary> sharedLibraryProvider;
        private FlowDataSource<theming.AppThemeSetting> appThemeSettingProvider;
        private FlowDataSource<HelpService> helpServiceProvider;
        private FlowDataSource<FamilyFactory> familyFactoryProvider;
        private FlowDataSource<ynab.app.UserSessionManager> userSessionManagerProvider;
        private FlowDataSource<com.google.android.gms.auth.api.signin.b_2> signInProvider;
        private FlowDataSource<AppLock> appLockProvider;
        private FlowDataSource<SQLiteDatabase> sqliteDatabaseProvider;
        /**
         * Passed to every ApplicationSwitchingProvider so that, when asked, a provider can build
         * its binding from this component's other fields and methods.
         */
        private final ApplicationComponentImpl self = this;
        private final ApplicationModule applicationModule;
        private final ynab.app.budget.BudgetModule budgetModule;
        private final theming.EventModule eventModule;
        private final ynab.app.slik.SlikModule slikModule;
        private final CategorySectionsUseCaseFactory categorySectionsUseCaseFactory;

        // Static accessors give the nested providers access to this component's bindings.
        static FlowDataSource accessLogStorageProvider(ApplicationComponentImpl impl) {
            return impl.logStorageProvider;
        }

        /**
         * Unlike the provider accessors, this builds a new use case on each call.
         */
        static RefreshLocalFeatureFlagsFromDatabaseUseCase accessRefreshLocalFeatureFlagsFromDatabaseUseCase(ApplicationComponentImpl impl) {
            return impl.refreshLocalFeatureFlagsFromDatabaseUseCase();
        }

        /**
         * The budget id, the month-range use case and the clock are fixed when this is built, so
         * one built before the budget changes keeps the earlier budget.
         */
        private GetCategorySectionsUseCase getCategorySectionsUseCase() {
            return CategorySectionsFactory.createCategorySections(categorySectionsUseCaseFactory, sqliteDatabaseProvider.get(),
                    getBudgetMonthRangeUseCase(), budgetId(), budgetContextProvider.get(), ClockProvider2.provideClock(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        /**
         * Resolved from the application context on every call, not kept in a field.
         */
        private ShortcutManager shortcutManager() {
            return ShortcutManagerProvider.provideShortcutManager(ContextModule.provideContext(applicationModule));
        }

        static FlowDataSource accessSharedLibraryProvider(ApplicationComponentImpl impl) {
            return impl.sharedLibraryProvider;
        }

        static ynab.slik.domain.SlikUseCases accessSlikUseCases(ApplicationComponentImpl impl) {
            return impl.slikUseCases();
        }

        /**
         * Built through the Slik module on every call with a fresh budget repository.
         */
        private GetOverspentCategoriesUseCase getOverspentCategoriesUseCase() {
            return ynab.app.slik.ProvideGetOverspentCategoriesUseCase.provideGetOverspentCategoriesUseCase(slikModule, budgetRepository());
        }

        /**
         * Builds a new Shortcuts on each call, each with a new ShortcutManager from
         * shortcutManager(), while the budget switcher and coroutine scope come from shared
         * providers.
         */
        private Shortcuts shortcuts() {
            return new Shortcuts(shortcutManager(), ContextModule.provideContext(applicationModule), budgetSwitcherProvider.get(),
                    coroutineScopeProvider.get());
        }

        static FlowDataSource accessSignInWithAppleConfigurationProvider(ApplicationComponentImpl impl) {
            return impl.signInWithAppleConfigurationProvider;
        }

        static Resources accessResources(ApplicationComponentImpl impl) {
            return impl.resources();
        }

        /**
         * Uses dispatcherProvider, while getTxnsNeedingAttentionCountUseCase below uses
         * CoroutineDispatcherProvider; the two count use cases get their dispatcher from different
         * sources.
         */
        private GetOverspentCategoryCountUseCase getOverspentCategoryCountUseCase() {
            return new GetOverspentCategoryCountUseCase(budgetId(), ClockProvider2.provideClock(), sqliteDatabaseProvider.get(),
                    dispatcherProvider.get());
        }

        /**
         * Each call builds a new use case and new checks, each of which takes the budget id,
         * database and dispatcher current at this moment; a use case built earlier keeps the
         * values it was given.
         */
        private ShouldRequestReviewUseCase shouldRequestReviewUseCase() {
            // The app version code is read from the AppModule singleton, not from resources like
            // appVersion().
            return new ShouldRequestReviewUseCase(ynab.app.application.AppModule.INSTANCE.provideAppVersionCode(),
                    budgetHasHealthyAmountOfHistoryCheck(), budgetHasOverAssignmentCheck(), budgetHasRecentActivityCheck(),
                    ClockProvider2.provideClock(), getAccountTypeAndBalanceCheck(), getAgeOfMoneyUseCase(),
                    getOverspentCategoryCountUseCase(), highestInflowFromPrevious60DaysCheck(), inAppReviewStore(),
                    userHasDirectImportErrorCheck());
        }

        static FlowDataSource accessQueryDriverProvider(ApplicationComponentImpl impl) {
            return impl.queryDriverProvider;
        }

        static ynab.app.navigation.ActivityRedirector accessActivityRedirector(ApplicationComponentImpl impl) {
            return impl.activityRedirector();
        }

        /**
         * Both repositories are created again for each use case, so the range use case does not
         * share them with other callers.
         */
        private GetSpendingBreakdownViewableMonthRangeUseCase getSpendingBreakdownViewableMonthRangeUseCase() {
            return ynab.app.slik.ProvideGetSpendingBreakdownViewableMonthRangeUseCase
                    .provideGetSpendingBreakdownViewableMonthRangeUseCase(slikModule, budgetRepository(), monthRepository());
        }

        /**
         * A new eligibility object is built on every call; it shares the user store with other
         * callers through userStoreProvider.
         */
        private ynab.app.category_wizard.CategoryWizardEligibility categoryWizardEligibility() {
            return new ynab.app.category_wizard.CategoryWizardEligibility(userStoreProvider.get(), userPreferences(),
                    sqliteDatabaseProvider.get());
        }

        static FlowDataSource accessDeepLinkParserProvider(ApplicationComponentImpl impl) {
            return impl.deepLinkParserProvider;
        }

        static SaveBudgetSettingsUseCase accessSaveBudgetSettingsUseCase(ApplicationComponentImpl impl) {
            return impl.saveBudgetSettingsUseCase();
        }

        /**
         * Takes its dispatcher from CoroutineDispatcherProvider directly rather than from
         * dispatcherProvider.
         */
        private GetTxnsNeedingAttentionCountUseCase getTxnsNeedingAttentionCountUseCase() {
            return new GetTxnsNeedingAttentionCountUseCase(sqliteDatabaseProvider.get(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        /**
         * Each call builds a new repository through the Slik module, over the database returned by
         * databaseProvider.
         */
        private repositories.BudgetSettingsRepository budgetSettingsRepository() {
            return ynab.app.slik.ProvideBudgetSettingsRepository.provideBudgetSettingsRepository(slikModule, databaseProvider.get());
        }

        static FlowDataSource accessPolicyAgreementSyncProvider(ApplicationComponentImpl impl) {
            return impl.policyAgreementSyncProvider;
        }

        static SaveMoneyMoveUseCase accessSaveMoneyMoveUseCase(ApplicationComponentImpl impl) {
            return impl.saveMoneyMoveUseCase();
        }

        /**
         * Read from resources on every call; the version string is not kept in a field.
         */
        private String appVersion() {
            return VersionProvider.provideAppVersion(resources());
        }

        /**
         * A new launcher is built for each call, with currentYearMonth() and appLaunchUri() read
         * at that moment; the eligibility check is also built fresh here.
         */
        private ynab.app.start.StartLauncher startLauncher() {
            return new ynab.app.start.StartLauncher(userStoreProvider.get(), ContextModule.provideContext(applicationModule),
                    currentYearMonth(), appLaunchUri(), deepLinkParserProvider.get(), startDestinationResolver(),
                    analyticsTrackerProvider.get(), categoryWizardEligibility());
        }

        static ynab.app.slik.SlikModule accessSlikModule(ApplicationComponentImpl impl) {
            return impl.slikModule;
        }

        static Uri accessAppLaunchUri(ApplicationComponentImpl impl) {
            return impl.appLaunchUri();
        }

        /**
         * budgetId() is read once, when the check is built, and the String passed in stays with
         * the check; a check built before a budget switch still uses the old id.
         */
        private HighestInflowFromPrevious60DaysCheck highestInflowFromPrevious60DaysCheck() {
            return new HighestInflowFromPrevious60DaysCheck(budgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
        }

        /**
         * Derived from the clock at call time; if the clock reads the last day of one month at
         * 23:59, the value is that month, and a StartLauncher built then keeps it after midnight.
         */
        private YearMonth currentYearMonth() {
            return YearMonthProvider.provideYearMonth(ClockProvider2.provideClock());
        }

        static FlowDataSource accessSyncSchedulerProvider(ApplicationComponentImpl impl) {
            return impl.syncSchedulerProvider;
        }

        static Uri accessContentUri(ApplicationComponentImpl impl) {
            return impl.contentUri();
        }

        /**
         * Each call builds a new worker factory from workerAssistedFactories(); injectApp keeps
         * the one built during injection.
         */
        private workers.AppWorkerFactory workerFactory() {
            return workers.WorkerFactoryProvider.provideWorkerFactory(workerAssistedFactories());
        }

        /**
         * Each call builds a new month repository; getSpendingBreakdownViewableMonthRangeUseCase
         * uses one built in the same call as its budget repository.
         */
        private repositories.MonthRepository monthRepository() {
            return ynab.app.slik.ProvideMonthRepository.provideMonthRepository(slikModule, databaseProvider.get());
        }

        static FlowDataSource accessAppAreaRepoProvider(ApplicationComponentImpl impl) {
            return impl.appAreaRepoProvider;
        }

        static FlowDataSource accessTokenStoreProvider(ApplicationComponentImpl impl) {
            return impl.tokenStoreProvider;
        }

        static SharedLibraryEventFlow accessSharedLibraryEventFlow(ApplicationComponentImpl impl) {
            return impl.sharedLibraryEventFlow();
        }

        /**
         * A new review use case is built on every call, while the relay comes from the single
         * provider, so all prompters share one relay.
         */
        private review.ReviewPrompter reviewPrompter() {
            return ynab.app.budget.ProvideReviewPrompter.provideReviewPrompter(budgetModule, shouldRequestReviewUseCase(),
                    reviewRelayProvider.get());
        }

        /**
         * Each call wraps the shared log storage in a new tree.
         */
        private timber.log.Timber.Tree logTree() {
            return ynab.app.log.ProvideLogTree.provideLogTree(logStorageProvider.get());
        }

        static FlowDataSource accessAppLockProvider(ApplicationComponentImpl impl) {
            return impl.appLockProvider;
        }

        static FlowDataSource accessAsyncTracerProvider(ApplicationComponentImpl impl) {
            return impl.asyncTracerProvider;
        }

        static SharedPreferences accessDefaultSharedPreferences(ApplicationComponentImpl impl) {
            return impl.defaultSharedPreferences();
        }

        /**
         * Looked up from the application context on every call.
         */
        private SharedPreferences inAppReviewPreferences() {
            return ynab.app.inappreview.ReviewPreferencesProvider.provideReviewPreferences(ContextModule.provideContext(applicationModule));
        }

        /**
         * The check is built around the shared library instance from sharedLibraryProvider.
         */
        private UserHasDirectImportErrorCheck userHasDirectImportErrorCheck() {
            return new UserHasDirectImportErrorCheck(sharedLibraryProvider.get());
        }

        static theming.EventModule accessEventModule(ApplicationComponentImpl impl) {
            return impl.eventModule;
        }

        static FlowDataSource accessUserAlertsProvider(ApplicationComponentImpl impl) {
            return impl.userAlertsProvider;
        }

        static ynab.app.theme.ThemeApplier accessThemeApplier(ApplicationComponentImpl impl) {
            return impl.themeApplier();
        }

        // Creates every provider of this component; the number selects the binding the provider builds.
        private void initialize(theming.EventModule eventModule, ApplicationModule applicationModule,
                ynab.app.budget.BudgetModule budgetModule,
                ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardRepositoryFactory,
                ynab.app.dev.SettingsFactory settingsFactory, app.debug.DebugDataStoreProvider debugDataStoreProvider,
                ynab.app.slik.SlikModule slikModule, CategorySectionsUseCaseFactory categorySectionsUseCaseFactory) {
            // The ids do not follow the order of the fields or of the assignments (gson takes 2
            // and is assigned before budgetContext, which takes 1), so only the number ties a
            // field to its binding; swapping or reusing an id hands the field a different binding
            // without any compile error, because every provider here has the same raw type.
            permissionRequestRepoProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 0));
            gsonProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 2));
            budgetContextProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 1));
            // This is the only provider not wrapped by DoubleCheck or ProviderDelegate, so each
            // get() goes straight to the switching provider with id 3.
            widgetIntentBuilderProvider = new ApplicationSwitchingProvider<>(self, 3);
            userStoreProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 5));
            // Like defaults (29) and object (34), this id is wrapped with
            // ProviderDelegate.delegate rather than DoubleCheck.provider, so changing the wrapper
            // changes how get() reaches the binding.
            connectivityTrackerProvider = ProviderDelegate.delegate(new ApplicationSwitchingProvider<>(self, 6));
            analyticsTrackerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 4));
            messagingAnalyticsProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 7));
            okHttpClientProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 9));
            sharedLibraryProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 8));
            appThemeSettingProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 10));
            helpServiceProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 11));
            familyFactoryProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 13));
            userSessionManagerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 12));
            signInProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 14));
            appLockProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 15));
            sqliteDatabaseProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 17));
            coroutineScopeProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 18));
            budgetSwitcherProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 16));
            sharedLibraryStarterProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 19));
            activityTrackerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 21));
            syncSchedulerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 20));
            dateChangeListenerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 22));
            deepLinkParserProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 25));
            navigationHubProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 24));
            lifeboatProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 23));
            budgetAlertsProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 27));
            userAlertsProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 28));
            defaultsProvider = ProviderDelegate.delegate(new ApplicationSwitchingProvider<>(self, 29));
            deletedNotificationStoreProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 30));
            notificationsProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 26));
            tokenStoreProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 31));
            migratorProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 32));
            logStorageProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 33));
            objectProvider = ProviderDelegate.delegate(new ApplicationSwitchingProvider<>(self, 34));
            authContextProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 35));
            queryDriverProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 38));
            databaseProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 37));
            authNavigationHubProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 36));
            pendingEditResultProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 39));
            dispatcherProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 40));
            reviewRelayProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 41));
            policyAgreementSyncProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 42));
            joinFamilyFactoryProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 44));
            authServiceProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 43));
            signInWithAppleConfigurationProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 45));
            budgetToggleStateProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 48));
            budgetTabEditNotifierProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 49));
            budgetTabProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 47));
            focusedViewsRepositoryProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 46));
            asyncTracerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 50));
            budgetTabEditorStateRepoProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 51));
            ynabFormatsProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 52));
            bulkAssignRepoProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 54));
            bulkAssignEditorStateRepoProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 53));
            bulkAssignReloadNotifierProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 55));
            categoryWizardRepositoryProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 56));
            appAreaRepoProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 57));
            bottomViewControllerProvider = DoubleCheck.provider(new ApplicationSwitchingProvider<>(self, 58));
        }

        /**
         * Reads databaseProvider at call time, so the repository is built on whatever database
         * that provider returns.
         */
        private app.budget.PrivacyPolicyAgreementRepository privacyPolicyAgreementRepository() {
            return app.privacypolicy.BudgetTabFactory.provideBudgetTab(databaseProvider.get(), privacyPolicyApi());
        }

        static FlowDataSource accessAppThemeSettingProvider(ApplicationComponentImpl impl) {
            return impl.appThemeSettingProvider;
        }

        static FlowDataSource accessUserSessionManagerProvider(ApplicationComponentImpl impl) {
            return impl.userSessionManagerProvider;
        }

        static ynab.overview.tabs.budget.BudgetTabStore accessBudgetTabStore(ApplicationComponentImpl impl) {
            return impl.budgetTabStore();
        }

        /**
         * Sets the adapter's fields in place and returns the same instance, so the caller can
         * inject into an adapter it has already built.
         */
        private ynab.overview.tabs.accounts.AccountListAdapter injectAccountListAdapter(
                ynab.overview.tabs.accounts.AccountListAdapter accountListAdapter) {
            // The value passed is built by currencyFormatterProvider() on each injection, not
            // taken from a provider field.
            ynab.overview.tabs.accounts.AccountsMembersInjector.setUserProvider(accountListAdapter, currencyFormatterProvider());
            ynab.overview.tabs.accounts.AccountsMembersInjector.setWidgetListener(accountListAdapter, widgetIntentBuilderProvider.get());
            ynab.overview.tabs.accounts.AccountsMembersInjector.setNavigator(accountListAdapter, analyticsTrackerProvider.get());
            ynab.overview.tabs.accounts.AccountsMembersInjector.setLogger(accountListAdapter, messagingAnalyticsProvider.get());
            return accountListAdapter;
        }

        private repositories.CategoryRepository categoryRepository() {
            return ynab.app.slik.ProvideCategoryRepository.provideCategoryRepository(slikModule, databaseProvider.get());
        }

        static ApplicationModule accessApplicationModule(ApplicationComponentImpl impl) {
            return impl.applicationModule;
        }

        static FlowDataSource accessYnabFormatsProvider(ApplicationComponentImpl impl) {
            return impl.ynabFormatsProvider;
        }

        static LocationPermissionBannerPrefs accessLocationPermissionBannerPrefs(ApplicationComponentImpl impl) {
            return impl.locationPermissionBannerPrefs();
        }

        /**
         * Fills the application's fields in place and returns the same instance; the argument
         * expressions run top to bottom, so this order is the order in which these bindings are
         * first requested.
         */
        private App injectApp(App app) {
            AppInjections_MembersInjector.injectWidgetUpdater(app, widgetUpdater());
            // A new WidgetWorkScheduler is built here and is reachable only through the app field.
            AppInjections_MembersInjector.injectWidgetConfigurator(app, new ynab.app.widget.WidgetWorkScheduler());
            AppInjections_MembersInjector.injectLoggingSetup(app, analyticsTrackerProvider.get());
            AppInjections_MembersInjector.injectAppDependency(app, appThemeSettingProvider.get());
            AppInjections_MembersInjector.injectThemes(app, theming.ThemeModule.provideThemes(eventModule));
            AppInjections_MembersInjector.injectAppTheme(app, theming.ThemeSettingsProvider.provideAppTheme(eventModule));
            AppInjections_MembersInjector.injectHelpService(app, helpServiceProvider.get());
            // userSession() and the other factory calls in this method build their objects at this
            // point, so the app keeps the instances created here rather than sharing them with
            // later callers.
            AppInjections_MembersInjector.injectUserSessionUseCase(app, userSession());
            AppInjections_MembersInjector.injectUri(app, contentUri());
            AppInjections_MembersInjector.injectSharedLibraryStarter(app, sharedLibraryStarterProvider.get());
            AppInjections_MembersInjector.injectSyncScheduler(app, syncSchedulerProvider.get());
            AppInjections_MembersInjector.injectDateChangeListener(app, dateChangeListenerProvider.get());
            AppInjections_MembersInjector.injectAppSettings(app, userSessionManagerProvider.get());
            AppInjections_MembersInjector.injectLifeboat(app, lifeboatProvider.get());
            AppInjections_MembersInjector.injectShortcuts(app, shortcuts());
            AppInjections_MembersInjector.injectNotifications(app, notificationsProvider.get());
            AppInjections_MembersInjector.injectMessageHandler(app, tokenStoreProvider.get());
            AppInjections_MembersInjector.injectBudgetAlerts(app, budgetAlertsProvider.get());
            AppInjections_MembersInjector.injectUserAlerts(app, userAlertsProvider.get());
            AppInjections_MembersInjector.injectBudgetSwitcher(app, budgetSwitcherProvider.get());
            AppInjections_MembersInjector.injectBudgetReader(app, budgetReader());
            AppInjections_MembersInjector.injectSharedLibraryEvents(app, sharedLibraryEventFlow());
            AppInjections_MembersInjector.injectAppLifecycleListener(app, activityTrackerProvider.get());
            AppInjections_MembersInjector.injectMigrator(app, migratorProvider.get());
            AppInjections_MembersInjector.injectAppLock(app, appLockProvider.get());
            AppInjections_MembersInjector.injectLogStarter(app, logStarter());
            // The log tree is built on logStorageProvider, and the same provider is passed again
            // as the startup handler below.
            AppInjections_MembersInjector.injectTimberTree(app, logTree());
            AppInjections_MembersInjector.injectStartupHandler(app, logStorageProvider.get());
            AppInjections_MembersInjector.injectFlagsResolver(app, preRegistrationFlagsResolver());
            AppInjections_MembersInjector.injectCoroutineScope(app, coroutineScopeProvider.get());
            // Takes the dispatcher straight from CoroutineDispatcherProvider, not from
            // dispatcherProvider; changing one source leaves the other as it is.
            AppInjections_MembersInjector.injectCoroutineDispatcher(app, CoroutineDispatcherProvider.provideCoroutineDispatcher());
            AppInjections_MembersInjector.injectLifecycleSetup(app, messagingAnalyticsProvider.get());
            AppInjections_MembersInjector.injectFeatureFlagRefresh(app, refreshLocalFeatureFlagsFromDatabaseUseCase());
            AppInjections_MembersInjector.injectCoreSetup(app, workerFactory());
            return app;
        }

        /**
         * Looked up from the application context on every call; the returned preferences object is
         * not kept here.
         */
        private SharedPreferences widgetPreferences() {
            return WidgetPreferencesProvider.provideWidgetPreferences(ContextModule.provideContext(applicationModule));
        }

        static FlowDataSource accessAuthContextProvider(ApplicationComponentImpl impl) {
            return impl.authContextProvider;
        }

        static AccountSettingsStore accessAccountSettingsStore(ApplicationComponentImpl impl) {
            return impl.accountSettingsStore();
        }

        static ynab.app.inappreview.InAppReviewStore accessInAppReviewStore(ApplicationComponentImpl impl) {
            return impl.inAppReviewStore();
        }

        /**
         * Sets only the data repository; the provider is changed in place and then returned.
         */
        private CategoriesListWidgetProvider injectCategoriesListWidgetProvider(CategoriesListWidgetProvider provider) {
            ynab.app.widget.CategoriesListWidgetProvider_MembersInjector.injectDataRepository(provider, widgetCategoryStore());
            return provider;
        }

        /**
         * A new store is built on every call, so the two widget injectors and
         * accessWidgetCategoryStore each get their own instance over the same preferences and user
         * store.
         */
        private ynab.app.widget.WidgetCategoryStore widgetCategoryStore() {
            return new ynab.app.widget.WidgetCategoryStore(widgetPreferences(), userStoreProvider.get());
        }

        static FlowDataSource accessAuthNavigationHubProvider(ApplicationComponentImpl impl) {
            return impl.authNavigationHubProvider;
        }

        static String accessBudgetId(ApplicationComponentImpl impl) {
            return impl.budgetId();
        }

        static ynab.overview.tabs.budget.BudgetTabTracker accessBudgetTabTracker(ApplicationComponentImpl impl) {
            return impl.budgetTabTracker();
        }

        /**
         * The receiver gets the shared analytics tracker and is returned as the same instance.
         */
        private ContentSharedBroadcastReceiver injectContentSharedBroadcastReceiver(ContentSharedBroadcastReceiver receiver) {
            ContentSharedBroadcastReceiverMembersInjector.injectDependency(receiver, analyticsTrackerProvider.get());
            return receiver;
        }

        /**
         * A new updater is built on every call; the one handed to the app in injectApp is separate
         * from the ones returned by accessWidgetUpdater.
         */
        private WidgetUpdater widgetUpdater() {
            return new WidgetUpdater(ContextModule.provideContext(applicationModule), sharedLibraryEventFlow());
        }

        static FlowDataSource accessBottomViewControllerProvider(ApplicationComponentImpl impl) {
            return impl.bottomViewControllerProvider;
        }

        static AlarmManager accessAlarmManager(ApplicationComponentImpl impl) {
            return impl.alarmManager();
        }

        static SharedPrefsSpendingBreakdownFilteringStorage accessSpendingBreakdownFilteringStorage(ApplicationComponentImpl impl) {
            return impl.spendingBreakdownFilteringStorage();
        }

        /**
         * Both values come from provider fields, so the receiver shares the defaults and
         * deleted-notification store with everything else that reads those fields.
         */
        private NotificationDeletedReceiver injectNotificationDeletedReceiver(NotificationDeletedReceiver receiver) {
            ynab.app.notifications.NotificationDeletedReceiver_MembersInjector.injectDefaults(receiver, defaultsProvider.get());
            ynab.app.notifications.NotificationDeletedReceiver_MembersInjector.injectDeletedNotificationStore(receiver,
                    deletedNotificationStoreProvider.get());
            return receiver;
        }

        static FlowDataSource accessBudgetAlertsProvider(ApplicationComponentImpl impl) {
            return impl.budgetAlertsProvider;
        }

        static String accessClientId(ApplicationComponentImpl impl) {
            return impl.clientId();
        }

        static ynab.app.start.StartLauncher accessStartLauncher(ApplicationComponentImpl impl) {
            return impl.startLauncher();
        }

        /**
         * Sets the analytics tracker and messaging analytics on the receiver and returns the same
         * instance.
         */
        private NotificationPermissionChangedReceiver injectNotificationPermissionChangedReceiver(
                NotificationPermissionChangedReceiver receiver) {
            ynab.app.notifications.NotificationPermissionChangedReceiver_MembersInjector.injectAnalyticsTracker(receiver,
                    analyticsTrackerProvider.get());
            ynab.app.notifications.NotificationPermissionChangedReceiver_MembersInjector.injectMessagingAnalytics(receiver,
                    messagingAnalyticsProvider.get());
            return receiver;
        }

        static FlowDataSource accessBudgetContextProvider(ApplicationComponentImpl impl) {
            return impl.budgetContextProvider;
        }

        static BudgetReader accessBudgetReader(ApplicationComponentImpl impl) {
            return impl.budgetReader();
        }

        static ynab.app.widget.WidgetCategoryStore accessWidgetCategoryStore(ApplicationComponentImpl impl) {
            return impl.widgetCategoryStore();
        }

        /**
         * Changed in place and returned, with a fresh store from widgetCategoryStore() like the
         * list widget.
         */
        private SingleCategoryWidgetProvider injectSingleCategoryWidgetProvider(SingleCategoryWidgetProvider provider) {
            ynab.app.widget.CategoriesListWidgetProvider_MembersInjector.injectDataRepository(provider, widgetCategoryStore());
            return provider;
        }

        static FlowDataSource accessBudgetSwitcherProvider(ApplicationComponentImpl impl) {
            return impl.budgetSwitcherProvider;
        }

        static ynab.app.category.CategoryNameResolver accessCategoryNameResolver(ApplicationComponentImpl impl) {
            return impl.categoryNameResolver();
        }

        static WidgetUpdater accessWidgetUpdater(ApplicationComponentImpl impl) {
            return impl.widgetUpdater();
        }

        /**
         * Each injection builds a new currency formatter and category name resolver, while the
         * budget context comes from the shared provider.
         */
        private ynab.app.transactions.TransactionListAdapter injectTransactionListAdapter(
                ynab.app.transactions.TransactionListAdapter transactionListAdapter) {
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectCurrencyFormatter(transactionListAdapter,
                    currencyFormatterProvider());
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectBudgetContext(transactionListAdapter,
                    budgetContextProvider.get());
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectCategoryNameResolver(transactionListAdapter,
                    categoryNameResolver());
            return transactionListAdapter;
        }

        static FlowDataSource accessBudgetTabEditNotifierProvider(ApplicationComponentImpl impl) {
            return impl.budgetTabEditNotifierProvider;
        }

        static clock.Clock2 accessClock(ApplicationComponentImpl impl) {
            return impl.clock();
        }

        /**
         * A new store is built on every call from the shared Gson and the application context.
         */
        private AccountSettingsStore accountSettingsStore() {
            return new AccountSettingsStore(gsonProvider.get(), ContextModule.provideContext(applicationModule));
        }
    }
}
