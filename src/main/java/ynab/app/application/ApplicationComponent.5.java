package ynab.app.application;

import app.analytics.AnalyticsTracker;
import androidx.lifecycle.SavedStateHandle;
import com.google.gson.Gson;
import inject.DoubleCheck;
import inject.Provider;
import io.requery.android.database.sqlite.SQLiteDatabase;
import kotlinx.coroutines.CoroutineDispatcher;
import lifecycle.ViewModelLifecycle;
import logging.LogStorage;
import modules.ContextModule;
import app.navigation.NavigationManager;
import retrofit2.Retrofit;
import storage.LocalStore;
import app.tracing.AsyncTracer;
import app.userstore.UserStore;
import ynab.app.UserSessionManager;
import ynab.app.account.AccountSummaryQuery;
import ynab.app.budget.BudgetContext;
import ynab.app.budgetpicker.BudgetPickerViewModel;
import ynab.app.budgetpicker.ResetBudgetUseCase;
import ynab.app.budgetpicker.WipeActiveBudgetUseCase;
import ynab.app.budgetsettings.BudgetSettingsViewModel;
import ynab.app.budgetsettings.CreateBudgetUseCase;
import ynab.app.budgetsettings.DeleteBudgetUseCase;
import ynab.app.category.CategoryDeleteHelper;
import ynab.app.category.CategoryDeleteViewModel;
import ynab.app.category.create.CreateMasterCategoryUseCase;
import ynab.app.category.create.CreateSubCategoryUseCase;
import ynab.app.category.create.NewCategoryViewModel;
import ynab.app.category.create.PerformPendingCalculationsUseCase;
import ynab.app.closedaccounts.ClosedAccountsViewModel;
import ynab.app.contact.ContactViewModel;
import ynab.app.contact.SendHelpRequestUseCase;
import ynab.app.dev.DeveloperOptions;
import ynab.app.edit.RunCalcsAndRefreshUseCase;
import ynab.app.edit.SnapshotHelper;
import ynab.app.freshstart.CanFreshStartUseCase;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.inappreview.ShouldRequestReviewUseCase;
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck;
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck;
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck;
import ynab.app.moneymoves.RecentMovesSelectionViewModel;
import ynab.app.reconciliation.BalanceInputViewModel;
import ynab.app.start.StartDependencies;
import ynab.app.start.StartViewModel;
import ynab.app.usecases.RunSyncAndCalcsUseCase;
import ynab.app.usecases.SetCategoryPinnedUseCase;
import ynab.app.usecases.SetTargetSnoozedUseCase;
import ynab.app.usecases.UseNewTargetEditingFlowUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.web.AccountWidgetViewModel;
import ynab.auth.AuthContext;
import ynab.auth.AuthService;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.fragments.AcceptInviteHelper;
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
import ynab.auth.usecases.LogInUseCase;
import ynab.auth.usecases.SignUpUseCase;
import ynab.billing.BillingViewModel;
import ynab.billing.data.AcknowledgePurchaseUseCase;
import ynab.category_wizard.domain.CompleteCategoryWizardUseCase;
import ynab.category_wizard.presentation.CategoryWizardViewModel;
import ynab.developer_options.data.DevOptionsRepository;
import ynab.developer_options.menu.DevOptionsMenuViewModel;
import ynab.family.InviteMemberViewModel;
import ynab.family.MemberListViewModel;
import ynab.family.PlanManagerNameViewModel;
import ynab.family.WelcomeViewModel;
import ynab.focusedviews.manageviews.ManageViewsViewModel;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel;
import ynab.overview.OverviewViewModel;
import ynab.overview.keypad.BudgetKeypadCollaborator;
import ynab.overview.keypad.BulkAssignKeypadCollaborator;
import ynab.overview.keypad.KeypadViewModel;
import ynab.overview.tabs.accounts.AccountWarningActionMessageBuilder;
import ynab.overview.tabs.accounts.AccountsDashboardViewModel;
import ynab.overview.tabs.accounts.LoadUserAccountsUseCase;
import ynab.overview.tabs.accounts.MoveAccountUseCase;
import ynab.overview.tabs.accounts.TransactionsListViewModel;
import ynab.overview.tabs.budget.BudgetSectionCollapser;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.BudgetViewModel;
import ynab.overview.tabs.budget.InlineEditFilter;
import ynab.overview.tabs.budget.InlineEditRepo;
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
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterStore;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.LoadAccountFilterListUseCase;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel;
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel;
import ynab.sharedlibrary.v8.V8SharedLibrary;

