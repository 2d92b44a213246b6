package ynab.app.application;

import app.analytics.AnalyticsTracker;
import appcontext.ContextModule;
import common.AppThemeSetting;
import common.ApplicationModule_ProvideEventBusFactory;
import datasource.BudgetDataSource;
import datastore.BudgetDataStore;
import defaults.Defaults;
import inject.FlowDataSource;
import io.requery.android.database.sqlite.SQLiteDatabase;

import kotlinx.coroutines.CoroutineDispatcher;
import modules.ViewModelModule_Companion_ProvideDynamicThemeClassifierFactory;
import app.navigation.NavigationManager;
import app.userstore.UserStore;
import ynab.app.AppSettings;
import ynab.app.budget.BudgetContext;
import ynab.app.budgetpicker.BudgetPickerViewModel;
import ynab.app.budgetsettings.BudgetSettingsViewModel;
import ynab.app.category.CategoryDeleteViewModel;
import ynab.app.category.create.NewCategoryViewModel;
import ynab.app.closedaccounts.ClosedAccountsViewModel;
import ynab.app.contact.ContactViewModel;
import ynab.app.contact.HelpService;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.inappreview.ReviewRelay;
import ynab.app.moneymoves.RecentMovesSelectionViewModel;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.reconciliation.BalanceInputViewModel;
import ynab.app.start.StartViewModel;
import ynab.app.web.AccountWidgetViewModel;
import ynab.auth.AuthContext;
import ynab.auth.AuthService;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.fragments.CreateAccountViewModel;
import ynab.auth.fragments.ForgotPasswordViewModel;
import ynab.auth.fragments.HowItWorksViewModel;
import ynab.auth.fragments.LandingPageViewModel;
import ynab.auth.fragments.LogInViewModel;
import ynab.auth.fragments.OtpBackupViewModel;
import ynab.auth.fragments.OtpConfirmationViewModel;
import ynab.auth.fragments.OtpDisabledViewModel;
import ynab.auth.fragments.ResetPasswordViewModel;
import ynab.auth.fragments.SelectInvitePathViewModel;
import ynab.auth.fragments.ValidateInviteCodeViewModel;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.billing.BillingQueries;
import ynab.billing.BillingViewModel;
import ynab.category_wizard.domain.CategoryWizardRepository;
import ynab.category_wizard.presentation.CategoryWizardViewModel;
import ynab.developer_options.menu.DevOptionsMenuViewModel;
import ynab.family.FamilyFactory;
import ynab.family.InviteMemberViewModel;
import ynab.family.MemberListViewModel;
import ynab.family.PlanManagerNameViewModel;
import ynab.family.WelcomeViewModel;
import ynab.focusedviews.manageviews.ManageViewsViewModel;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel;
import ynab.overview.BottomViewController;
import ynab.overview.OverviewRouter;
import ynab.overview.OverviewViewModel;
import ynab.overview.keypad.KeypadViewModel;
import ynab.overview.tabs.accounts.AccountsDashboardViewModel;
import ynab.overview.tabs.accounts.TransactionsListViewModel;
import ynab.overview.tabs.budget.BudgetFtueNavigator;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.BudgetToggleState;
import ynab.overview.tabs.budget.BudgetViewModel;
import ynab.overview.tabs.budget.InlineEditRepo;
import ynab.overview.tabs.budget.BudgetRowFilter;
import ynab.overview.tabs.budget.BudgetRowTransformer;
import ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier;
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel;
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel;
import ynab.overview.tabs.budget.edit.CategoryAmountEditor;
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel;
import ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel;
import ynab.overview.tabs.reflect.ReflectionsRepository;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel;
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel;
import ynab.sharedlibrary.v8.V8SharedLibrary;

/**
 * Outer holder for the view-model-level component below; all wiring here is plain constructor
 * calls, so argument order must match each constructor's parameter list exactly.
 */
public final class ApplicationComponent {

    /**
     * Per-screen component: builds view models from three sources, the application-wide component,
     * the activity-level component and getters on this class, so one view model can mix app-scoped
     * and screen-scoped collaborators.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final ViewModelComponentImpl self = this;

        /**
         * Source of application-wide collaborators; most are fetched through providers and cast on
         * each use.
         */
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Activity-level collaborators come from here: category amount editors, the inline edit
         * repo and the edit and selection flows used by the budget, bulk-assign, invite and
         * member-list view models.
         */
        private final ActivityComponentImpl2 fragmentComponent;

