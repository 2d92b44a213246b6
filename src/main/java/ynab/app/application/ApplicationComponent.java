package ynab.app.application;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

import ynab.app.DateChangeListener;
import ynab.app.budget.BudgetReader;
import ynab.app.budgetpicker.LoadBudgetUseCase;
import ynab.app.budgetsettings.YNABFormats;
import ynab.app.contact.HelpService;
import ynab.app.edit.LocationPermissionBannerPrefs;
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck;
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck;
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck;
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck;
import ynab.app.log.LogStarter;
import ynab.app.navigation.NavigationHubImpl;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.notifications.Notifications;
import ynab.app.notifications.UserAlerts;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.sharedlibrary.LogOutUseCaseImpl;
import ynab.app.sync.MigrateAndSyncUseCase;
import ynab.app.sync.SyncScheduler;
import ynab.app.transaction.CategorySectionsUseCaseFactory;
import ynab.app.transaction.GetCategorySectionsUseCase;
import ynab.app.usecases.GetTxnsNeedingAttentionCountUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.auth.AuthContext;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.apple.SignInWithAppleConfiguration;
import ynab.auth.applock.AppLock;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase;
import ynab.family.FamilyFactory;
import ynab.focusedviews.FocusedViewsRepository;
import ynab.focusedviews.FocusedViewsStorage;
import ynab.overview.BottomViewController;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier;
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SharedPrefsSpendingBreakdownFilteringStorage;
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase;
import ynab.sharedlibrary.SharedLibraryStarter;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;
import ynab.sharedlibrary.v8.V8SharedLibrary;
import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase;
import ynab.slik.domain.FetchSpendingBreakdownUseCase;
import ynab.slik.domain.FindAvailableBudgetsUseCase;
import ynab.slik.domain.FindDefaultBudgetUseCase;
import ynab.slik.domain.GetBudgetMonthRangeUseCase;
import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;
import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase;
import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase;
import ynab.slik.domain.recordprivacypolicyagreement.RecordPrivacyPolicyAgreementUseCase;
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;