/**
 * Outer holder for the nested component classes. Only the ViewModel-scoped part appears here.
 */
public final class ApplicationComponent {

    /**
     * One instance serves one ViewModel scope. It is bound to the application component, the
     * fragment-level component and the SavedStateHandle it was created with. Every factory below
     * reads from those three fixed references.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        /**
         * These provider fields are not final and stay null until initProviders runs. Any factory
         * that reads one, such as createSendHelpRequestUseCase reading apiService, must not run
         * before that.
         */
        private Provider<FreshStartViewModel> freshStartViewModel;
        private Provider<GoalEditFlowViewModel> goalEditFlowViewModel;
        private Provider<HiddenCategoriesViewModel> hiddenCategoriesViewModel;
        private Provider<HowItWorksViewModel> howItWorksViewModel;
        private Provider<InviteMemberViewModel> inviteMemberViewModel;
        private Provider<KeypadViewModel> keypadViewModel;
        private Provider<LandingPageViewModel> landingPageViewModel;
        private Provider<LogInViewModel> logInViewModel;
        private Provider<ManageViewsViewModel> manageViewsViewModel;
        private Provider<MemberListViewModel> memberListViewModel;
        private Provider<NewCategoryViewModel> newCategoryViewModel;
        private Provider<OtpBackupViewModel> otpBackupViewModel;
        private Provider<OtpConfirmationViewModel> otpConfirmationViewModel;
        private Provider<OtpDisabledViewModel> otpDisabledViewModel;
        private Provider<OverviewViewModel> overviewViewModel;
        private Provider<PlanManagerNameViewModel> planManagerNameViewModel;
        private Provider<PrivacyPolicyUpdateViewModel> privacyPolicyUpdateViewModel;
        private Provider<RecentMovesSelectionViewModel> recentMovesSelectionViewModel;
        private Provider<ReflectionsRepository> reflectionsRepository;
        private Provider<ReportDashboardViewModel> reportDashboardViewModel;
        private Provider<ResetPasswordViewModel> resetPasswordViewModel;
        private Provider<SelectInvitePathViewModel> selectInvitePathViewModel;
        private Provider<SpendingBreakdownCategoryFilteringViewModel> spendingBreakdownCategoryFilteringViewModel;
        private Provider<SpendingBreakdownDetailsViewModel> spendingBreakdownDetailsViewModel;
        private Provider<StartViewModel> startViewModel;
        private Provider<TransactionsListViewModel> transactionsListViewModel;
        private Provider<ValidateInviteCodeViewModel> validateInviteCodeViewModel;
        private Provider<WelcomeViewModel> welcomeViewModel;
        private Provider<AccountFilterViewModel> accountFilterViewModel;
        /**
         * This has the same simple name as the AccountFilterViewModel field above but comes from
         * the net-worth reports package. Keep the fully qualified type so the two stay apart.
         */
        private Provider<ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel> netWorthAccountFilterViewModel;
        private Provider<AccountWidgetViewModel> accountWidgetViewModel;
        private Provider<AccountsDashboardViewModel> accountsDashboardViewModel;
        private Provider<AddAccountsIntroductionViewModel> addAccountsIntroductionViewModel;
        private Provider<AutoAssignBottomSheetViewModel> autoAssignBottomSheetViewModel;
        /**
         * This field holds the BalanceInputViewModel provider and is filled at index 6 in
         * initProviders.
         */
        private Provider<BalanceInputViewModel> reconciliationProvider;
        private Provider<BillingViewModel> billingViewModel;
        private Provider<BudgetPickerViewModel> budgetPickerViewModel;
        private Provider<BudgetSettingsViewModel> budgetSettingsViewModel;
        private Provider<BudgetViewModel> budgetViewModel;
        private Provider<BulkAssignBottomSheetViewModel> bulkAssignBottomSheetViewModel;
        private Provider<BulkAssignViewModel> bulkAssignViewModel;
        private Provider<CategoryDeleteViewModel> categoryDeleteViewModel;
        private Provider<CategoryWizardViewModel> categoryWizardViewModel;
        private Provider<ClosedAccountsViewModel> closedAccountsViewModel;
        /**
         * There is one Retrofit provider per ViewModelComponentImpl. See initProviders for why it
         * is shared.
         */
        private Provider<Retrofit> apiService;
        private Provider<ContactViewModel> contactViewModel;
        private Provider<CreateAccountViewModel> createAccountViewModel;
        private Provider<CurrencySettingsViewModel> currencySettingsViewModel;
        private Provider<DevOptionsMenuViewModel> devOptionsMenuViewModel;
        private Provider<ForgotPasswordViewModel> forgotPasswordViewModel;
        /**
         * Passed into every SwitchingProvider so the provider can call back into this instance's
         * private factories. It must refer to this very instance, not a copy.
         */
        private final ViewModelComponentImpl self = this;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityComponentImpl2 fragmentComponent;
        private final SavedStateHandle savedStateHandle;