        /**
         * Held per component; the balance input, budget settings, goal edit and transactions list
         * view models each take a lifecycle owner through getLifecycleOwner.
         */
        private final androidx.lifecycle.O_2 lifecycleOwner;

        /**
         * One provider per type served; the fields are not in the same order as the ids in
         * SwitchingProvider, so match them by type, not by position.
         */
        private FlowDataSource<FreshStartViewModel> freshStartViewModelProvider;

        private FlowDataSource<GoalEditFlowViewModel> goalEditFlowViewModelProvider;

        private FlowDataSource<HiddenCategoriesViewModel> hiddenCategoriesViewModelProvider;

        private FlowDataSource<HowItWorksViewModel> howItWorksViewModelProvider;

        private FlowDataSource<InviteMemberViewModel> inviteMemberViewModelProvider;

        private FlowDataSource<KeypadViewModel> keypadViewModelProvider;

        private FlowDataSource<LandingPageViewModel> landingPageViewModelProvider;

        private FlowDataSource<LogInViewModel> logInViewModelProvider;

        private FlowDataSource<ManageViewsViewModel> manageViewsViewModelProvider;

        private FlowDataSource<MemberListViewModel> memberListViewModelProvider;

        private FlowDataSource<NewCategoryViewModel> newCategoryViewModelProvider;

        private FlowDataSource<OtpBackupViewModel> otpBackupViewModelProvider;

        private FlowDataSource<OtpConfirmationViewModel> otpConfirmationViewModelProvider;

        private FlowDataSource<OtpDisabledViewModel> otpDisabledViewModelProvider;

        private FlowDataSource<OverviewViewModel> overviewViewModelProvider;

        private FlowDataSource<PlanManagerNameViewModel> planManagerNameViewModelProvider;

        private FlowDataSource<PrivacyPolicyUpdateViewModel> privacyPolicyUpdateViewModelProvider;

        private FlowDataSource<RecentMovesSelectionViewModel> recentMovesSelectionViewModelProvider;

        /**
         * Not a view model: the reflections repository is served through the same provider
         * mechanism, as id 40.
         */
        private FlowDataSource<ReflectionsRepository> reflectionsRepositoryProvider;

        private FlowDataSource<ReportDashboardViewModel> reportDashboardViewModelProvider;

        private FlowDataSource<ResetPasswordViewModel> resetPasswordViewModelProvider;

        private FlowDataSource<SelectInvitePathViewModel> selectInvitePathViewModelProvider;

        private FlowDataSource<SpendingBreakdownCategoryFilteringViewModel> spendingBreakdownCategoryFilteringViewModelProvider;

        private FlowDataSource<SpendingBreakdownDetailsViewModel> spendingBreakdownDetailsViewModelProvider;

        private FlowDataSource<StartViewModel> startViewModelProvider;

        private FlowDataSource<TransactionsListViewModel> transactionsListViewModelProvider;

        private FlowDataSource<ValidateInviteCodeViewModel> validateInviteCodeViewModelProvider;

        private FlowDataSource<WelcomeViewModel> welcomeViewModelProvider;

        private FlowDataSource<AccountFilterViewModel> accountFilterViewModelProvider;

        /**
         * Fully qualified because it shares the simple name AccountFilterViewModel with the
         * imported class; the two are distinct types, served as ids 0 and 1.
         */
        private FlowDataSource<ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel> netWorthAccountFilterViewModelProvider;

        private FlowDataSource<AccountWidgetViewModel> accountWidgetViewModelProvider;

        private FlowDataSource<AccountsDashboardViewModel> accountsDashboardViewModelProvider;

        private FlowDataSource<AddAccountsIntroductionViewModel> addAccountsIntroductionViewModelProvider;

        private FlowDataSource<AutoAssignBottomSheetViewModel> autoAssignBottomSheetViewModelProvider;

        private FlowDataSource<BalanceInputViewModel> balanceInputViewModelProvider;

        private FlowDataSource<BillingViewModel> billingViewModelProvider;

        private FlowDataSource<BudgetPickerViewModel> budgetPickerViewModelProvider;