public final class ApplicationComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private events.EventModule eventModule;

    private ApplicationContextModule appModule;

    private ynab.app.budget.BudgetModule budgetModule;

    private ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardModule;

    private ynab.app.dev.SettingsFactory devModule;

    private app.debug.DebugDataStoreProvider storageModule;

    private ynab.app.slik.SlikModule slikModule;

    private CategorySectionsUseCaseFactory transactionModule;

    public Builder appModule(ApplicationContextModule appModule) {
      // A null module is rejected here with NullPointerException, when it is set, rather than
      // later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * appModule is the one module with no fallback. Every other module is default-constructed when
     * unset, so build() only fails when appModule(...) was never called.
     */
    public AbstractSingletonComponent build() {
      if (eventModule == null) {
        this.eventModule = new events.EventModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule if appModule(...) was not
      // called before build(). Every Context-based binding below depends on this module.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      if (budgetModule == null) {
        this.budgetModule = new ynab.app.budget.BudgetModule();
      }
      if (categoryWizardModule == null) {
        this.categoryWizardModule = new ynab.app.category_wizard.CategoryWizardRepositoryFactory();
      }
      if (devModule == null) {
        this.devModule = new ynab.app.dev.SettingsFactory();
      }
      if (storageModule == null) {
        this.storageModule = new app.debug.DebugDataStoreProvider();
      }
      if (slikModule == null) {
        this.slikModule = new ynab.app.slik.SlikModule();
      }
      if (transactionModule == null) {
        this.transactionModule = new CategorySectionsUseCaseFactory();
      }
      // The argument order must match the ApplicationComponentImpl constructor's parameter order.
      // Several parameters are plain module types, so a swap between two of the same type would
      // still compile.
      return new ApplicationComponentImpl(eventModule, appModule, budgetModule, categoryWizardModule, devModule, storageModule, slikModule, transactionModule);
    }

    /**
     * Private so that ApplicationComponent.builder() is the only way to get a Builder.
     */
    private Builder() {}
  }

  /**
   * Private methods below build their result again on every call, and those that use "new" return
   * a distinct object each time. Anything reached through a Provider field comes from that
   * provider, not from a fresh construction here.
   */
  private static final class ApplicationComponentImpl extends AbstractSingletonComponent {
    private Provider<kotlinx.coroutines.G_2> applicationScopeProvider;

    private Provider<BudgetSwitcher> budgetSwitcherProvider;

    private Provider<SharedLibraryStarter> sharedLibraryStarterProvider;

    private Provider<ynab.lifecycle.AppLifecycleObserver> appLifecycleObserverProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<DateChangeListener> dateChangeListenerProvider;

    private Provider<ynab.app.start.StartupManager> startupManagerProvider;

    private Provider<NavigationHubImpl> navigationHubImplProvider;

    private Provider<Lifeboat> lifeboatProvider;

    private Provider<BudgetAlerts> budgetAlertsProvider;

    private Provider<UserAlerts> userAlertsProvider;

    private Provider<alerts.AlertScheduler> alertSchedulerProvider;

    private Provider<ynab.app.notifications.NotificationScheduler> notificationSchedulerProvider;

    private Provider<Notifications> notificationsProvider;

    private Provider<ynab.app.messaging.PushMessageHandler> pushMessageHandlerProvider;

    private Provider<Migrator> migratorProvider;

    private Provider<logging.LogStore> logStoreProvider;

    private Provider<Object> syncWorkerFactoryProvider;

    private Provider<AuthContext> authContextProvider;

    private Provider<sessions.SessionManager> sessionManagerProvider;

    private Provider<budgetaccess.BudgetAccess> budgetAccessProvider;

    private Provider<AuthNavigationHub> authNavigationHubProvider;

    private Provider<ynab.app.edit.EditSessionStore> editSessionStoreProvider;

    private Provider<CoroutineDispatcher> dispatcherProvider;

    private Provider<ynab.app.inappreview.InAppReviewManager> inAppReviewManagerProvider;

    private Provider<agreements.AgreementChecker> agreementCheckerProvider;

    private Provider<JoinFamilyFactory> joinFamilyFactoryProvider;

    private Provider<ynab.auth.AuthStateStore> authStateStoreProvider;

    private Provider<SignInWithAppleConfiguration> signInWithAppleConfigurationProvider;

    private Provider<ynab.overview.tabs.budget.BudgetTabRepo> budgetTabRepoProvider;

    private Provider<BudgetTabEditNotifier> budgetTabEditNotifierProvider;

    private Provider<BudgetTab> budgetTabProvider;

    private Provider<FocusedViewsRepositoryImpl> focusedViewsRepositoryImplProvider;

    private Provider<storage.KeyValueStore> keyValueStoreProvider;

    private Provider<BudgetTabEditorStateRepo> budgetTabEditorStateRepoProvider;

    private Provider<PermissionRequestRepo> permissionRequestRepoProvider;

    private Provider<YNABFormats> ynabFormatsProvider;

    private Provider<Gson> gsonProvider;

    private Provider<BulkAssignRepo> bulkAssignRepoProvider;

    private Provider<ynab.app.budget.BudgetStateHolder> budgetStateHolderProvider;

    private Provider<BulkAssignEditorStateRepo> bulkAssignEditorStateRepoProvider;

    private Provider<AccountWidgetActivity.WidgetUpdater> widgetUpdaterProvider;

    private Provider<BulkAssignReloadNotifier> bulkAssignReloadNotifierProvider;

    private Provider<flags.SyncFlags> syncFlagsProvider;

    private Provider<ynab.category_wizard.domain.CategoryWizardRepository> categoryWizardRepositoryProvider;

    private Provider<support.SupportRepository> supportRepositoryProvider;

    private Provider<ynab.overview.OverviewRouter> overviewRouterProvider;

    private Provider<app.analytics.AnalyticsTracker> analyticsTrackerProvider;

    private Provider<BottomViewController> bottomViewControllerProvider;

    private Provider<analytics.AnalyticsSession> analyticsSessionProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<V8SharedLibrary> v8SharedLibraryProvider;

    private Provider<events.EventBus> eventBusProvider;

    private Provider<HelpService> helpServiceProvider;

    private Provider<FamilyFactory> familyFactoryProvider;

    private Provider<ynab.app.AppSettings> appSettingsProvider;

    private Provider<com.google.android.gms.auth.api.signin.b_2> googleSignInProvider;

    private Provider<AppLock> appLockProvider;

    private Provider<SQLiteDatabase> sqliteDatabaseProvider;

    private final ApplicationComponentImpl self = this;

    private final ApplicationContextModule appModule;

    private final ynab.app.budget.BudgetModule budgetModule;

    private final events.EventModule eventModule;

    private final ynab.app.dev.SettingsFactory devModule;

    private final ynab.app.slik.SlikModule slikModule;

    private final CategorySectionsUseCaseFactory transactionModule;

    private final ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardModule;

    private final app.debug.DebugDataStoreProvider storageModule;

    // Static accessors through which the component's nested classes reach its providers and bindings.
    static Provider accessBudgetTabProvider(ApplicationComponentImpl component) {
      return component.budgetTabProvider;
    }

    static DataStore accessDataStore(ApplicationComponentImpl component) {
      return component.dataStore();
    }

    private AlarmManager alarmManager() {
      // System services here are all looked up through the application Context from appModule,
      // never an Activity context.
      return ProvideAlarmManagerFactory.provideAlarmManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private CoroutineDispatcher sharedLibraryDispatcher() {
      // Derived from the V8SharedLibrary instance. Calling this, or sharedLibraryDirectory() or
      // sharedLibraryEventFlow(), always goes through v8SharedLibraryProvider.get().
      return ynab.sharedlibrary.ProvideSharedLibraryDispatcherFactory.provideSharedLibraryDispatcher(v8SharedLibraryProvider.get());
    }

    static Provider accessBulkAssignEditorStateRepoProvider(ApplicationComponentImpl component) {
      return component.bulkAssignEditorStateRepoProvider;
    }

    static File accessSharedLibraryDirectory(ApplicationComponentImpl component) {
      return component.sharedLibraryDirectory();
    }

    private text.StringResources stringResources() {
      // A new wrapper over resources() on each call. stringResolver() depends on it.
      return new text.StringResources(resources());
    }

    private KeyguardManager keyguardManager() {
      return security.ProvideKeyguardManagerFactory.provideKeyguardManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessBulkAssignReloadNotifierProvider(ApplicationComponentImpl component) {
      return component.bulkAssignReloadNotifierProvider;
    }

    static ynab.app.start.StartIntentFactory accessStartIntentFactory(ApplicationComponentImpl component) {
      return component.startIntentFactory();
    }

    private String resourceString() {
      // Read from resources() each time it is called.
      return ProvideResourceStringFactory.provideResourceString(resources());
    }

    private LoadBudgetUseCase loadBudgetUseCase() {
      // Combines the shared library, a new BudgetReader and the budget switcher. budgetLoader()
      // wraps a new one of these on each call.
      return new LoadBudgetUseCase(v8SharedLibraryProvider.get(), budgetReader(), budgetSwitcherProvider.get());
    }

    static Provider accessBulkAssignRepoProvider(ApplicationComponentImpl component) {
      return component.bulkAssignRepoProvider;
    }

    static app.userstore.FeatureFlagStore accessFeatureFlagStore(ApplicationComponentImpl component) {
      return component.featureFlagStore();
    }

    private BudgetHasHealthyAmountOfHistoryCheck budgetHasHealthyAmountOfHistoryCheck() {
      // currentBudgetId() is evaluated when this check is built, so each call picks up whatever id
      // it returns at that moment.
      return new BudgetHasHealthyAmountOfHistoryCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.auth.usecases.LogOutUseCase logOutUseCase() {
      // Exposes the implementation through the LogOutUseCase interface by way of the login
      // factory.
      return ynab.app.login.ProvideLogOutUseCaseFactory.provideLogOutUseCase(logOutUseCaseImpl());
    }

    static ynab.app.category_wizard.CategoryWizardRepositoryFactory accessCategoryWizardModule(ApplicationComponentImpl component) {
      return component.categoryWizardModule;
    }

    static FetchSpendingBreakdownCategoriesUseCase accessFetchSpendingBreakdownCategoriesUseCase(ApplicationComponentImpl component) {
      return component.fetchSpendingBreakdownCategoriesUseCase();
    }

    private BudgetHasOverAssignmentCheck budgetHasOverAssignmentCheck() {
      // Unlike the other in-app review checks, this one also takes a time source, created here by
      // ProvideTimeSourceFactory.
      return new BudgetHasOverAssignmentCheck(currentBudgetId(), ProvideTimeSourceFactory.provideTimeSource(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    /**
     * A new instance on each call. It reaches many singletons (settings, shared library, Google
     * sign-in, app lock, help service, budget switcher) plus a fresh feature flag store.
     */
    private LogOutUseCaseImpl logOutUseCaseImpl() {
      return new LogOutUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), appSettingsProvider.get(), v8SharedLibraryProvider.get(), googleSignInProvider.get(), appLockProvider.get(), helpServiceProvider.get(), featureFlagStore(), budgetSwitcherProvider.get());
    }

    static Provider accessCategoryWizardRepositoryProvider(ApplicationComponentImpl component) {
      return component.categoryWizardRepositoryProvider;
    }

    static FetchSpendingBreakdownUseCase accessFetchSpendingBreakdownUseCase(ApplicationComponentImpl component) {
      return component.fetchSpendingBreakdownUseCase();
    }

    private BudgetHasRecentActivityCheck budgetHasRecentActivityCheck() {
      return new BudgetHasRecentActivityCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private LogStarter logStarter() {
      return new LogStarter(logStoreProvider.get(), budgetSwitcherProvider.get(), analyticsTrackerProvider.get(), featureFlagStore());
    }

    static Provider accessNotificationSchedulerProvider(ApplicationComponentImpl component) {
      return component.notificationSchedulerProvider;
    }

    static FindAvailableBudgetsUseCase accessFindAvailableBudgetsUseCase(ApplicationComponentImpl component) {
      return component.findAvailableBudgetsUseCase();
    }

    private BudgetReader budgetReader() {
      return new BudgetReader(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), sqliteDatabaseProvider.get(), appSettingsProvider.get());
    }

    // Worker factories keyed by the worker's class name.
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      // The key has to be the worker's binary class name, with "$" separating the nested
      // SyncWorker from SyncScheduler, because the worker factory looks workers up by that string.
      // If the class is renamed or moved and this key is not updated, the lookup finds nothing and
      // the worker gets no assisted factory. ImmutableMap.of throws IllegalArgumentException on a
      // duplicate key, so each added worker needs its own distinct name. The raw
      // javax.inject.Provider cast only adapts the field's declared type to the map's value type.
      return ImmutableMap.of("ynab.app.sync.SyncScheduler$SyncWorker", (javax.inject.Provider) syncWorkerFactoryProvider);
    }

    static Provider accessEditSessionStoreProvider(ApplicationComponentImpl component) {
      return component.editSessionStoreProvider;
    }

    static FindDefaultBudgetUseCase accessFindDefaultBudgetUseCase(ApplicationComponentImpl component) {
      return component.findDefaultBudgetUseCase();
    }

    private app.budget.BudgetRepository budgetRepository() {
      // The budget, budget-month and money-move repositories all take budgetAccessProvider.get()
      // and slikRuntime(). Each call goes through the Slik factory again.
      return ynab.app.slik.SlikModule_ProvideBudgetRepositoryFactory.provideBudgetRepository(slikModule, budgetAccessProvider.get(), slikRuntime());
    }

    private ynab.app.DeviceInfo deviceInfo() {
      return new ynab.app.DeviceInfo(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessFamilyFactoryProvider(ApplicationComponentImpl component) {
      return component.familyFactoryProvider;
    }

    static kotlinx.coroutines.flow.d_2 accessBudgetStateFlow(ApplicationComponentImpl component) {
      return component.budgetStateFlow();
    }

    private ynab.app.category.CategoryNameResolver categoryNameResolver() {
      return new ynab.app.category.CategoryNameResolver(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private MigrateAndSyncUseCase migrateAndSyncUseCase() {
      return new MigrateAndSyncUseCase(syncFlagsProvider.get(), v8SharedLibraryProvider.get());
    }

    static Provider accessHelpServiceProvider(ApplicationComponentImpl component) {
      return component.helpServiceProvider;
    }

    static FocusedViewsRepository accessFocusedViewsRepository(ApplicationComponentImpl component) {
      return component.focusedViewsRepository();
    }

    private slikdata.BudgetMonthRepository budgetMonthRepository() {
      return ynab.app.slik.SlikModule_ProvideBudgetMonthRepositoryFactory.provideBudgetMonthRepository(slikModule, budgetAccessProvider.get(), slikRuntime());
    }

    private slikdata.MoneyMoveRepository moneyMoveRepository() {
      return ynab.app.slik.SlikModule_ProvideMoneyMoveRepositoryFactory.provideMoneyMoveRepository(slikModule, budgetAccessProvider.get(), slikRuntime());
    }

    static Provider accessInAppReviewManagerProvider(ApplicationComponentImpl component) {
      return component.inAppReviewManagerProvider;
    }

    static FocusedViewsStorage accessFocusedViewsStorage(ApplicationComponentImpl component) {
      return component.focusedViewsStorage();
    }

    private time.Clock clock() {
      return ynab.app.slik.SlikModule_ProvideClockFactory.provideClock(slikModule, ProvideTimeSourceFactory.provideTimeSource());
    }

    private NotificationManager notificationManager() {
      return ProvideNotificationManagerFactory.provideNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessJoinFamilyFactoryProvider(ApplicationComponentImpl component) {
      return component.joinFamilyFactoryProvider;
    }

    static ynab.sharedlibrary.SharedLibraryAssets accessSharedLibraryAssets(ApplicationComponentImpl component) {
      return component.sharedLibraryAssets();
    }

    private SharedPreferences budgetTabSharedPreferences() {
      // Budget-tab SharedPreferences are kept apart from the default ones. BudgetTabPreferences
      // reads these, while BudgetTabSettings reads defaultSharedPreferences(), so a value moved
      // between the two classes also moves between stores.
      return prefs.ProvideBudgetTabSharedPreferencesFactory.provideBudgetTabSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private ynab.ui_utils.StringResolver stringResolver() {
      return ProvideStringResolverFactory.provideStringResolver(stringResources());
    }

    static Provider accessWidgetUpdaterProvider(ApplicationComponentImpl component) {
      return component.widgetUpdaterProvider;
    }

    static observable.ObservableValue accessBudgetStateSource(ApplicationComponentImpl component) {
      return component.budgetStateSource();
    }

    private ConnectivityManager connectivityManager() {
      return ProvideConnectivityManagerFactory.provideConnectivityManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private PreRegistrationFlagsResolver preRegistrationFlagsResolver() {
      // Needs the application scope, so work it starts is tied to that scope, not to a caller's
      // lifetime.
      return new PreRegistrationFlagsResolver(featureFlagStore(), v8SharedLibraryProvider.get(), applicationScopeProvider.get());
    }

    static Provider accessLifeboatProvider(ApplicationComponentImpl component) {
      return component.lifeboatProvider;
    }

    static platform.PlatformInfo accessPlatformInfo(ApplicationComponentImpl component) {
      return component.platformInfo();
    }

    /**
     * Runs the storage module's factory again on each call. The DataStore library allows only one
     * active instance per file. Any change here must keep repeated calls resolving to the same
     * instance for a given file.
     */
    private DataStore<Preferences> dataStore() {
      return debug.DebugDataStoreProvider_ProvideDataStoreFactory.provideDataStore(storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private budgetloading.BudgetLoader budgetLoader() {
      // Each call wraps a newly built LoadBudgetUseCase, so no loader state carries over between
      // calls.
      return ynab.app.budget.BudgetModule_ProvideBudgetLoaderFactory.provideBudgetLoader(budgetModule, loadBudgetUseCase());
    }

    static Provider accessNavigationHubImplProvider(ApplicationComponentImpl component) {
      return component.navigationHubImplProvider;
    }

    static GetBudgetMonthRangeUseCase accessGetBudgetMonthRangeUseCase(ApplicationComponentImpl component) {
      return component.getBudgetMonthRangeUseCase();
    }

    private File sharedLibraryDirectory() {
      return ynab.sharedlibrary.ProvideSharedLibraryDirectoryFactory.provideSharedLibraryDirectory(v8SharedLibraryProvider.get());
    }

    private RecordPrivacyPolicyAgreementUseCase recordPrivacyPolicyAgreementUseCase() {
      return agreements.ProvideRecordPrivacyPolicyAgreementUseCaseFactory.provideRecordPrivacyPolicyAgreementUseCase(userRepository(), policyRepository());
    }

    static Provider accessNotificationsProvider(ApplicationComponentImpl component) {
      return component.notificationsProvider;
    }

    static GetCategorySectionsUseCase accessGetCategorySectionsUseCase(ApplicationComponentImpl component) {
      return component.getCategorySectionsUseCase();
    }

    private ynab.app.start.StartIntentFactory startIntentFactory() {
      // Pairs the application Context with the base URI read from resources.
      return new ynab.app.start.StartIntentFactory(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), baseUri());
    }

    /**
     * Reads flags from the database into featureFlagStore(), using the defaults from
     * ProvideFlagDefaultsFactory.
     */
    private RefreshLocalFeatureFlagsFromDatabaseUseCase refreshLocalFeatureFlagsFromDatabaseUseCase() {
      return new RefreshLocalFeatureFlagsFromDatabaseUseCase(sqliteDatabaseProvider.get(), featureFlagStore(), ProvideFlagDefaultsFactory.provideFlagDefaults());
    }

    static Provider accessPermissionRequestRepoProvider(ApplicationComponentImpl component) {
      return component.permissionRequestRepoProvider;
    }

    static GetOverspentCategoriesUseCase accessGetOverspentCategoriesUseCase(ApplicationComponentImpl component) {
      return component.getOverspentCategoriesUseCase();
    }

    private SharedPreferences editSharedPreferences() {
      // Edit-screen preferences, read by LocationPermissionBannerPrefs.
      return ynab.app.edit.ProvideEditSharedPreferencesFactory.provideEditSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private ynab.slik.domain.CheckPrivacyPolicyAgreementUseCase checkPrivacyPolicyAgreementUseCase() {
      return agreements.ProvideCheckPrivacyPolicyAgreementUseCaseFactory.provideCheckPrivacyPolicyAgreementUseCase(userRepository(), policyRepository());
    }

    static Provider accessSyncFlagsProvider(ApplicationComponentImpl component) {
      return component.syncFlagsProvider;
    }

    static GetSpendingBreakdownViewableMonthRangeUseCase accessGetSpendingBreakdownViewableMonthRangeUseCase(ApplicationComponentImpl component) {
      return component.getSpendingBreakdownViewableMonthRangeUseCase();
    }

    /**
     * Rebuilt on every call from the dev module and the default SharedPreferences.
     * logOutUseCaseImpl, logStarter, preRegistrationFlagsResolver and
     * refreshLocalFeatureFlagsFromDatabaseUseCase each get their own instance.
     */
    private app.userstore.FeatureFlagStore featureFlagStore() {
      return ynab.app.dev.SettingsFactory_ProvideFeatureFlagStoreFactory.provideFeatureFlagStore(devModule, defaultSharedPreferences());
    }

    private Resources resources() {
      return ProvideResourcesFactory.provideResources(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessBudgetTabRepoProvider(ApplicationComponentImpl component) {
      return component.budgetTabRepoProvider;
    }

    static GetTxnsNeedingAttentionCountUseCase accessGetTxnsNeedingAttentionCountUseCase(ApplicationComponentImpl component) {
      return component.getTxnsNeedingAttentionCountUseCase();
    }

    private FetchSpendingBreakdownCategoriesUseCase fetchSpendingBreakdownCategoriesUseCase() {
      return ynab.app.slik.SlikModule_ProvideFetchSpendingBreakdownCategoriesUseCaseFactory.provideFetchSpendingBreakdownCategoriesUseCase(slikModule, budgetMonthRepository());
    }

    private ynab.app.navigation.ActivityRedirector activityRedirector() {
      // Built over appStartFlow() on every call.
      return new ynab.app.navigation.ActivityRedirector(appStartFlow());
    }

    static Provider accessAnalyticsSessionProvider(ApplicationComponentImpl component) {
      return component.analyticsSessionProvider;
    }

    static String accessAppIdentifier(ApplicationComponentImpl component) {
      return component.appIdentifier();
    }

    private FetchSpendingBreakdownUseCase fetchSpendingBreakdownUseCase() {
      // spendingRepository() and budgetMonthRepository() are obtained independently for this use
      // case, not shared with other callers.
      return ynab.app.slik.SlikModule_ProvideFetchSpendingBreakdownUseCaseFactory.provideFetchSpendingBreakdownUseCase(slikModule, spendingRepository(), budgetMonthRepository());
    }

    private SaveBudgetSettingsUseCase saveBudgetSettingsUseCase() {
      return ynab.app.slik.SlikModule_ProvideSaveBudgetSettingsUseCaseFactory.provideSaveBudgetSettingsUseCase(slikModule, budgetRepository());
    }

    static Provider accessAnalyticsTrackerProvider(ApplicationComponentImpl component) {
      return component.analyticsTrackerProvider;
    }

    static appconfig.AppConfig accessAppConfig(ApplicationComponentImpl component) {
      return component.appConfig();
    }

    private FindAvailableBudgetsUseCase findAvailableBudgetsUseCase() {
      return ynab.app.slik.SlikModule_ProvideFindAvailableBudgetsUseCaseFactory.provideFindAvailableBudgetsUseCase(slikModule, userRepository(), budgetRepository());
    }

    private SaveMoneyMoveUseCase saveMoneyMoveUseCase() {
      // Takes its own budgetMonthRepository() and moneyMoveRepository(), separate from those given
      // to other use cases.
      return ynab.app.slik.SlikModule_ProvideSaveMoneyMoveUseCaseFactory.provideSaveMoneyMoveUseCase(slikModule, budgetMonthRepository(), moneyMoveRepository());
    }

    static Provider accessAppLifecycleObserverProvider(ApplicationComponentImpl component) {
      return component.appLifecycleObserverProvider;
    }

    static CoroutineDispatcher accessSharedLibraryDispatcher(ApplicationComponentImpl component) {
      return component.sharedLibraryDispatcher();
    }

    private FindDefaultBudgetUseCase findDefaultBudgetUseCase() {
      return ynab.app.slik.SlikModule_ProvideFindDefaultBudgetUseCaseFactory.provideFindDefaultBudgetUseCase(slikModule, budgetRepository());
    }

    private Uri sharedLibraryUri() {
      // Derived from baseUri(), which is read from resources on every call.
      return ynab.sharedlibrary.ProvideSharedLibraryUriFactory.provideSharedLibraryUri(baseUri());
    }

    static Provider accessApplicationScopeProvider(ApplicationComponentImpl component) {
      return component.applicationScopeProvider;
    }

    static KeyguardManager accessKeyguardManager(ApplicationComponentImpl component) {
      return component.keyguardManager();
    }

    private kotlinx.coroutines.flow.d_2<budgetstate.BudgetState> budgetStateFlow() {
      // budgetStateFlow() and budgetStateSource() both derive from budgetStateHolderProvider. They
      // are two views over one holder, not two separate states.
      return ynab.app.budget.BudgetModule_ProvideBudgetStateFlowFactory.provideBudgetStateFlow(budgetModule, budgetStateHolderProvider.get());
    }

    private Uri baseUri() {
      // startIntentFactory() and sharedLibraryUri() are both derived from this, so changing the
      // base URI resource changes both.
      return ProvideBaseUriFactory.provideBaseUri(resources());
    }

    static Provider accessAuthStateStoreProvider(ApplicationComponentImpl component) {
      return component.authStateStoreProvider;
    }

    static LoadBudgetUseCase accessLoadBudgetUseCase(ApplicationComponentImpl component) {
      return component.loadBudgetUseCase();
    }

    private FocusedViewsRepository focusedViewsRepository() {
      return ynab.app.budget.BudgetModule_ProvideFocusedViewsRepositoryFactory.provideFocusedViewsRepository(budgetModule, focusedViewsRepositoryImplProvider.get());
    }

    private SharedLibraryEventFlow sharedLibraryEventFlow() {
      return ynab.sharedlibrary.ProvideSharedLibraryEventFlowFactory.provideSharedLibraryEventFlow(v8SharedLibraryProvider.get());
    }

    static Provider accessSupportRepositoryProvider(ApplicationComponentImpl component) {
      return component.supportRepositoryProvider;
    }

    static ynab.auth.usecases.LogOutUseCase accessLogOutUseCase(ApplicationComponentImpl component) {
      return component.logOutUseCase();
    }

    private FocusedViewsStorage focusedViewsStorage() {
      return new FocusedViewsStorage(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private SharedPreferences defaultSharedPreferences() {
      return ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessDispatcherProvider(ApplicationComponentImpl component) {
      return component.dispatcherProvider;
    }

    static ynab.app.DeviceInfo accessDeviceInfo(ApplicationComponentImpl component) {
      return component.deviceInfo();
    }

    private ynab.sharedlibrary.SharedLibraryAssets sharedLibraryAssets() {
      return ynab.sharedlibrary.ProvideSharedLibraryAssetsFactory.provideSharedLibraryAssets(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private ynab.app.theme.ThemeManager themeManager() {
      return new ynab.app.theme.ThemeManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessSqliteDatabaseProvider(ApplicationComponentImpl component) {
      return component.sqliteDatabaseProvider;
    }

    static MigrateAndSyncUseCase accessMigrateAndSyncUseCase(ApplicationComponentImpl component) {
      return component.migrateAndSyncUseCase();
    }

    private observable.ObservableValue<budgetstate.BudgetState> budgetStateSource() {
      // The ObservableValue counterpart of budgetStateFlow(), taken from the same holder provider.
      return ynab.app.budget.BudgetModule_ProvideBudgetStateSourceFactory.provideBudgetStateSource(budgetModule, budgetStateHolderProvider.get());
    }

    private ynab.overview.tabs.budget.BudgetTabPreferences budgetTabPreferences() {
      return new ynab.overview.tabs.budget.BudgetTabPreferences(budgetTabSharedPreferences());
    }

    static Provider accessGoogleSignInProvider(ApplicationComponentImpl component) {
      return component.googleSignInProvider;
    }

    static NotificationManager accessNotificationManager(ApplicationComponentImpl component) {
      return component.notificationManager();
    }

    private platform.PlatformInfo platformInfo() {
      return ProvidePlatformInfoFactory.providePlatformInfo(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private LocationPermissionBannerPrefs locationPermissionBannerPrefs() {
      return new LocationPermissionBannerPrefs(editSharedPreferences());
    }

    static Provider accessGsonProvider(ApplicationComponentImpl component) {
      return component.gsonProvider;
    }

    static ynab.ui_utils.StringResolver accessStringResolver(ApplicationComponentImpl component) {
      return component.stringResolver();
    }

    private GetAccountTypeAndBalanceCheck getAccountTypeAndBalanceCheck() {
      return new GetAccountTypeAndBalanceCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.app.inappreview.InAppReviewStorage inAppReviewStorage() {
      // Built on inAppReviewPreferences(), not on the default or budget-tab preferences.
      return new ynab.app.inappreview.InAppReviewStorage(inAppReviewPreferences());
    }

    static Provider accessOkHttpClientProvider(ApplicationComponentImpl component) {
      return component.okHttpClientProvider;
    }

    static budgetloading.BudgetLoader accessBudgetLoader(ApplicationComponentImpl component) {
      return component.budgetLoader();
    }

    private GetAgeOfMoneyUseCase getAgeOfMoneyUseCase() {
      // The budget id is read at construction, as in the in-app review checks.
      return new GetAgeOfMoneyUseCase(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.overview.tabs.budget.BudgetTabSettings budgetTabSettings() {
      // Backed by the default SharedPreferences, the same source featureFlagStore() uses, not the
      // budget-tab preferences.
      return new ynab.overview.tabs.budget.BudgetTabSettings(defaultSharedPreferences());
    }

    static Provider accessAlertSchedulerProvider(ApplicationComponentImpl component) {
      return component.alertSchedulerProvider;
    }

    static RecordPrivacyPolicyAgreementUseCase accessRecordPrivacyPolicyAgreementUseCase(ApplicationComponentImpl component) {
      return component.recordPrivacyPolicyAgreementUseCase();
    }

    private GetBudgetMonthRangeUseCase getBudgetMonthRangeUseCase() {
      // Combines the budget-month repository with monthRangeRepository().
      return ynab.app.slik.SlikModule_ProvideGetBudgetMonthRangeUseCaseFactory.provideGetBudgetMonthRangeUseCase(slikModule, budgetMonthRepository(), monthRangeRepository());
    }

    private SharedPrefsSpendingBreakdownFilteringStorage spendingBreakdownFilteringStorage() {
      // The storage is tied to the budget id read at construction. Filtering state built for one
      // budget is kept separate from another's only while callers rebuild this after a budget
      // change.
      return new SharedPrefsSpendingBreakdownFilteringStorage(currentBudgetId(), ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }
  }
}