        // Each switching provider builds the dependency selected by its index.
        private void initProviders(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycle) {
            // The index is the only link between a field and what its provider builds. Assignment
            // order here does not matter: 17 is set before 16 below. Renumbering one side without
            // the other makes a field silently yield the wrong type.
            accountFilterViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 0);
            netWorthAccountFilterViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 1);
            accountWidgetViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 2);
            accountsDashboardViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 3);
            addAccountsIntroductionViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 4);
            autoAssignBottomSheetViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 5);
            reconciliationProvider = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 6);
            billingViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 7);
            budgetPickerViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 8);
            budgetSettingsViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 9);
            budgetViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 10);
            bulkAssignBottomSheetViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 11);
            bulkAssignViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 12);
            categoryDeleteViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 13);
            categoryWizardViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 14);
            closedAccountsViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 15);
            // Only this provider is wrapped in DoubleCheck. The first Retrofit built is kept and
            // returned by later get() calls on this component. Every SendHelpRequestUseCase built
            // here therefore shares that one instance. The other fields are plain
            // SwitchingProviders, so what they return per call depends only on the code behind
            // their index.
            apiService = DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 17));
            contactViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 16);
            createAccountViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 18);
            currencySettingsViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 19);
            devOptionsMenuViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 20);
            forgotPasswordViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 21);
            freshStartViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 22);
            goalEditFlowViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 23);
            hiddenCategoriesViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 24);
            howItWorksViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 25);
            inviteMemberViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 26);
            keypadViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 27);
            landingPageViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 28);
            logInViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 29);
            manageViewsViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 30);
            memberListViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 31);
            newCategoryViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 32);
            otpBackupViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 33);
            otpConfirmationViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 34);
            otpDisabledViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 35);
            overviewViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 36);
            planManagerNameViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 37);
            privacyPolicyUpdateViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 38);
            recentMovesSelectionViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 39);
            reflectionsRepository = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 40);
            reportDashboardViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 41);
            resetPasswordViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 42);
            selectInvitePathViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 43);
            spendingBreakdownCategoryFilteringViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 44);
            spendingBreakdownDetailsViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 45);
            startViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 46);
            transactionsListViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 47);
            validateInviteCodeViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 48);
            welcomeViewModel = new SwitchingProvider<>(applicationComponent, fragmentComponent, self, 49);
        }

        /**
         * Package-level access points for SwitchingProvider. Each one delegates to a private
         * factory on the given component. Where the factory is shown, a new object is built on
         * every call.
         */
        static AcknowledgePurchaseUseCase acknowledgePurchaseUseCase(ViewModelComponentImpl component) {
            return component.createAcknowledgePurchaseUseCase();
        }

        static StartDependencies startHelper(ViewModelComponentImpl component) {
            return component.createStartUseCase();
        }

        /**
         * Argument order here is budget id, budget switcher, database, dispatcher. The net-worth
         * use case of the same simple name takes a different order. Do not copy one call onto the
         * other.
         */
        private LoadAccountFilterListUseCase createLoadAccountFilterListUseCase() {
            // Each .get() result is cast when the use case is built. If a provider yields another
            // type, this fails with ClassCastException at that moment, not at compile time.
            return new LoadAccountFilterListUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent),
                    (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get(),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
        }

        static AccountSummaryQuery accountHelper(ViewModelComponentImpl component) {
            return component.createAccountHelper();
        }

        static UseNewTargetEditingFlowUseCase useNewTargetEditingFlowUseCase(ViewModelComponentImpl component) {
            return component.createNewTargetEditingFlowUseCase();
        }

        /**
         * This builds its own AccountFilterStore2 through createNetworthAccountFilterHelper. Every
         * use case made here gets a fresh filter store rather than a shared one.
         */
        private ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase createNetworthLoadAccountFilterListUseCase() {
            return new ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase((SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent)
                    .get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get(),
                    ApplicationComponentImpl.getBudgetId(applicationComponent), createNetworthAccountFilterHelper(),
                    ApplicationComponentImpl.getAmountFormatter(applicationComponent));
        }

        /**
         * This returns a new LocalStore on each call, built from the application-module context.
         */
        static LocalStore dataStore(ViewModelComponentImpl component) {
            return component.createDataStore();
        }

        static WipeActiveBudgetUseCase wipeActiveBudgetUseCase(ViewModelComponentImpl component) {
            return component.createWipeActiveBudgetUseCase();
        }

        /**
         * The user session is taken from UserSessionProvider at the moment of creation, not
         * through the application component.
         */
        private LoadUserAccountsUseCase createLoadUserAccountsUseCase() {
            return new LoadUserAccountsUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getJsDispatcher(applicationComponent),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getTxnsNeedingAttentionCountUseCase(applicationComponent),
                    (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), UserSessionProvider.provideUserSession());
        }

        static BudgetKeypadCollaborator budgetKeypadCollaborator(ViewModelComponentImpl component) {
            return component.createBudgetKeypadCollaborator();
        }

        /**
         * Depends on the JS dispatcher, the auth context and the join-family factory. All three
         * come from the application component, so the helper does not depend on the fragment
         * component.
         */
        private AcceptInviteHelper createAcceptInviteHelper() {
            return new AcceptInviteHelper(ApplicationComponentImpl.getPlatformResources(applicationComponent), (AuthContext) ApplicationComponentImpl.getAuthContext(applicationComponent).get(),
                    (JoinFamilyFactory) ApplicationComponentImpl.getJoinFamilyFactory(applicationComponent).get(), ApplicationComponentImpl.getJsDispatcher(applicationComponent));
        }

        private LogInUseCase createLogInUseCase() {
            return new LogInUseCase((AuthService) ApplicationComponentImpl.getAuthService(applicationComponent).get(),
                    (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
        }

        static BulkAssignKeypadCollaborator bulkAssignKeypadCollaborator(ViewModelComponentImpl component) {
            return component.createBulkAssignKeypadCollaborator();
        }

        /**
         * The context comes from the application module, not from the fragment-level component.
         * The store therefore holds no reference tied to a single screen.
         */
        private AccountFilterStore createAccountFilterStore() {
            return new AccountFilterStore(ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(applicationComponent)),
                    ApplicationComponentImpl.getBudgetId(applicationComponent));
        }

        private MoveAccountUseCase createMoveAccountUseCase() {
            return new MoveAccountUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    ApplicationComponentImpl.getJsDispatcher(applicationComponent));
        }

        static CanFreshStartUseCase canFreshStartUseCase(ViewModelComponentImpl component) {
            return component.createCanFreshStartUseCase();
        }

        /**
         * This is the net-worth counterpart of createAccountFilterStore, with the same inputs and
         * a separate store class.
         */
        private ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2 createNetworthAccountFilterHelper() {
            return new ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2(ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(applicationComponent)),
                    ApplicationComponentImpl.getBudgetId(applicationComponent));
        }

        private PerformPendingCalculationsUseCase createPerformPendingCalculationsUseCase() {
            return new PerformPendingCalculationsUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }

        static InlineEditFilter budgetTabHelper(ViewModelComponentImpl component) {
            return component.createInlineEditHelper();
        }

        private AccountWarningActionMessageBuilder createAccountWarningActionMessageBuilder() {
            return new AccountWarningActionMessageBuilder((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    ApplicationComponentImpl.getPlatformResources(applicationComponent),
                    (AccountWidgetActivity.WidgetIntentBuilder) ApplicationComponentImpl.getWidgetIntentBuilder(applicationComponent).get());
        }

        /**
         * UserSessionManager is obtained from getAppSettings and cast. The cast fails at build
         * time if that provider yields another type.
         */
        private ResetBudgetUseCase createResetBudgetUseCase() {
            return new ResetBudgetUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    ApplicationComponentImpl.getBudgetRepo(applicationComponent), (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get(),
                    (UserSessionManager) ApplicationComponentImpl.getAppSettings(applicationComponent).get());
        }

        static CategoryDeleteHelper categoryDeleteHelper(ViewModelComponentImpl component) {
            return component.createCategoryDeleteHelper();
        }

        /**
         * Gson and UserStore come from application-level providers. Only the V8 library and
         * context are passed besides them, so this use case needs nothing from the fragment scope.
         */
        private AcknowledgePurchaseUseCase createAcknowledgePurchaseUseCase() {
            return new AcknowledgePurchaseUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(applicationComponent)), (Gson) ApplicationComponentImpl.getGson(applicationComponent).get(),
                    (UserStore) ApplicationComponentImpl.getUserStore(applicationComponent).get());
        }

        /**
         * Every call builds a new RunCalcsAndRefreshUseCase. Both keypad collaborators and any
         * other caller get separate instances, not a shared one.
         */
        private RunCalcsAndRefreshUseCase createRunCalcsAndRefreshUseCase() {
            return new RunCalcsAndRefreshUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get(),
                    (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get(), getCategoryBalanceLoader(),
                    (BudgetTab) ApplicationComponentImpl.getFocusedViewsRepoProvider(applicationComponent).get());
        }

        static BudgetSectionCollapser budgetTabEditor(ViewModelComponentImpl component) {
            return component.getBudgetSectionCollapser();
        }

        /**
         * Reads accounts for the budget id passed in at construction.
         */
        private AccountSummaryQuery createAccountHelper() {
            return new AccountSummaryQuery((SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    ApplicationComponentImpl.getBudgetId(applicationComponent));
        }

        private RunSyncAndCalcsUseCase createRunSyncAndCalcsUseCase() {
            return new RunSyncAndCalcsUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }

        static CompleteCategoryWizardUseCase completeCategoryWizardUseCase(ViewModelComponentImpl component) {
            return component.getCompleteCategoryWizardUseCase();
        }

        /**
         * This is the factory behind dataStore. A new LocalStore is created on each call.
         */
        private LocalStore createDataStore() {
            return new LocalStore(ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(applicationComponent)));
        }

        /**
         * The apiService field must already be set, which requires initProviders to have run.
         * Otherwise apiService.get() throws NullPointerException.
         */
        private SendHelpRequestUseCase createSendHelpRequestUseCase() {
            return new SendHelpRequestUseCase((BudgetContext) ApplicationComponentImpl.getBudgetReader(applicationComponent).get(),
                    ContextModule.provideContext(ApplicationComponentImpl.getApplicationModule(applicationComponent)),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    (UserStore) ApplicationComponentImpl.getUserStore(applicationComponent).get(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    apiService.get(), (LogStorage) ApplicationComponentImpl.getLogger(applicationComponent).get(), createHelpRequestHelper(),
                    ApplicationComponentImpl.getDeviceIdProvider(applicationComponent), getHelpRequestMetaDataFactory(), (Gson) ApplicationComponentImpl.getGson(applicationComponent).get(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        static CreateBudgetUseCase createBudgetUseCase(ViewModelComponentImpl component) {
            return component.getCreateBudgetUseCase();
        }

        /**
         * Each of the three budget checks below is built fresh. They are passed straight into
         * ShouldRequestReviewUseCase and are not shared between review decisions.
         */
        private BudgetHasHealthyAmountOfHistoryCheck createBudgetHealthyHistoryCheck() {
            return new BudgetHasHealthyAmountOfHistoryCheck(ApplicationComponentImpl.getBudgetId(applicationComponent),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
        }

        private SetCategoryPinnedUseCase createSetCategoryPinnedUseCase() {
            return new SetCategoryPinnedUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }

        static CreateMasterCategoryUseCase createMasterCategoryUseCase(ViewModelComponentImpl component) {
            return component.getCreateMasterCategoryUseCase();
        }

        /**
         * Unlike the other two checks, this one also takes a clock. Its result can depend on the
         * current time as well as the stored data.
         */
        private BudgetHasOverAssignmentCheck createBudgetOverAssignmentCheck() {
            return new BudgetHasOverAssignmentCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ClockProvider.provideClock(),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
        }

        private SetTargetSnoozedUseCase createSetTargetSnoozedUseCase() {
            return new SetTargetSnoozedUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }

        static CreateSubCategoryUseCase createSubCategoryUseCase(ViewModelComponentImpl component) {
            return component.getCreateSubCategoryUseCase();
        }

        private BudgetHasRecentActivityCheck createBudgetRecentActivityCheck() {
            return new BudgetHasRecentActivityCheck(ApplicationComponentImpl.getBudgetId(applicationComponent),
                    (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(),
                    (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
        }

        /**
         * The constructor is positional, and several arguments are checks of similar shape. Keep
         * their order matched to ShouldRequestReviewUseCase's parameter list, or the checks will
         * be swapped without any compile error.
         */
        private ShouldRequestReviewUseCase createShouldRequestReviewUseCase() {
            return new ShouldRequestReviewUseCase(AppModule.INSTANCE.provideAppVersionCode(), createBudgetHealthyHistoryCheck(), createBudgetOverAssignmentCheck(),
                    createBudgetRecentActivityCheck(), ClockProvider.provideClock(), getAccountTypeAndBalanceCheck(), getOverspentCategoryCountUseCase(),
                    getHighestInflowCheck(), getAgeOfMoneyUseCase(), ApplicationComponentImpl.getInAppReviewStore(applicationComponent), createDirectImportErrorCheck());
        }

        static DeleteBudgetUseCase deleteBudgetUseCase(ViewModelComponentImpl component) {
            return component.getDeleteBudgetUseCase();
        }

        /**
         * This mixes application-scoped providers with fragment-scoped ones: the
         * CategoryAmountEditor, the InlineEditRepo and the edit flow. A collaborator built here is
         * tied to the fragmentComponent of this instance. It also builds its own
         * RunCalcsAndRefreshUseCase and UseNewTargetEditingFlowUseCase on each call.
         */
        private BudgetKeypadCollaborator createBudgetKeypadCollaborator() {
            return new BudgetKeypadCollaborator((AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get(),
                    (BudgetTab) ApplicationComponentImpl.getFocusedViewsRepoProvider(applicationComponent).get(),
                    (BudgetTabEditorStateRepo) ApplicationComponentImpl.getBudgetTabEditorStateRepoProvider(applicationComponent).get(),
                    (CategoryAmountEditor) ActivityComponentImpl2.getCategoryAmountEditorProvider(fragmentComponent).get(),
                    (BudgetTabEditNotifier) ApplicationComponentImpl.getBudgetTabEditNotifier(applicationComponent).get(),
                    (InlineEditRepo) ActivityComponentImpl2.getInlineEditRepoProvider(fragmentComponent).get(),
                    (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getEditFlowProvider(fragmentComponent).get(),
                    (NavigationManager) ApplicationComponentImpl.getNavigationHub(applicationComponent).get(),
                    createRunCalcsAndRefreshUseCase(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    (AsyncTracer) ApplicationComponentImpl.getBudgetDataStore(applicationComponent).get(), createNewTargetEditingFlowUseCase());
        }

        /**
         * The Apple sign-in helper is passed without .get() or a cast, unlike the auth service and
         * tracker beside it.
         */
        private SignUpUseCase createSignUpUseCase() {
            return new SignUpUseCase((AuthService) ApplicationComponentImpl.getAuthService(applicationComponent).get(),
                    (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get(), ApplicationComponentImpl.getSignInWithAppleHelper(applicationComponent));
        }

        static DevOptionsRepository devOptionsRepository(ViewModelComponentImpl component) {
            return component.getDevOptionsRepository();
        }

        /**
         * The CategoryAmountEditor here comes from getEditAmountEditorProvider. The budget keypad
         * uses getCategoryAmountEditorProvider instead. Keep each collaborator on its own provider
         * when editing either one.
         */
        private BulkAssignKeypadCollaborator createBulkAssignKeypadCollaborator() {
            return new BulkAssignKeypadCollaborator((BulkAssignRepo) ApplicationComponentImpl.getBulkAssignRepoProvider(applicationComponent).get(),
                    (BulkAssignReloadNotifier) ApplicationComponentImpl.getBulkAssignReloadNotifierProvider(applicationComponent).get(),
                    (CategoryAmountEditor) ActivityComponentImpl2.getEditAmountEditorProvider(fragmentComponent).get(),
                    (BulkAssignEditorStateRepo) ApplicationComponentImpl.getBulkAssignEditorStateRepoProvider(applicationComponent).get(),
                    (kotlinx.coroutines.flow.h_2) ActivityComponentImpl2.getEditFlowProvider(fragmentComponent).get(),
                    (NavigationManager) ApplicationComponentImpl.getNavigationHub(applicationComponent).get(),
                    createRunCalcsAndRefreshUseCase(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }

        /**
         * Shares getCategoryBalanceLoader with createRunCalcsAndRefreshUseCase. Both read balances
         * through the same source.
         */
        private SnapshotHelper createSnapshotHelper() {
            return new SnapshotHelper(getCategoryBalanceLoader(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(),
                    (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent));
        }

        static DeveloperOptions developerOptions(ViewModelComponentImpl component) {
            return component.getDeveloperOptions();
        }

        /**
         * Needs only the V8 library. Whether a fresh start is allowed is decided entirely through
         * that library.
         */
        private CanFreshStartUseCase createCanFreshStartUseCase() {
            return new CanFreshStartUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
        }
    }
}