        private FlowDataSource<BudgetSettingsViewModel> budgetSettingsViewModelProvider;

        private FlowDataSource<BudgetViewModel> budgetViewModelProvider;

        private FlowDataSource<BulkAssignBottomSheetViewModel> bulkAssignBottomSheetViewModelProvider;

        private FlowDataSource<BulkAssignViewModel> bulkAssignViewModelProvider;

        private FlowDataSource<CategoryDeleteViewModel> categoryDeleteViewModelProvider;

        private FlowDataSource<CategoryWizardViewModel> categoryWizardViewModelProvider;

        private FlowDataSource<ClosedAccountsViewModel> closedAccountsViewModelProvider;

        /**
         * Not a view model either: this provider yields the dynamic theme classifier built in case
         * 17 from the HTTP client and API base URL.
         */
        private FlowDataSource<retrofit2.w_2> dynamicThemeClassifierProvider;

        private FlowDataSource<ContactViewModel> contactViewModelProvider;

        private FlowDataSource<CreateAccountViewModel> createAccountViewModelProvider;

        private FlowDataSource<CurrencySettingsViewModel> currencySettingsViewModelProvider;

        private FlowDataSource<DevOptionsMenuViewModel> devOptionsMenuViewModelProvider;

        private FlowDataSource<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

        /**
         * One provider class serving many types: the int id picks which constructor runs, so each
         * id must stay paired with a field whose type matches that case's result.
         */
        private static final class SwitchingProvider<T> implements FlowDataSource<T> {
            /**
             * The three component references every case draws its arguments from; all are final,
             * so the provider is tied to the component that created it.
             */
            private final ApplicationComponentImpl appComponent;

            private final ActivityComponentImpl2 activity;

            private final ViewModelComponentImpl appImpl;

            /**
             * Selects the case in get(); any id not covered there fails at get() time, not when
             * the provider is created.
             */
            private final int providerId;

