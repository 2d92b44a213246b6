package ynab.app.application;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableSet;

import io.requery.android.database.sqlite.SQLiteDatabase;
import java.util.Set;

import agreement.AgreementModule;
import analytics.AnalyticsClientFactory;
import analytics.AnalyticsStoreFactory;
import api.AccountSettings;
import api.ApiConfig;
import app.debug.DebugDataStoreProvider;
import device.DeviceIdFactory;
import device.DeviceInfoFactory;
import errors.ErrorReporter;
import events.EventModule;
import events.EventRecorder;
import events.EventSinkFactory;
import network.NetworkClientModule;
import network.NetworkStatusModule;
import privacy.PrivacySettings;
import script.ScriptRuntime;
import session.SessionStore;
import settings.LocalSettings;
import app.userstore.UserStore;
import storage.DataStore;
import app.tracing.AsyncTracer;
import app.analytics.AnalyticsTracker;
import ynab.app.DateChangeListener;
import ynab.app.UserSessionManager;
import ynab.app.budget.BudgetModule;
import ynab.app.budget.BudgetNameProvider;
import ynab.app.budget.BudgetRepo;
import ynab.app.budgetsettings.YNABFormats;
import ynab.app.category_wizard.CategoryWizardModule;
import ynab.app.category_wizard.CategoryWizardRepositoryFactory;
import ynab.app.contact.HelpService;
import ynab.app.dev.SettingsFactory;
import ynab.app.edit.EditState;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.inappreview.InAppReviewManager;
import ynab.app.log.LogModule;
import ynab.app.login.LoginModule;
import ynab.app.messaging.MessageHandler;
import ynab.app.messaging.MessagingService;
import ynab.app.messaging.MessagingServiceFieldInjector;
import ynab.app.navigation.NavigationHubImpl;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.notifications.NotificationChannelsStore;
import ynab.app.notifications.NotificationDeletedReceiver;
import ynab.app.notifications.NotificationPermissionChangedReceiver;
import ynab.app.notifications.Notifications;
import ynab.app.notifications.UserAlerts;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.slik.ProvideScriptRuntime;
import ynab.app.slik.SlikModule;
import ynab.app.slik.SlikTrackerFactory;
import ynab.app.start.StartupTaskRunner;
import ynab.app.sync.SyncScheduler;
import ynab.app.transaction.CategorySectionsUseCaseFactory;
import ynab.app.transactions.TransactionListAdapter;
import ynab.app.util.JsonModule;
import ynab.app.util.StorageModule;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.widget.BudgetManagerProvider;
import ynab.app.widget.CategoriesListWidgetProvider;
import ynab.app.widget.SingleCategoryWidgetProvider;
import ynab.app.widget.WidgetDataRepository;
import ynab.app.widget.WidgetListAdapterService;
import ynab.app.widget.WidgetListAdapterService_MembersInjector;
import ynab.auth.AuthContext;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.apple.SignInWithAppleConfiguration;
import ynab.auth.applock.AppLock;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.family.FamilyFactory;
import ynab.family.UserFlowProvider;
import ynab.lifecycle.AppLifecycle;
import ynab.overview.BottomViewController;
import ynab.overview.OverviewRouter;
import ynab.overview.keypad.KeypadFlowProvider;
import ynab.overview.tabs.accounts.AccountListAdapter;
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapterMembersInjector;
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapter;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.BudgetTabState;
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiver;
import ynab.overview.tabs.budget.InlineEditRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier;
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo;
import ynab.overview.tabs.budget.edit.CategoryAmountEditor;
import ynab.overview.tabs.budget.edit.CategoryAmountEditorAlternateFactory;
import ynab.overview.tabs.budget.edit.CategoryAmountEditorFactory2;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;
import ynab.sharedlibrary.SharedLibraryDefaults;
import ynab.sharedlibrary.SharedLibraryFactory;
import ynab.sharedlibrary.SharedLibrarySessionFactory;
import ynab.sharedlibrary.SharedLibraryStarter;
import ynab.sharedlibrary.SharedLibraryStoreFactory;
import ynab.sharedlibrary.v8.V8SharedLibrary;

// Generated dependency graph of the application: the component implementations and the
// providers that build each of their bindings.
public final class ApplicationComponent {