            // Builds the instance that belongs to this provider's id on each call.
            @Override
            public T get() {
                // Each case returns a new instance on every call, with no caching here; arguments
                // taken through .get() are shared only as far as their own providers share them.
                switch (providerId) {
                case 0:
                // The cast to T is unchecked, so pairing an id with the wrong field type fails
                // later with a ClassCastException at the caller, not here.
                return (T) new AccountFilterViewModel(
                                    ViewModelComponentImpl.getAccountFilterStore(appImpl),
                                    (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                                    (BudgetContext) ApplicationComponentImpl.getBudgetRepo(appComponent).get(), ViewModelComponentImpl.getAccountFilterProvider(appImpl), (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get());

                case 1:
                // Net-worth variant of the account filter: it uses the net-worth filter store and
                // a load use case instead of the budget repo and navigation that case 0 uses.
                return (T) new ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel(
                                    ViewModelComponentImpl.getNetWorthAccountFilterStore(appImpl), (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(), ViewModelComponentImpl.getLoadAccountFilterListUseCase(appImpl));

                case 2:
                return (T) new AccountWidgetViewModel((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get());

                case 3:
                // Account reordering and sync both come from this component's use cases; only the
                // budget switcher is application-wide.
                return (T) new AccountsDashboardViewModel(
                    ViewModelComponentImpl.getLoadUserAccountsUseCase(appImpl),
                    ViewModelComponentImpl.getMoveAccountUseCase(appImpl),
                    ViewModelComponentImpl.getRunSyncAndCalcsUseCase(appImpl),
                    (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get()
                );

                case 4:
                return (T) new AddAccountsIntroductionViewModel((AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get());


                case 5:
                // The budget tab value comes from the focused-views repo provider, cast to
                // BudgetTab; cases 10 and 36 take it the same way.
                return (T) new AutoAssignBottomSheetViewModel(
                                    ApplicationComponentImpl.getDispatcher(appComponent),
                                    (BudgetTab) ApplicationComponentImpl.getFocusedViewsRepoProvider(appComponent).get(),
                                    (BudgetTabEditorStateRepo) ApplicationComponentImpl.getBudgetTabEditorStateRepoProvider(appComponent).get(),
                                    ViewModelComponentImpl.getRunCalcsAndRefreshUseCase(appImpl)
                );

                case 6:
                // Takes this component's lifecycle owner alongside the app-wide amount formatter,
                // so the owner passed in belongs to this screen.
                return (T) new BalanceInputViewModel(
                        ViewModelComponentImpl.getLifecycleOwner(appImpl), ApplicationComponentImpl.getAmountFormatter(appComponent), ViewModelComponentImpl.getAccountHelper(appImpl));

                case 7:
                // The dispatcher, clock and locale come from static providers rather than the
                // component, and a new BillingQueries is created for every view model built.
                return (T) new BillingViewModel(
                                    ViewModelComponentImpl.getBillingClientFactory(appImpl),
                                    (UserStore) ApplicationComponentImpl.getUserStore(appComponent).get(),
                                    ViewModelComponentImpl.getAcknowledgePurchaseUseCase(appImpl),
                                    CoroutineDispatcherProvider.provideCoroutineDispatcher(),
                                    ClockProvider2.provideClock(),
                                    (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(), (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(), new BillingQueries(),
                                    LocaleProvider.provideLocale(),
                                    ApplicationComponentImpl.getFeatureFlags(appComponent)
                );

                case 8:
                // The logging store is passed without .get(), so it is obtained directly rather
                // than through a provider.
                return (T) new BudgetPickerViewModel(
                          (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                              (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                            ViewModelComponentImpl.getBudgetPickerItemsUseCase(appImpl),
                              ApplicationComponentImpl.getLogStorage(appComponent),
                            ViewModelComponentImpl.getLoadBudgetUseCase(appImpl),
                            ViewModelComponentImpl.getWipeActiveBudgetUseCase(appImpl),
                            (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get()
                );

                case 9:
                // Takes budget formats from this component and app-wide formats from the
                // application component, together with both create and delete budget use cases.
                return (T) new BudgetSettingsViewModel(
                            ViewModelComponentImpl.getCreateBudgetUseCase(appImpl),
                            ViewModelComponentImpl.getDeleteBudgetUseCase(appImpl),
                            ViewModelComponentImpl.getFamilyReminderUseCase(appImpl),
                            ApplicationComponentImpl.getSaveBudgetSettingsUseCase(appComponent),
                            ViewModelComponentImpl.getBudgetFormats(appImpl),
                            ApplicationComponentImpl.getYnabFormats(appComponent),
                                (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(appComponent).get(),
                                (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(), ViewModelComponentImpl.getLifecycleOwner(appImpl), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get()
                );

                case 10:
                // The longest argument list here; every position matters because several
                // parameters share types such as dispatchers and use cases. Row filter, row
                // transformer and first-run navigator are created fresh for each view model, while
                // the category amount editor, inline edit repo and edit flow come from the
                // activity level.
                return (T) new BudgetViewModel(
                        ApplicationComponentImpl.getBudgetId(appComponent),
                        (BudgetTab) ApplicationComponentImpl.getFocusedViewsRepoProvider(appComponent).get(),
                        (BudgetTabEditNotifier) ApplicationComponentImpl.getBudgetTabEditNotifier(appComponent).get(),
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ApplicationComponentImpl.getRunSyncAndCalcs(appComponent),
                        (BudgetContext) ApplicationComponentImpl.getBudgetRepo(appComponent).get(),
                        ClockProvider2.provideClock(),
                            ViewModelComponentImpl.getBudgetSettings(appImpl), (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(), (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                            (CategoryAmountEditor) ActivityComponentImpl2.getCategoryAmountEditorProvider(activity).get(),
                        ViewModelComponentImpl.getRunSyncAndCalcsUseCase(appImpl),
                        (InlineEditRepo) ActivityComponentImpl2.getInlineEditRepoProvider(activity).get(),
                            (BudgetToggleState) ApplicationComponentImpl.getBudgetToggleState(appComponent).get(),
                        ViewModelComponentImpl.getCurrencySettingsUseCase(appImpl),
                        (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getEditFlowProvider(activity).get(),
                        (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                        ViewModelComponentImpl.getRunCalcsAndRefreshUseCase(appImpl),
                        ViewModelComponentImpl.getFlagNames(appImpl),
                        new BudgetRowFilter(),
                        new BudgetRowTransformer(),
                        (HelpService) ApplicationComponentImpl.getHelpService(appComponent).get(),
                        new BudgetFtueNavigator(),
                            (AppThemeSetting) ApplicationComponentImpl.getAppThemeSetting(appComponent).get(),
                        ApplicationModule_ProvideEventBusFactory.provideEventBus(ApplicationComponentImpl.getEventModule(appComponent)),
                        ViewModelComponentImpl.getCategoryHelper(appImpl),
                            (BudgetDataStore) ApplicationComponentImpl.getBudgetDataStore(appComponent).get(),
                        ApplicationComponentImpl.getFocusedViewsRepository(appComponent),
                            ViewModelComponentImpl.getCategoryUseCase(appImpl),
                        ViewModelComponentImpl.getLoadUncategorized(appImpl),
                        ViewModelComponentImpl.getBudgetReorderHelper(appImpl),
                        ViewModelComponentImpl.getBudgetRowActionsHelper(appImpl),
                        ViewModelComponentImpl.getBudgetTabEditor(appImpl),
                            (BudgetTabEditorStateRepo) ApplicationComponentImpl.getBudgetTabEditorStateRepoProvider(appComponent).get(),
                        ViewModelComponentImpl.getCategoryDeleteHelper(appImpl),
                        ViewModelComponentImpl.getUseNewTargetEditingFlowUseCase(appImpl),
                        ApplicationComponentImpl.getFeatureFlags(appComponent)
                );

                case 11:
                // Editor state, repo and reload notifier all come from application-level
                // providers, so this sheet works on the same bulk-assign state that the other
                // holders of those providers see.
                return (T) new BulkAssignBottomSheetViewModel(
                        (BulkAssignEditorStateRepo) ApplicationComponentImpl.getBulkAssignEditorStateRepo(appComponent).get(),
                        (BulkAssignRepo) ApplicationComponentImpl.getBulkAssignRepo(appComponent).get(),
                        (BulkAssignReloadNotifier) ApplicationComponentImpl.getBulkAssignReloadNotifier(appComponent).get(),
                        ApplicationComponentImpl.getDispatcher(appComponent)
                );

                case 12:
                // Uses the activity's edit-amount editor provider, not the category amount editor
                // provider used in case 10; both are cast to CategoryAmountEditor, so swapping
                // them would still compile.
                return (T) new BulkAssignViewModel(
                        ApplicationComponentImpl.getAmountFormatter(appComponent),
                            (BulkAssignRepo) ApplicationComponentImpl.getBulkAssignRepo(appComponent).get(),
                        (CategoryAmountEditor) ActivityComponentImpl2.getEditAmountEditorProvider(activity).get(),
                        ApplicationComponentImpl.getDispatcher(appComponent),
                            (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                            (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getEditFlowProvider(activity).get(),
                            (BulkAssignReloadNotifier) ApplicationComponentImpl.getBulkAssignReloadNotifier(appComponent).get(),
                        ViewModelComponentImpl.getRunCalcsAndRefreshUseCase(appImpl),
                            (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get()
                );

                case 13:
                return (T) new CategoryDeleteViewModel(
                        ViewModelComponentImpl.getCategoryDeleteUseCase(appImpl),
                        ApplicationComponentImpl.getPlatformResources(appComponent)
                );

                case 14:
                return (T) new CategoryWizardViewModel(
                        (CategoryWizardRepository) ApplicationComponentImpl.getCategoryWizardRepository(appComponent).get(),
                        ViewModelComponentImpl.getCompleteCategoryWizardUseCase(appImpl),
                        (UserStore) ApplicationComponentImpl.getUserStore(appComponent).get(),
                        ViewModelComponentImpl.getDevOptionsRepository(appImpl)
                );

                case 15:
                return (T) new ClosedAccountsViewModel(
                        (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                        ViewModelComponentImpl.getClosedAccountsUseCase(appImpl), (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get()
                );

                case 16:
                return (T) new ContactViewModel(
                        ViewModelComponentImpl.getSendHelpRequestUseCase(appImpl)
                );

                case 17:
                // Returns whatever the theme classifier factory builds, not a new view model,
                // using the shared HTTP client and the API base URL.
                return (T) ViewModelModule_Companion_ProvideDynamicThemeClassifierFactory.provideDynamicThemeClassifier(
                        (okhttp3.x_2) ApplicationComponentImpl.getOkHttpClient(appComponent).get(),
                        ApplicationComponentImpl.getApiBaseUrl(appComponent));

                case 18:
                // The Context passed to the auth view models comes from the application module,
                // not from an activity.
                return (T) new CreateAccountViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                        ViewModelComponentImpl.getSignUpUseCase(appImpl),
                        (CategoryWizardRepository) ApplicationComponentImpl.getCategoryWizardRepository(appComponent).get(),
                        (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get()
                );

                case 19:
                return (T) new CurrencySettingsViewModel(
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(),
                        ApplicationComponentImpl.getYnabFormats(appComponent),
                        ViewModelComponentImpl.getCurrencySettingsUseCase(appImpl),
                        ApplicationComponentImpl.getSaveBudgetSettingsUseCase(appComponent),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(), (Defaults) ApplicationComponentImpl.getDefaults(appComponent).get());

                case 20:
                return (T) new DevOptionsMenuViewModel(
                        ViewModelComponentImpl.getDevOptionsRepository(appImpl)
                );

                case 21:
                // Unlike the create-account view model, this one takes the auth service directly
                // and does no navigation through NavigationManager.
                return (T) new ForgotPasswordViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthService) ApplicationComponentImpl.getAuthService(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get()
                );

                case 22:
                // Both fresh-start use cases come from this component; the dispatcher is app-wide.
                return (T) new FreshStartViewModel(
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ViewModelComponentImpl.getCanFreshStartUseCase(appImpl),
                        ViewModelComponentImpl.getFreshStartUseCase(appImpl)
                );

                case 23:
                // The goal editor shares the budget tab editor state repo with the budget and
                // auto-assign view models, through the same provider.
                return (T) new GoalEditFlowViewModel(
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(),
                        (OverviewRouter) ApplicationComponentImpl.getOverviewRouter(appComponent).get(),
                        (BudgetTabEditorStateRepo) ApplicationComponentImpl.getBudgetTabEditorStateRepoProvider(appComponent).get(),
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ViewModelComponentImpl.getLifecycleOwner(appImpl)
                );

                case 24:
                return (T) new HiddenCategoriesViewModel(
                        (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                        (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                            ViewModelComponentImpl.getHiddenCategoriesUseCase(appImpl),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get()
                );

                case 25:
                return (T) new HowItWorksViewModel(
                            (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(), (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get());


                case 26:
                // The selection flow comes from the activity level; the member list in case 31
                // takes the same provider.
                return (T) new InviteMemberViewModel(
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ViewModelComponentImpl.getFamilyViewStateModelUseCase(appImpl),
                        ViewModelComponentImpl.getFamilyDataSyncProvider(appImpl),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(), (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getSelectionFlowProvider(activity).get(),
                        ApplicationComponentImpl.getInAppReviewManager(appComponent)
                );

                case 27:
                // Two keypad collaborators, budget and bulk assign, are passed in that order; both
                // come from this component.
                return (T) new KeypadViewModel(
                          (OverviewRouter) ApplicationComponentImpl.getOverviewRouter(appComponent).get(),
                            ViewModelComponentImpl.getBudgetKeypadCollaborator(appImpl),
                            ViewModelComponentImpl.getBulkAssignKeypadCollaborator(appImpl),
                        ApplicationComponentImpl.getDispatcher(appComponent)
                );

                case 28:
                return (T) new LandingPageViewModel(
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                        (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                        ApplicationComponentImpl.getFeatureFlags(appComponent)
                );

                case 29:
                // The log-out use case is also passed to the OTP backup, OTP confirmation and
                // invite-path view models, all from the application component.
                return (T) new LogInViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(),
                        ViewModelComponentImpl.getLogInAnalytics(appImpl),
                        ApplicationComponentImpl.getLogOutUseCase(appComponent)
                );

                case 30:
                return (T) new ManageViewsViewModel(ApplicationComponentImpl.getFocusedViewsRepository(appComponent));

                case 31:
                return (T) new MemberListViewModel(
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ViewModelComponentImpl.getFamilyDataSyncUseCase(appImpl),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get(), (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getSelectionFlowProvider(activity).get(), ApplicationComponentImpl.getPlatformResources(appComponent));

                case 32:
                return (T) new NewCategoryViewModel(
                          (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                            ApplicationComponentImpl.getPlatformResources(appComponent),
                            ViewModelComponentImpl.getMasterCategories(appImpl),
                            ViewModelComponentImpl.getCreateMasterCategoryUseCase(appImpl),
                            ViewModelComponentImpl.getCreateSubCategoryUseCase(appImpl),
                            ViewModelComponentImpl.getPerformPendingCalculationsUseCase(appImpl)
                );

                case 33:
                return (T) new OtpBackupViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthService) ApplicationComponentImpl.getAuthService(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        ViewModelComponentImpl.getLogInAnalytics(appImpl),
                        ApplicationComponentImpl.getLogOutUseCase(appComponent)
                );

                case 34:
                // Also takes the accept-invite helper, shared in shape with the OTP-disabled and
                // invite-path view models.
                return (T) new OtpConfirmationViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthService) ApplicationComponentImpl.getAuthService(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        ApplicationComponentImpl.getPlatformResources(appComponent),
                        ViewModelComponentImpl.getAcceptInviteHelper(appImpl),
                        ViewModelComponentImpl.getLogInAnalytics(appImpl),
                        ApplicationComponentImpl.getLogOutUseCase(appComponent)
                );

                case 35:
                return (T) new OtpDisabledViewModel(
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(), (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        ApplicationComponentImpl.getPlatformResources(appComponent),
                        ViewModelComponentImpl.getAcceptInviteHelper(appImpl)
                );

                case 36:
                // The Context here also comes from the application module, passed between the
                // permission request repo and the feature flags.
                return (T) new OverviewViewModel(
                        (OverviewRouter) ApplicationComponentImpl.getOverviewRouter(appComponent).get(),
                        (BottomViewController) ApplicationComponentImpl.getBottomViewController(appComponent).get(),
                            (BudgetAlerts) ApplicationComponentImpl.getBudgetAlerts(appComponent).get(),
                            (BudgetTab) ApplicationComponentImpl.getFocusedViewsRepoProvider(appComponent).get(),
                            (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                            (PermissionRequestRepo) ApplicationComponentImpl.getPermissionRequestRepo(appComponent).get(), ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                            ApplicationComponentImpl.getFeatureFlags(appComponent)
                );

                case 37:
                return (T) new PlanManagerNameViewModel(
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        ViewModelComponentImpl.getPlanManagerNameViewStateUseCase(appImpl),
                        ViewModelComponentImpl.getFamilyDataSyncProvider(appImpl),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get()
                );

                case 38:
                return (T) new PrivacyPolicyUpdateViewModel(
                        (BudgetDataSource) ApplicationComponentImpl.getBudgetDataSource(appComponent).get(),
                            (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get());

                case 39:
                return (T) new RecentMovesSelectionViewModel(
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get()
                );

                case 40:
                // Uses the same account filter store getter as case 0, so reflections data follows
                // that filter when the getter returns a shared store.
                return (T) new ReflectionsRepository(
                        (SQLiteDatabase) ApplicationComponentImpl.getSqliteDatabase(appComponent).get(),
                            (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(appComponent).get(),
                        ApplicationComponentImpl.getBudgetId(appComponent),
                        (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                        ViewModelComponentImpl.getAccountFilterStore(appImpl),
                        ViewModelComponentImpl.getAgeOfMoneyUseCase(appImpl)
                );

                case 41:
                // Uses the net-worth filter store getter from case 1 and a separate age-of-money
                // use case from the one in case 40.
                return (T) new ReportDashboardViewModel(
                        (SQLiteDatabase) ApplicationComponentImpl.getSqliteDatabase(appComponent).get(),
                            (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(appComponent).get(),
                        ApplicationComponentImpl.getBudgetId(appComponent),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                        ViewModelComponentImpl.getNetWorthAccountFilterStore(appImpl),
                        ViewModelComponentImpl.getReportsAgeOfMoneyUseCase(appImpl),
                        ApplicationComponentImpl.getPlatformResources(appComponent)
                );

                case 42:
                return (T) new ResetPasswordViewModel(
                        ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(appComponent)),
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthService) ApplicationComponentImpl.getAuthService(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        ApplicationComponentImpl.getPlatformResources(appComponent)
                );

                case 43:
                return (T) new SelectInvitePathViewModel(
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(),
                        (JoinFamilyFactory) ApplicationComponentImpl.getJoinFamilyFactory(appComponent).get(),
                        ViewModelComponentImpl.getAcceptInviteHelper(appImpl),
                        ApplicationComponentImpl.getLogOutUseCase(appComponent)
                );

                case 44:
                // Takes both a general filtering storage and the spending-breakdown filtering
                // storage; the latter is also given to case 45.
                return (T) new SpendingBreakdownCategoryFilteringViewModel(
                        ApplicationComponentImpl.getBudgetId(appComponent),
                        (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                        ApplicationComponentImpl.getFilteringStorage(appComponent),
                            ApplicationComponentImpl.getSpendingBreakdownFilteringStorage(appComponent),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get()
                );

                case 45:
                // Two clock arguments are passed: one from the static ClockProvider2 and one from
                // the application component; keep each in its own position.
                return (T) new SpendingBreakdownDetailsViewModel(
                        ApplicationComponentImpl.getBudgetId(appComponent),
                        (BudgetContext) ApplicationComponentImpl.getBudgetRepo(appComponent).get(),
                        ClockProvider2.provideClock(),
                        ApplicationComponentImpl.getViewableMonthRangeUseCase(appComponent),
                        ApplicationComponentImpl.getSpendingBreakdownFilteringStorage(appComponent),
                        ViewModelComponentImpl.getCategoryUseCase(appImpl),
                        ApplicationComponentImpl.getClock(appComponent),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get()
                );

                case 46:
                // The test-prep service and help request metadata factory come from this
                // component; app settings come from the application component.
                return (T) new StartViewModel(
                        (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(),
                        ViewModelComponentImpl.getHelpRequestMetaDataFactory(appImpl),
                            ViewModelComponentImpl.getTestPrepService(appImpl),
                            (AppSettings) ApplicationComponentImpl.getAppSettings(appComponent).get(),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                        ViewModelComponentImpl.getStartHelper(appImpl)
                );

                case 47:
                // Receives the lifecycle owner and a review relay plus a should-request-review use
                // case, so the review prompt depends on both.
                return (T) new TransactionsListViewModel(
                            ApplicationComponentImpl.getTransactionsDataSource(appComponent),
                            (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(appComponent).get(), ApplicationComponentImpl.getPlatformResources(appComponent),
                            (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(appComponent).get(),
                        ViewModelComponentImpl.getSnapshotHelper(appImpl),
                            (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(appComponent).get(),
                            ApplicationComponentImpl.getAccountSettingsStore(appComponent),
                            ApplicationComponentImpl.getStateFlow(appComponent),
                            ApplicationComponentImpl.getBudgetId(appComponent),
                            (ReviewRelay) ApplicationComponentImpl.getReviewRelay(appComponent).get(),
                        ViewModelComponentImpl.getTransactionsHelper(appImpl),
                        ViewModelComponentImpl.getRunSyncAndCalcsUseCase(appImpl),
                        ViewModelComponentImpl.getLifecycleOwner(appImpl),
                        ViewModelComponentImpl.getShouldRequestReviewUseCase(appImpl),
                        ViewModelComponentImpl.getTransactionListFlags(appImpl)
                );

                case 48:
                return (T) new ValidateInviteCodeViewModel(
                        (AuthContext) ApplicationComponentImpl.getAuthContext(appComponent).get(),
                        (AuthService) ApplicationComponentImpl.getAuthService(appComponent).get(),
                        (AuthNavigationHub) ApplicationComponentImpl.getAuthNavigationHub(appComponent).get(),
                        ApplicationComponentImpl.getDispatcher(appComponent)
                );

                case 49:
                // Built only from the dispatcher, family factory and navigation; no family data
                // sync is passed here, unlike the invite and member-list view models.
                return (T) new WelcomeViewModel(
                        ApplicationComponentImpl.getDispatcher(appComponent),
                        (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(appComponent).get(),
                        (NavigationManager) ApplicationComponentImpl.getNavigationManager(appComponent).get()
                );

                default:
                // Reached only for an id with no case; the id is carried in the error so the bad
                // pairing can be traced.
                throw new AssertionError(providerId);
                }
            }
        }
    }
}