    /**
     * One provider field per binding, plus the module instances passed to the constructor. The
     * static accessors give the nested providers and child components access to these private
     * members.
     */
    private static final class ApplicationComponentImpl extends AbstractSingletonComponent {
        private O5.d_2<kotlinx.coroutines.G_2> defaultScope;
        private O5.d_2<AppLifecycle> appLifecycle;
        private O5.d_2<SyncScheduler> syncScheduler;
        private O5.d_2<StartupTaskRunner> startupTaskRunner;
        private O5.d_2<Lifeboat> lifeboat;
        private O5.d_2<BudgetAlerts> budgetAlerts;
        private O5.d_2<DataStore> dataStore;
        private O5.d_2<NotificationChannelsStore> notificationChannelsStore;
        private O5.d_2<MessageHandler> messageHandler;
        /**
         * This provider is typed Object, so every use casts get() to UserStore (cases 4, 7, 11,
         * 12, 19, 42). The binding behind it must produce a UserStore, or those casts fail at
         * runtime.
         */
        private O5.d_2<Object> userStore;
        private O5.d_2<AuthContext> authContext;
        private O5.d_2<SessionStore> sessionStore;
        private O5.d_2<AnalyticsTracker> analyticsTracker;
        private O5.d_2<AuthNavigationHub> authNavigationHub;
        private O5.d_2<EditState> editState;
        private O5.d_2<InAppReviewManager> inAppReviewManager;
        private O5.d_2<JoinFamilyFactory> joinFamilyFactory;
        private O5.d_2<SignInWithAppleConfiguration> signInWithAppleConfiguration;
        private O5.d_2<BudgetTabState> budgetTabState;
        private O5.d_2<BudgetTabEditNotifier> budgetTabEditNotifier;
        private O5.d_2<FocusedViewsRepositoryImpl> focusedViewsRepository;
        private O5.d_2<BudgetTabEditorStateRepo> budgetTabEditorStateRepo;
        private O5.d_2<PermissionRequestRepo> permissionRequestRepo;
        private O5.d_2<com.google.gson.e_2> gson;
        private O5.d_2<BudgetRepo> budgetRepo;
        private O5.d_2<BulkAssignEditorStateRepo> bulkAssignEditorStateRepo;
        private O5.d_2<AccountWidgetActivity.AccountWidgetFactory> accountWidgetFactory;
        private O5.d_2<BulkAssignReloadNotifier> bulkAssignReloadNotifier;
        private O5.d_2<LocalSettings> localSettings;
        private O5.d_2<ApiConfig> apiConfig;
        private O5.d_2<BottomViewController> bottomViewController;
        private O5.d_2<okhttp3.x_2> httpClient;
        private O5.d_2<V8SharedLibrary> v8SharedLibrary;
        private O5.d_2<FamilyFactory> familyFactory;
        private O5.d_2<UserSessionManager> userSessionManager;
        private O5.d_2<com.google.android.gms.auth.api.signin.b_2> googleSignIn;
        private O5.d_2<AppLock> appLock;
        private O5.d_2<SQLiteDatabase> database;
        private final ApplicationComponentImpl self;
        private final L5.a_2 applicationContextModule;
        private final BudgetModule budgetModule;
        private final EventModule eventModule;
        private final SettingsFactory devModule;
        private final SlikModule slikModule;
        private final CategorySectionsUseCaseFactory transactionModule;
        private final CategoryWizardRepositoryFactory categoryWizardModule;
        private final DebugDataStoreProvider storageModule;

        /**
         * This injects into the adapter passed in and returns that same instance. The budget repo
         * is resolved at injection time. The category repository comes from categoryRepository()
         * on each call, not from a stored field.
         */
        private TxnRecyclerViewAdapter injectTxnRecyclerViewAdapter(TxnRecyclerViewAdapter txnRecyclerViewAdapter) {
            TxnRecyclerViewAdapterMembersInjector.setBudgetRepository(txnRecyclerViewAdapter, this.budgetRepo.get());
            TxnRecyclerViewAdapterMembersInjector.setCategoryRepository(txnRecyclerViewAdapter, categoryRepository());
            return txnRecyclerViewAdapter;
        }

        /**
         * This returns the provider itself, not an instance, so the caller decides when, or
         * whether, the repo is built.
         */
        static O5.d_2 getBudgetTabEditorStateRepo(ApplicationComponentImpl component) {
            return component.budgetTabEditorStateRepo;
        }

        static ConnectivityManager getConnectivityManager(ApplicationComponentImpl component) {
            return component.connectivityManager();
        }

        /**
         * The name is recomputed on every call from the current BudgetRepo the provider returns;
         * nothing here stores it.
         */
        private String budgetName() {
            return BudgetNameProvider.provideBudgetName(this.budgetModule, this.budgetRepo.get());
        }

        /**
         * The module is called again on every use, and nothing in this component keeps the
         * ScriptRuntime it returns.
         */
        private ScriptRuntime createSlikAccess() {
            return ProvideScriptRuntime.provideScriptRuntime(this.slikModule, this.v8SharedLibrary.get());
        }

        @Override
        public void inject(AccountListAdapter accountListAdapter) {
            injectAccountsTab(accountListAdapter);
        }

        @Override
        public void injectApp(App app) {
            injectAppMembers(app);
        }

        /**
         * Each call creates a new builder bound to this component, so separate services get
         * separate child components.
         */
        @Override
        public I5.d_2 serviceComponentBuilder() {
            return new ServiceCBuilder(this.self);
        }

        @Override
        public void injectContentReceiver(ContentSharedBroadcastReceiver contentSharedBroadcastReceiver) {
            injectContentSharedReceiver(contentSharedBroadcastReceiver);
        }

        @Override
        public void injectTransaction(TransactionListAdapter transactionListAdapter) {
            injectTransactionFragment(transactionListAdapter);
        }

        @Override
        public void injectCategoriesWidget(CategoriesListWidgetProvider categoriesListWidgetProvider) {
            injectCategoriesWidgetMembers(categoriesListWidgetProvider);
        }

        @Override
        public void injectNotificationDeleted(NotificationDeletedReceiver notificationDeletedReceiver) {
            injectNotificationDeletedReceiver(notificationDeletedReceiver);
        }

        @Override
        public void injectSingleCategoryWidget(SingleCategoryWidgetProvider singleCategoryWidgetProvider) {
            injectSingleCategoryWidgetMembers(singleCategoryWidgetProvider);
        }

        @Override
        public void injectPermissionChanged(NotificationPermissionChangedReceiver notificationPermissionChangedReceiver) {
            injectPermissionChangedReceiver(notificationPermissionChangedReceiver);
        }

        /**
         * This always returns an empty ImmutableSet. Callers see no flags, and any attempt to add
         * to it throws UnsupportedOperationException.
         */
        @Override
        public Set<Boolean> getFragmentGetContextFixFlags() {
            return ImmutableSet.of();
        }

        @Override
        public PermissionRequestRepo getPermissionRequestRepo() {
            return this.permissionRequestRepo.get();
        }

        @Override
        public void injectTxnAdapter(TxnRecyclerViewAdapter txnRecyclerViewAdapter) {
            injectTxnRecyclerViewAdapter(txnRecyclerViewAdapter);
        }

        /**
         * This makes a fresh builder on every call, always tied to this same application
         * component.
         */
        @Override
        public I5.b_2 activityRetainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.self);
        }

        private ApplicationComponentImpl(EventModule eventModule, L5.a_2 applicationContextModule, BudgetModule budgetModule,
                CategoryWizardRepositoryFactory categoryWizardModule, SettingsFactory devModule,
                DebugDataStoreProvider storageModule, SlikModule slikModule, CategorySectionsUseCaseFactory transactionModule) {
            // self is set first because the service and activity-retained builders receive
            // this.self and use it to reach back into this component.
            this.self = this;
            this.applicationContextModule = applicationContextModule;
            this.budgetModule = budgetModule;
            this.eventModule = eventModule;
            this.devModule = devModule;
            this.slikModule = slikModule;
            this.transactionModule = transactionModule;
            this.categoryWizardModule = categoryWizardModule;
            this.storageModule = storageModule;
            // All module fields are assigned above before this call, so anything initFactories
            // creates can already read them through this component.
            initFactories(eventModule, applicationContextModule, budgetModule, categoryWizardModule, devModule, storageModule,
                    slikModule, transactionModule);
        }

        // Builds the binding selected by providerId.
        private static final class SwitchingProvider<T> implements O5.d_2<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final int providerId;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int providerId) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.providerId = providerId;
            }

            static ApplicationComponentImpl getComponent(SwitchingProvider switchingProvider) {
                return switchingProvider.applicationComponentImpl;
            }

            /**
             * Each providerId maps to exactly one binding, and the id a provider is created with
             * must match the case that builds its type. The (T) casts are unchecked, so a provider
             * given the wrong id does not fail here; it fails with a ClassCastException where the
             * caller uses the result.
             */
            @Override
            public T get() {
                switch (this.providerId) {
                    case 0:
                        return (T) new PermissionRequestRepo(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)));
                    case 1:
                        // The Gson instance comes from the gson provider (case 2). BudgetRepo
                        // shares that instance's configuration with YNABFormats (case 52) and the
                        // shared library (case 8).
                        return (T) new BudgetRepo(
                                (com.google.gson.e_2) ApplicationComponentImpl.getGson(this.applicationComponentImpl).get());
                    case 2:
                        return (T) JsonModule.provideJson();
                    case 3:
                        return (T) new AccountWidgetActivity.AccountWidgetFactory(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getWidgetSettings(this.applicationComponentImpl),
                                ApplicationComponentImpl.getWidgetBudgetSource(this.applicationComponentImpl));
                    case 4:
                        return (T) AnalyticsClientFactory.create(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get(),
                                AnalyticsModule.provideAnalyticsOptions(),
                                (PrivacySettings) ApplicationComponentImpl.getPrivacySettings(this.applicationComponentImpl).get());
                    case 5:
                        return (T) new LocalSettings(ApplicationComponentImpl.getSharedPreferences(this.applicationComponentImpl));
                    case 6:
                        return (T) NetworkStatusModule.provideNetworkStatus(
                                ApplicationComponentImpl.getConnectivityManager(this.applicationComponentImpl));
                    case 7:
                        return (T) AnalyticsStoreFactory.create(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get());
                    case 8:
                        // The shared library is built from the HTTP client (case 9), ApiConfig and
                        // Gson. Whichever of those providers has not run yet runs now, before the
                        // library is created.
                        return (T) SharedLibraryFactory.create(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getSharedLibraryOptions(this.applicationComponentImpl),
                                (okhttp3.x_2) ApplicationComponentImpl.getHttpClient(this.applicationComponentImpl).get(),
                                (ApiConfig) ApplicationComponentImpl.getApiConfig(this.applicationComponentImpl).get(),
                                ConfigModule.provideConfig(),
                                (com.google.gson.e_2) ApplicationComponentImpl.getGson(this.applicationComponentImpl).get());
                    case 9:
                        return (T) NetworkClientModule.provideNetworkClient(NetworkOptionsModule.provideNetworkOptions());
                    case 10:
                        return (T) new EventRecorder(ApplicationComponentImpl.getEventStorage(this.applicationComponentImpl),
                                EventSinkFactory.provideEventSink(
                                        ApplicationComponentImpl.getEventModule(this.applicationComponentImpl)));
                    case 11:
                        return (T) new HelpService(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get(),
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 12:
                        // UserSessionManager takes eight dependencies. Among them, HelpService and
                        // FamilyFactory each resolve V8SharedLibrary, so the shared library is
                        // built before the session manager if it does not exist yet.
                        return (T) new UserSessionManager(
                                (ApiConfig) ApplicationComponentImpl.getApiConfig(this.applicationComponentImpl).get(),
                                (AccountSettings) ApplicationComponentImpl.getAccountSettings(this.applicationComponentImpl).get(),
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getAccountStore(this.applicationComponentImpl),
                                (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getSessionPreferences(this.applicationComponentImpl),
                                ApplicationComponentImpl.getFocusedViewsStorage(this.applicationComponentImpl),
                                (HelpService) ApplicationComponentImpl.getHelpService(this.applicationComponentImpl).get());
                    case 13:
                        return (T) new FamilyFactory(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                    case 14:
                        return (T) DeviceInfoFactory.create(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getDeviceInfoSource(this.applicationComponentImpl));
                    case 15:
                        return (T) new AppLock(ApplicationComponentImpl.getAppLockSettings(this.applicationComponentImpl),
                                ApplicationComponentImpl.getSharedPreferences(this.applicationComponentImpl),
                                (ApiConfig) ApplicationComponentImpl.getApiConfig(this.applicationComponentImpl).get());
                    case 16:
                        // Building a BudgetSwitcher resolves UserSessionManager (case 12) first,
                        // and through it HelpService (case 11) and FamilyFactory (case 13). Every
                        // case that asks for a BudgetSwitcher (22, 23, 27, 46, 47) pulls in that
                        // whole chain on its first call.
                        return (T) new BudgetSwitcher(
                                (UserSessionManager) ApplicationComponentImpl.getUserSessionManager(this.applicationComponentImpl).get(),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (SQLiteDatabase) ApplicationComponentImpl.getDatabase(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getBudgetReader(this.applicationComponentImpl),
                                (kotlinx.coroutines.G_2) ApplicationComponentImpl.getDefaultScope(this.applicationComponentImpl).get(),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher(),
                                (BudgetRepo) ApplicationComponentImpl.getBudgetRepo(this.applicationComponentImpl).get());
                    case 17:
                        return (T) SharedLibraryStoreFactory.create(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                    case 18:
                        return (T) StartupModule.provideStartupOptions();
                    case 19:
                        // The database is passed through O5.a_2.a rather than resolved with get(),
                        // unlike the other constructors here that receive an SQLiteDatabase
                        // directly.
                        return (T) new SharedLibraryStarter(ApplicationComponentImpl.getSharedPreferences(this.applicationComponentImpl),
                                O5.a_2.a(ApplicationComponentImpl.getDatabase(this.applicationComponentImpl)),
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get(),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                    case 20:
                        return (T) new SyncScheduler(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                (AppLifecycle) ApplicationComponentImpl.getAppLifecycle(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getMigrateAndSync(this.applicationComponentImpl));
                    case 21:
                        return (T) LifecycleProvider.provideLifecycle();
                    case 22:
                        return (T) new DateChangeListener(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getAlarmManager(this.applicationComponentImpl),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(this.applicationComponentImpl).get());
                    case 23:
                        return (T) new Lifeboat(
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getSharedLibraryEventFlow(this.applicationComponentImpl),
                                (AppLifecycle) ApplicationComponentImpl.getAppLifecycle(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getRefreshLocalFeatureFlagsUseCase(this.applicationComponentImpl),
                                (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(this.applicationComponentImpl).get(),
                                (ErrorReporter) ApplicationComponentImpl.getErrorReporter(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getNavigationUris(this.applicationComponentImpl));
                    case 24:
                        return (T) new NavigationHubImpl(ApplicationComponentImpl.getNavigationStack(this.applicationComponentImpl),
                                ApplicationComponentImpl.getAuthStateUseCase(this.applicationComponentImpl),
                                (AppLifecycle) ApplicationComponentImpl.getAppLifecycle(this.applicationComponentImpl).get(),
                                O5.a_2.a(ApplicationComponentImpl.getNotificationChannels(this.applicationComponentImpl)));
                    case 25:
                        return (T) StartFlowProvider.provideStartFlow();
                    case 26:
                        // Notifications depends on BudgetAlerts (27), UserAlerts (28), DataStore
                        // (29) and NotificationChannelsStore (30). NotificationChannelsStore
                        // itself also asks for DataStore.
                        return (T) new Notifications(ApplicationComponentImpl.getNotificationManager(this.applicationComponentImpl),
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                (BudgetAlerts) ApplicationComponentImpl.getBudgetAlerts(this.applicationComponentImpl).get(),
                                (UserAlerts) ApplicationComponentImpl.getUserAlerts(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getNavigationUris(this.applicationComponentImpl),
                                (DataStore) ApplicationComponentImpl.getDataStore(this.applicationComponentImpl).get(),
                                (NotificationChannelsStore) ApplicationComponentImpl.getNotificationChannelsStore(this.applicationComponentImpl).get(),
                                (kotlinx.coroutines.G_2) ApplicationComponentImpl.getDefaultScope(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getFeatureFlagStore(this.applicationComponentImpl));
                    case 27:
                        return (T) new BudgetAlerts(
                                (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(this.applicationComponentImpl).get(),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (SQLiteDatabase) ApplicationComponentImpl.getDatabase(this.applicationComponentImpl).get(),
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                ApplicationComponentImpl.getTxnsNeedingAttentionCountUseCase(this.applicationComponentImpl),
                                (kotlinx.coroutines.G_2) ApplicationComponentImpl.getDefaultScope(this.applicationComponentImpl).get());
                    case 28:
                        return (T) new UserAlerts(ApplicationComponentImpl.getSharedLibraryEventFlow(this.applicationComponentImpl),
                                (AppLifecycle) ApplicationComponentImpl.getAppLifecycle(this.applicationComponentImpl).get());
                    case 29:
                        return (T) StorageModule.provideStorage();
                    case 30:
                        return (T) new NotificationChannelsStore(
                                ApplicationComponentImpl.getSharedPreferences(this.applicationComponentImpl),
                                (DataStore) ApplicationComponentImpl.getDataStore(this.applicationComponentImpl).get());
                    case 31:
                        return (T) new MessageHandler(
                                (AccountSettings) ApplicationComponentImpl.getAccountSettings(this.applicationComponentImpl).get(),
                                (HelpService) ApplicationComponentImpl.getHelpService(this.applicationComponentImpl).get());
                    case 32:
                        // The Migrator reads shared preferences, the V8 shared library and the
                        // notification manager at construction. Building it therefore builds the
                        // shared library too.
                        return (T) new Migrator(ApplicationComponentImpl.getSharedPreferences(this.applicationComponentImpl),
                                L5.b_2.a(ApplicationComponentImpl.getApplicationModule(this.applicationComponentImpl)),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getNotificationManager(this.applicationComponentImpl));
                    case 33:
                        return (T) LogModule.provideLogger();
                    case 34:
                        return (T) new D0.b_2() {
                            @Override
                            public SyncScheduler.SyncWorker a(Context context, WorkerParameters parameters) {
                                return new SyncScheduler.SyncWorker(context, parameters,
                                        (SyncScheduler) ApplicationComponentImpl.getSyncScheduler(
                                                SwitchingProvider.getComponent(SwitchingProvider.this)).get());
                            }
                        };
                    case 35:
                        // Cases with no arguments (35, 39, 41, 49, 50, 55, 57) make a new object
                        // on every get(). Sharing, if any, depends on how the field that holds
                        // this provider was set up.
                        return (T) new AuthContext();
                    case 36:
                        return (T) new AuthNavigationHub(ApplicationComponentImpl.getAuthNavigator(this.applicationComponentImpl),
                                ApplicationComponentImpl.getAuthRoutes(this.applicationComponentImpl),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 37:
                        return (T) SlikTrackerFactory.create(ApplicationComponentImpl.getSlikConfig(this.applicationComponentImpl),
                                (SessionStore) ApplicationComponentImpl.getSessionStore(this.applicationComponentImpl).get());
                    case 38:
                        return (T) SharedLibrarySessionFactory.create(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                    case 39:
                        return (T) new EditState();
                    case 40:
                        return (T) SharedLibraryDefaults.provideDefaults();
                    case 41:
                        return (T) new InAppReviewManager();
                    case 42:
                        return (T) AgreementModule.provideAgreement(
                                (UserStore) ApplicationComponentImpl.getUserStore(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getSlikAccessUseCase(this.applicationComponentImpl),
                                ApplicationComponentImpl.getRecordPrivacyPolicyAgreementUseCase(this.applicationComponentImpl));
                    case 43:
                        return (T) LoginModule.provideLogin(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (JoinFamilyFactory) ApplicationComponentImpl.getJoinFamilyFactory(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getAuthStateUseCase(this.applicationComponentImpl),
                                ApplicationComponentImpl.getFeatureFlagStore(this.applicationComponentImpl),
                                ApplicationComponentImpl.getRefreshLocalFeatureFlagsFromDatabaseUseCase(this.applicationComponentImpl));
                    case 44:
                        return (T) new JoinFamilyFactory(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                    case 45:
                        return (T) DeviceIdFactory.create(ApplicationComponentImpl.getSharedLibraryOptions(this.applicationComponentImpl),
                                ApplicationComponentImpl.getDeviceIdSource(this.applicationComponentImpl));
                    case 46:
                        return (T) new FocusedViewsRepositoryImpl(
                                (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(this.applicationComponentImpl).get(),
                                (BudgetTab) ApplicationComponentImpl.getBudgetTabProvider(this.applicationComponentImpl).get(),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (SQLiteDatabase) ApplicationComponentImpl.getDatabase(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getFocusedViewsStorage(this.applicationComponentImpl),
                                (UserSessionManager) ApplicationComponentImpl.getUserSessionManager(this.applicationComponentImpl).get(),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 47:
                        return (T) new BudgetTab(
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(this.applicationComponentImpl).get(),
                                (BudgetTabState) ApplicationComponentImpl.getBudgetToggleState(this.applicationComponentImpl).get(),
                                (BudgetTabEditNotifier) ApplicationComponentImpl.getBudgetTabEditNotifier(this.applicationComponentImpl).get(),
                                ConfigModule.provideConfig());
                    case 48:
                        return (T) new BudgetTabState(ApplicationComponentImpl.getBudgetTabPreferences(this.applicationComponentImpl));
                    case 49:
                        return (T) new BudgetTabEditNotifier();
                    case 50:
                        return (T) new AsyncTracer();
                    case 51:
                        return (T) new BudgetTabEditorStateRepo(
                                (BudgetTab) ApplicationComponentImpl.getBudgetTabProvider(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getCoroutineDispatcher(this.applicationComponentImpl));
                    case 52:
                        return (T) new YNABFormats(ApplicationComponentImpl.getYnabFormatsLocale(this.applicationComponentImpl),
                                (com.google.gson.e_2) ApplicationComponentImpl.getGson(this.applicationComponentImpl).get());
                    case 53:
                        return (T) new BulkAssignEditorStateRepo(
                                (BulkAssignRepo) ApplicationComponentImpl.getBulkAssignRepo(this.applicationComponentImpl).get());
                    case 54:
                        return (T) new BulkAssignRepo(
                                (BudgetTab) ApplicationComponentImpl.getBudgetTabProvider(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getCoroutineDispatcher(this.applicationComponentImpl),
                                ApplicationComponentImpl.getFocusedViewsRepo(this.applicationComponentImpl));
                    case 55:
                        return (T) new BulkAssignReloadNotifier();
                    case 56:
                        return (T) CategoryWizardModule.provideCategoryWizard(
                                ApplicationComponentImpl.getCategoryWizardRepositoryFactory(this.applicationComponentImpl),
                                (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get(),
                                ApplicationComponentImpl.getFeatureFlagStore(this.applicationComponentImpl));
                    case 57:
                        return (T) new OverviewRouter();
                    case 58:
                        // A worked chain: BottomViewController needs BudgetTab (47), which needs
                        // BudgetSwitcher (16), which needs UserSessionManager (12), which needs
                        // HelpService (11). One get() here can build all of those. Because each
                        // case calls get() on its dependencies directly, two bindings that ask for
                        // each other would recurse without end.
                        return (T) new BottomViewController(
                                (BudgetTab) ApplicationComponentImpl.getBudgetTabProvider(this.applicationComponentImpl).get(),
                                (BulkAssignRepo) ApplicationComponentImpl.getBulkAssignRepo(this.applicationComponentImpl).get(),
                                (OverviewRouter) ApplicationComponentImpl.getOverviewRouter(this.applicationComponentImpl).get());
                    // An id with no case throws AssertionError carrying that id. A misnumbered
                    // provider therefore fails on its first get() instead of handing back an
                    // object of another type.
                    default:
                        throw new AssertionError(this.providerId);
                }
            }
        }
    }

    /**
     * This child component keeps no providers of its own. Every binding it injects is looked up
     * through parentComponent.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {
        private final ServiceComponentImpl self;
        private final ApplicationComponentImpl parentComponent;

        private ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl, Service service) {
            this.self = this;
            this.parentComponent = applicationComponentImpl;
        }

        @Override
        public void injectMessagingService(MessagingService messagingService) {
            injectMessagingFields(messagingService);
        }

        /**
         * Fields are set in this order, each resolved from the parent component at call time. If
         * one lookup throws, the fields before it stay set and the ones after it are never
         * injected. The first call resolves Notifications (case 26), which in turn builds
         * BudgetAlerts and, through it, the BudgetSwitcher chain.
         */
        private MessagingService injectMessagingFields(MessagingService messagingService) {
            MessagingServiceFieldInjector.injectNotifications(messagingService,
                    (Notifications) ApplicationComponentImpl.getNotifications(this.parentComponent).get());
            MessagingServiceFieldInjector.injectMessageHandler(messagingService,
                    (MessageHandler) ApplicationComponentImpl.getMessageHandler(this.parentComponent).get());
            MessagingServiceFieldInjector.injectStartDependency(messagingService,
                    (StartupTaskRunner) ApplicationComponentImpl.getStartupTaskRunner(this.parentComponent).get());
            MessagingServiceFieldInjector.injectHandler(messagingService,
                    (AccountSettings) ApplicationComponentImpl.getAccountSettings(this.parentComponent).get());
            MessagingServiceFieldInjector.injectHelpService(messagingService,
                    (HelpService) ApplicationComponentImpl.getHelpService(this.parentComponent).get());
            return messagingService;
        }

        @Override
        public void injectWidgetListService(WidgetListAdapterService widgetListAdapterService) {
            injectWidgetListFields(widgetListAdapterService);
        }

        private WidgetListAdapterService injectWidgetListFields(WidgetListAdapterService widgetListAdapterService) {
            WidgetListAdapterService_MembersInjector.injectRepository(widgetListAdapterService, createWidgetDataRepository());
            return widgetListAdapterService;
        }

        /**
         * A new WidgetDataRepository and BudgetManagerProvider are built on every injection. Only
         * the V8SharedLibrary comes from the parent's provider, so each widget service gets its
         * own repository around that shared library.
         */
        private WidgetDataRepository createWidgetDataRepository() {
            return new WidgetDataRepository(ApplicationComponentImpl.getWidgetDataStore(this.parentComponent), createBudgetManagerProvider(), ApplicationComponentImpl.getCoroutineDispatcher(this.parentComponent));
        }

        private BudgetManagerProvider createBudgetManagerProvider() {
            return new BudgetManagerProvider((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.parentComponent).get());
        }
    }

    /**
     * Activity-retained child component holding six providers, ids 0 to 5. It reaches
     * application-level bindings through applicationComponentImpl.
     */
    private static final class ActivityComponentImpl2 extends ActivityRetainedComponent {
        private O5.d_2<E5.a_2> budgetRepo;
        private O5.d_2<kotlinx.coroutines.flow.h_2<n6.u_2>> editFlow;
        private O5.d_2<CategoryAmountEditor> categoryAmountEditor;
        private O5.d_2<InlineEditRepo> inlineEditRepo;
        private O5.d_2<kotlinx.coroutines.flow.h_2<n6.u_2>> selectionFlow;
        private O5.d_2<CategoryAmountEditor> editAmountEditor;
        private final ActivityComponentImpl2 self;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityComponentImpl2(ApplicationComponentImpl applicationComponentImpl, K5.h_2 savedStateHandleHolder) {
            this.self = this;
            // self and applicationComponentImpl must both be set before initialize(). Each
            // provider captures them when it is constructed, and a provider built earlier would
            // keep null.
            this.applicationComponentImpl = applicationComponentImpl;
            initialize(savedStateHandleHolder);
        }

        /**
         * Like the getters below, this hands out the provider rather than its value, so nested
         * classes can defer construction until first use.
         */
        static O5.d_2 getInlineEditRepo(ActivityComponentImpl2 component) {
            return component.inlineEditRepo;
        }

        static O5.d_2 getSelectionFlow(ActivityComponentImpl2 component) {
            return component.selectionFlow;
        }

        static O5.d_2 getEditAmountEditor(ActivityComponentImpl2 component) {
            return component.editAmountEditor;
        }

        static O5.d_2 getCategoryAmountEditor(ActivityComponentImpl2 component) {
            return component.categoryAmountEditor;
        }

        static O5.d_2 getEditFlow(ActivityComponentImpl2 component) {
            return component.editFlow;
        }

        /**
         * The ids 0 to 5 here must match the branches in ActivitySwitchingProvider.get(). Ids 2
         * and 5 both yield a CategoryAmountEditor, and ids 1 and 4 both yield the same flow type,
         * so swapping either pair still compiles but wires the wrong object.
         */
        private void initialize(K5.h_2 savedStateHandleHolder) {
            this.budgetRepo = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 0));
            this.editFlow = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 1));
            this.categoryAmountEditor = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 2));
            this.inlineEditRepo = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 3));
            this.selectionFlow = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 4));
            this.editAmountEditor = O5.a_2.b(new ActivitySwitchingProvider<>(this.applicationComponentImpl, this.self, 5));
        }

        /**
         * The builder is tied both to the application component and to this retained component, so
         * activities built from it can reach bindings at either level.
         */
        @Override
        public I5.a_2 createSubcomponent() {
            return new ActivityComponentBuilder(this.applicationComponentImpl, this.self);
        }

        /**
         * Goes through provider 0, so what comes back is whatever that id's branch produces.
         */
        @Override
        public E5.a_2 getBudgetRepo() {
            return this.budgetRepo.get();
        }

        private static final class ActivitySwitchingProvider<T> implements O5.d_2<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ActivityComponentImpl2 activityComponentImpl2;
            private final int providerId;

            ActivitySwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl2 activityComponentImpl2, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityComponentImpl2 = activityComponentImpl2;
                this.providerId = i;
            }

            /**
             * Only ids 0 to 5 are valid; any other id throws AssertionError with that id.
             */
            @Override
            public T get() {
                int i = this.providerId;
                if (i == 0) {
                    return (T) K5.c_2.a();
                }
                if (i == 1) {
                    return (T) UserFlowProvider.getUserFlow();
                }
                if (i == 2) {
                    // The same inputs are used as for id 5, but a different factory builds the
                    // editor. This instance and editAmountEditor are not interchangeable.
                    return (T) CategoryAmountEditorFactory2.createEditor(ApplicationComponentImpl.getStateFlow(this.applicationComponentImpl), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                }
                if (i == 3) {
                    return (T) new InlineEditRepo();
                }
                if (i == 4) {
                    return (T) KeypadFlowProvider.provideUsageFlow();
                }
                if (i == 5) {
                    // This branch mirrors id 2 but uses the alternate factory. Keep the two
                    // branches and their ids paired with the fields assigned in initialize().
                    return (T) CategoryAmountEditorAlternateFactory.createEditor(ApplicationComponentImpl.getStateFlow(this.applicationComponentImpl), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(this.applicationComponentImpl).get());
                }
                throw new AssertionError(this.providerId);
            }
        }
    }

    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private O5.d_2<FreshStartViewModel> freshStartViewModel;
    }
}
