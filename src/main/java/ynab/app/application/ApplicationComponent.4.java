package ynab.app.application;

import app.analytics.AnalyticsTracker;
import di.Provider;
import io.requery.android.database.sqlite.SQLiteDatabase;

import kotlinx.coroutines.CoroutineDispatcher;
import app.navigation.NavigationManager;
import app.userstore.UserStore;
import ynab.app.budgetpicker.BudgetPickerViewModel;
import ynab.app.budgetpicker.GetBudgetPickerItemsUseCase;
import ynab.app.budgetpicker.ResetBudgetUseCase;
import ynab.app.budgetsettings.BudgetSettingsViewModel;
import ynab.app.budgetsettings.CreateBudgetUseCase;
import ynab.app.budgetsettings.DeleteBudgetUseCase;
import ynab.app.budgetsettings.GetBudgetSettingsUseCase;
import ynab.app.budgetsettings.GetFamilyReminderUseCase;
import ynab.app.category.CategoryDeleteViewModel;
import ynab.app.category.create.CreateMasterCategoryUseCase;
import ynab.app.category.create.CreateSubCategoryUseCase;
import ynab.app.category.create.GetMasterCategoriesUseCase;
import ynab.app.category.create.NewCategoryViewModel;
import ynab.app.category.create.PerformPendingCalculationsUseCase;
import ynab.app.closedaccounts.ClosedAccountsViewModel;
import ynab.app.closedaccounts.GetClosedAccountsUseCase;
import ynab.app.contact.ContactViewModel;
import ynab.app.contact.HelpRequestMetaDataFactory;
import ynab.app.contact.SendHelpRequestUseCase;
import ynab.app.dev.DeveloperOptions;
import ynab.app.edit.RunCalcsAndRefreshUseCase;
import ynab.app.edit.SnapshotHelper;
import ynab.app.freshstart.FreshStartUseCase;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.inappreview.ReviewRelay;
import ynab.app.inappreview.ShouldRequestReviewUseCase;
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck;
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck;
import ynab.app.moneymoves.RecentMovesSelectionViewModel;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.reconciliation.BalanceInputViewModel;
import ynab.app.start.StartViewModel;
import ynab.app.sync.SyncScheduler;
import ynab.app.usecases.DeviceIdReader;
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase;
import ynab.app.usecases.GetMonthlySubCategoryBudget;
import ynab.app.usecases.GetOverspentCategoryCountUseCase;
import ynab.app.usecases.RunSyncAndCalcsUseCase;
import ynab.app.usecases.SetCategoryPinnedUseCase;
import ynab.app.usecases.SetTargetSnoozedUseCase;
import ynab.app.usecases.SubCategoryLoader;
import ynab.app.web.AccountWidgetViewModel;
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
import ynab.category_wizard.domain.CategoryWizardRepository;
import ynab.category_wizard.domain.CompleteCategoryWizardUseCase;
import ynab.category_wizard.presentation.CategoryWizardViewModel;
import ynab.developer_options.data.DevOptionsRepository;
import ynab.developer_options.menu.DevOptionsMenuViewModel;
import ynab.family.FamilyFactory;
import ynab.family.GetFamilyViewStateModelUseCase;
import ynab.family.GetInviteAndManageMembersViewStateUseCase;
import ynab.family.GetInviteMemberViewStateUseCase;
import ynab.family.GetPlanManagerNameViewStateUseCase;
import ynab.family.InviteMemberViewModel;
import ynab.family.MemberListViewModel;
import ynab.family.PlanManagerNameViewModel;
import ynab.family.WelcomeViewModel;
import ynab.focusedviews.manageviews.ManageViewsViewModel;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel;
import ynab.lifecycle.ActivityTracker;
import ynab.overview.OverviewViewModel;
import ynab.overview.keypad.KeypadViewModel;
import ynab.overview.tabs.accounts.AccountWarningActionMessageBuilder;
import ynab.overview.tabs.accounts.AccountsDashboardViewModel;
import ynab.overview.tabs.accounts.GetTransactionsUseCase;
import ynab.overview.tabs.accounts.LoadUserAccountsUseCase;
import ynab.overview.tabs.accounts.MoveAccountUseCase;
import ynab.overview.tabs.accounts.TransactionsListViewModel;
import ynab.overview.tabs.budget.BudgetSectionCollapser;
import ynab.overview.tabs.budget.BudgetViewModel;
import ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel;
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel;
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase;
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel;
import ynab.overview.tabs.budget.hiddencategories.GetHiddenCategoriesItemsUseCase;
import ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel;
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase;
import ynab.overview.tabs.reflect.ReflectionsRepository;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterStore;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.LoadAccountFilterListUseCase;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel;
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase;
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2;
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel;
import ynab.sharedlibrary.v8.V8SharedLibrary;

/**
 * Holds the nested component implementations. The outer class keeps no state of its own, so all
 * scoping and lifetime rules live in the nested components.
 */
public final class ApplicationComponent {
  // View-model scoped component that builds use cases from the application component's bindings.
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    /**
     * One provider per view-model type this component can produce. These are instance fields, so
     * two ViewModelComponentImpl instances never share a provider.
     */
    private Provider<FreshStartViewModel> freshStartViewModelProvider;
    private Provider<GoalEditFlowViewModel> goalEditFlowViewModelProvider;
    private Provider<HiddenCategoriesViewModel> hiddenCategoriesViewModelProvider;
    private Provider<HowItWorksViewModel> howItWorksViewModelProvider;
    private Provider<InviteMemberViewModel> inviteMemberViewModelProvider;
    private Provider<KeypadViewModel> keypadViewModelProvider;
    private Provider<LandingPageViewModel> landingPageViewModelProvider;
    private Provider<LogInViewModel> logInViewModelProvider;
    private Provider<ManageViewsViewModel> manageViewsViewModelProvider;
    private Provider<MemberListViewModel> memberListViewModelProvider;
    private Provider<NewCategoryViewModel> newCategoryViewModelProvider;
    private Provider<OtpBackupViewModel> otpBackupViewModelProvider;
    private Provider<OtpConfirmationViewModel> otpConfirmationViewModelProvider;
    private Provider<OtpDisabledViewModel> otpDisabledViewModelProvider;
    private Provider<OverviewViewModel> overviewViewModelProvider;
    private Provider<PlanManagerNameViewModel> planManagerNameViewModelProvider;
    private Provider<PrivacyPolicyUpdateViewModel> privacyPolicyUpdateViewModelProvider;
    private Provider<RecentMovesSelectionViewModel> recentMovesSelectionViewModelProvider;
    private Provider<ReflectionsRepository> reflectionsRepositoryProvider;
    private Provider<ReportDashboardViewModel> reportDashboardViewModelProvider;
    private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;
    private Provider<SelectInvitePathViewModel> selectInvitePathViewModelProvider;
    private Provider<SpendingBreakdownCategoryFilteringViewModel> spendingBreakdownCategoryFilteringViewModelProvider;
    private Provider<SpendingBreakdownDetailsViewModel> spendingBreakdownDetailsViewModelProvider;
    private Provider<StartViewModel> startViewModelProvider;
    private Provider<TransactionsListViewModel> transactionsListViewModelProvider;
    private Provider<ValidateInviteCodeViewModel> validateInviteCodeViewModelProvider;
    private Provider<WelcomeViewModel> welcomeViewModelProvider;
    private Provider<AccountFilterViewModel> accountFilterViewModelProvider;
    /**
     * The reflect-tab AccountFilterViewModel is the imported one. The net-worth variant has the
     * same simple name, so it must stay fully qualified here and anywhere else it is named in this
     * file.
     */
    private Provider<ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel> networthAccountFilterViewModelProvider;
    private Provider<AccountWidgetViewModel> accountWidgetViewModelProvider;
    private Provider<AccountsDashboardViewModel> accountsDashboardViewModelProvider;
    private Provider<AddAccountsIntroductionViewModel> addAccountsIntroductionViewModelProvider;
    private Provider<AutoAssignBottomSheetViewModel> autoAssignBottomSheetViewModelProvider;
    private Provider<BalanceInputViewModel> balanceInputViewModelProvider;
    private Provider<BillingViewModel> billingViewModelProvider;
    private Provider<BudgetPickerViewModel> budgetPickerViewModelProvider;
    private Provider<BudgetSettingsViewModel> budgetSettingsViewModelProvider;
    private Provider<BudgetViewModel> budgetViewModelProvider;
    private Provider<BulkAssignBottomSheetViewModel> bulkAssignBottomSheetViewModelProvider;
    private Provider<BulkAssignViewModel> bulkAssignViewModelProvider;
    private Provider<CategoryDeleteViewModel> categoryDeleteViewModelProvider;
    private Provider<CategoryWizardViewModel> categoryWizardViewModelProvider;
    private Provider<ClosedAccountsViewModel> closedAccountsViewModelProvider;
    private Provider<retrofit2.w_2> retrofitProvider;
    private Provider<ContactViewModel> contactViewModelProvider;
    private Provider<CreateAccountViewModel> createAccountViewModelProvider;
    private Provider<CurrencySettingsViewModel> currencySettingsViewModelProvider;
    private Provider<DevOptionsMenuViewModel> devOptionsMenuViewModelProvider;
    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    private final ViewModelComponentImpl self = this;
    /**
     * Every application-level binding used below is read through this reference when each object
     * is built. Nothing is copied into local fields first, so what a factory receives is whatever
     * the parent returns at that moment.
     */
    private final ApplicationComponentImpl applicationComponent;
    private final ActivityComponentImpl2 fragmentComponent;
    /**
     * Final and assigned once, so every object given this owner sees the same one for the
     * component's whole lifetime.
     */
    private final androidx.lifecycle.O_2 lifecycleOwner;

    /**
     * The static accessors in this class take the component explicitly and delegate to an instance
     * factory. No caching sits between the accessor and the constructor, so each call builds a new
     * object. A caller that needs one shared instance must keep it itself.
     */
    static GetBudgetPickerItemsUseCase getBudgetPickerItemsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetBudgetPickerItemsUseCase();
    }

    /**
     * The budget id and tab router are read when this runs. A collapser built before the current
     * budget changes keeps whatever getBudgetId returned at construction.
     */
    private BudgetSectionCollapser newBudgetSectionCollapser() {
      return new BudgetSectionCollapser(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getBudgetTabRouter(applicationComponent));
    }

    static GetBudgetSettingsUseCase getBudgetSettingsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetBudgetSettingsUseCase();
    }

    private CompleteCategoryWizardUseCase newCompleteCategoryWizardUseCase() {
      // Each cast narrows a provider's result to the constructor's parameter type. A binding of
      // the wrong type fails with ClassCastException when this method runs, not at compile time.
      return new CompleteCategoryWizardUseCase((CategoryWizardRepository) ApplicationComponentImpl.getCategoryWizardRepo(applicationComponent).get(), ApplicationComponentImpl.getLoadBudget(applicationComponent), (UserStore) ApplicationComponentImpl.getUserStore(applicationComponent).get());
    }

    static SubCategoryLoader getSubCategoryLoader(ViewModelComponentImpl impl) {
      return impl.newSubCategoryLoader();
    }

    private CreateBudgetUseCase newCreateBudgetUseCase() {
      // The budget reader goes in as returned, with no get() call. The other four arguments come
      // from providers and are fetched at construction. The order follows the CreateBudgetUseCase
      // constructor.
      return new CreateBudgetUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), ApplicationComponentImpl.getBudgetReader(applicationComponent), (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get(), (com.google.gson.e_2) ApplicationComponentImpl.getGson(applicationComponent).get(), (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
    }

    static GetClosedAccountsUseCase getClosedAccountsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetClosedAccountsUseCase();
    }

    private CreateMasterCategoryUseCase newCreateMasterCategoryUseCase() {
      return new CreateMasterCategoryUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static GetCurrencySettingsUseCase getCurrencySettingsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetCurrencySettingsUseCase();
    }

    private CreateSubCategoryUseCase newCreateSubCategoryUseCase() {
      return new CreateSubCategoryUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static DeviceIdReader getDeviceIdReader(ViewModelComponentImpl impl) {
      return impl.newDeviceIdReader();
    }

    private DeleteBudgetUseCase newDeleteBudgetUseCase() {
      return new DeleteBudgetUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static GetFamilyReminderUseCase getFamilyReminderUseCase(ViewModelComponentImpl impl) {
      return impl.newGetFamilyReminderUseCase();
    }

    private DevOptionsRepository newDevOptionsRepository() {
      return new DevOptionsRepository(ApplicationComponentImpl.getDataStore(applicationComponent));
    }

    static GetFamilyViewStateModelUseCase getFamilyViewStateModelUseCase(ViewModelComponentImpl impl) {
      return impl.newGetFamilyViewStateModelUseCase();
    }

    private DeveloperOptions newDeveloperOptions() {
      // Ten arguments in constructor order. Every provider-backed one is fetched with get() at the
      // moment DeveloperOptions is built. The review use case comes from this component's own
      // factory rather than from the parent.
      return new DeveloperOptions((SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getEditNavigator(applicationComponent), (ReviewRelay) ApplicationComponentImpl.getInAppReviewRelay(applicationComponent).get(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), createShouldRequestReviewUseCase(), (SyncScheduler) ApplicationComponentImpl.getSyncScheduler(applicationComponent).get(), (ActivityTracker) ApplicationComponentImpl.getActivityTracker(applicationComponent).get(), (NavigationManager) ApplicationComponentImpl.getNavigationManager(applicationComponent).get(), (PermissionRequestRepo) ApplicationComponentImpl.getPermissionRepo(applicationComponent).get(), (kotlinx.coroutines.G_2) ApplicationComponentImpl.getDefaultScope(applicationComponent).get());
    }

    static GetHiddenCategoriesItemsUseCase getHiddenCategoriesItemsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetHiddenCategoriesItemsUseCase();
    }

    private FreshStartUseCase newFreshStartUseCase() {
      // The clock comes from the static ClockProvider factory, not the application component.
      // Changing the component's bindings therefore does not change the clock FreshStartUseCase
      // sees.
      return new FreshStartUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), ApplicationComponentImpl.getBudgetReader(applicationComponent), (BudgetSwitcher) ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get(), (AnalyticsTracker) ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get(), ClockProvider_ProvideClockFactory.provideClock());
    }

    static GetInviteAndManageMembersViewStateUseCase getInviteAndManageMembersViewStateUseCase(ViewModelComponentImpl impl) {
      return impl.newGetInviteAndManageMembersViewStateUseCase();
    }

    private GetAccountTypeAndBalanceCheck newGetAccountTypeAndBalanceCheck() {
      // Bound to the budget id current at construction, like the other database-backed checks
      // here. Rebuild it to query a different budget.
      return new GetAccountTypeAndBalanceCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static GetInviteMemberViewStateUseCase getInviteMemberViewStateUseCase(ViewModelComponentImpl impl) {
      return impl.newGetInviteMemberViewStateUseCase();
    }

    private GetAgeOfMoneyUseCase newGetAgeOfMoneyUseCase() {
      return new GetAgeOfMoneyUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static GetLastPayeeIdForDebtAccountIdUseCase getLastPayeeIdForDebtAccountIdUseCase(ViewModelComponentImpl impl) {
      return impl.newGetLastPayeeIdForDebtAccountIdUseCase();
    }

    /**
     * This type shares its simple name with the imported reports GetAgeOfMoneyUseCase. The
     * reflect-tab variant is spelled out in full to keep the two apart, and both are built from
     * the same three arguments.
     */
    private ynab.overview.tabs.reflect.features.ageofmoney.data.GetAgeOfMoneyUseCase newReflectionsGetAgeOfMoneyUseCase() {
      return new ynab.overview.tabs.reflect.features.ageofmoney.data.GetAgeOfMoneyUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static GetMasterCategoriesUseCase getMasterCategoriesUseCase(ViewModelComponentImpl impl) {
      return impl.newGetMasterCategoriesUseCase();
    }

    private GetBudgetPickerItemsUseCase newGetBudgetPickerItemsUseCase() {
      // The dispatcher comes from the static CoroutineDispatcherProvider factory, not from the
      // component's CoroutineDispatcher binding. The two sources are independent, so overriding
      // one leaves use cases built from the other unchanged.
      return new GetBudgetPickerItemsUseCase((UserStore) ApplicationComponentImpl.getUserStore(applicationComponent).get(), ApplicationComponentImpl.getFindAvailableBudgets(applicationComponent), ApplicationComponentImpl.getFeatureFlags(applicationComponent), ApplicationComponentImpl.getResources(applicationComponent), CoroutineDispatcherProvider_ProvideCoroutineDispatcherFactory.provideCoroutineDispatcher());
    }

    static GetMonthlySubCategoryBudget getMonthlySubCategoryBudget(ViewModelComponentImpl impl) {
      return impl.newGetMonthlySubCategoryBudget();
    }

    private GetBudgetSettingsUseCase newGetBudgetSettingsUseCase() {
      // Uses the same static dispatcher source as GetBudgetPickerItemsUseCase. Gson comes before
      // the dispatcher in this constructor.
      return new GetBudgetSettingsUseCase(ApplicationComponentImpl.getBudgetReader(applicationComponent), (com.google.gson.e_2) ApplicationComponentImpl.getGson(applicationComponent).get(), CoroutineDispatcherProvider_ProvideCoroutineDispatcherFactory.provideCoroutineDispatcher());
    }

    static GetPlanManagerNameViewStateUseCase getPlanManagerNameViewStateUseCase(ViewModelComponentImpl impl) {
      return impl.newGetPlanManagerNameViewStateUseCase();
    }

    private SubCategoryLoader newSubCategoryLoader() {
      // No dispatcher is passed, unlike most database readers built here.
      return new SubCategoryLoader(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get());
    }

    static GetSavedTargetDetailsUseCase getSavedTargetDetailsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetSavedTargetDetailsUseCase();
    }

    private GetClosedAccountsUseCase newGetClosedAccountsUseCase() {
      // The database is fetched through the component, but the dispatcher comes from the static
      // factory, so the two are not replaced together.
      return new GetClosedAccountsUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), CoroutineDispatcherProvider_ProvideCoroutineDispatcherFactory.provideCoroutineDispatcher());
    }

    static GetTransactionsUseCase getTransactionsUseCase(ViewModelComponentImpl impl) {
      return impl.newGetTransactionsUseCase();
    }

    private GetCurrencySettingsUseCase newGetCurrencySettingsUseCase() {
      // Gson comes after the dispatcher here, the reverse of GetBudgetSettingsUseCase. Positions
      // follow each constructor, not a shared pattern.
      return new GetCurrencySettingsUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getBudgetReader(applicationComponent), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get(), (com.google.gson.e_2) ApplicationComponentImpl.getGson(applicationComponent).get());
    }

    static HelpRequestMetaDataFactory getHelpRequestMetaDataFactory(ViewModelComponentImpl impl) {
      return impl.newHelpRequestMetaDataFactory();
    }

    private DeviceIdReader newDeviceIdReader() {
      return new DeviceIdReader((SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get());
    }

    static LoadAccountFilterListUseCase getLoadAccountFilterListUseCase(ViewModelComponentImpl impl) {
      return impl.createLoadAccountFilterListUseCase();
    }

    private GetFamilyReminderUseCase newGetFamilyReminderUseCase() {
      return new GetFamilyReminderUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    /**
     * The net-worth variant of LoadAccountFilterListUseCase. It is fully qualified because the
     * imported reflect-tab type has the same simple name.
     */
    static ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase getNetworthLoadAccountFilterListUseCase(ViewModelComponentImpl impl) {
      return impl.createNetworthLoadAccountFilterListUseCase();
    }

    private GetFamilyViewStateModelUseCase newGetFamilyViewStateModelUseCase() {
      // getDispatcher is passed as returned, with no get() call or cast. The database readers
      // instead use the CoroutineDispatcher provider. All four family view-state use cases are
      // built from this same pair.
      return new GetFamilyViewStateModelUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    static LoadUserAccountsUseCase getLoadUserAccountsUseCase(ViewModelComponentImpl impl) {
      return impl.createLoadUserAccountsUseCase();
    }

    private GetHiddenCategoriesItemsUseCase newGetHiddenCategoriesItemsUseCase() {
      return new GetHiddenCategoriesItemsUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get(), (V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static LogInUseCase getLogInUseCase(ViewModelComponentImpl impl) {
      return impl.createLogInUseCase();
    }

    private GetInviteAndManageMembersViewStateUseCase newGetInviteAndManageMembersViewStateUseCase() {
      return new GetInviteAndManageMembersViewStateUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    static MoveAccountUseCase getMoveAccountUseCase(ViewModelComponentImpl impl) {
      return impl.createMoveAccountUseCase();
    }

    private GetInviteMemberViewStateUseCase newGetInviteMemberViewStateUseCase() {
      return new GetInviteMemberViewStateUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    static PerformPendingCalculationsUseCase getPerformPendingCalculationsUseCase(
        ViewModelComponentImpl impl) {
      return impl.createPerformPendingCalculationsUseCase();
    }

    private GetLastPayeeIdForDebtAccountIdUseCase newGetLastPayeeIdForDebtAccountIdUseCase() {
      return new GetLastPayeeIdForDebtAccountIdUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static ResetBudgetUseCase getResetBudgetUseCase(ViewModelComponentImpl impl) {
      return impl.createResetBudgetUseCase();
    }

    private GetMasterCategoriesUseCase newGetMasterCategoriesUseCase() {
      return new GetMasterCategoriesUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static RunCalcsAndRefreshUseCase getRunCalcsAndRefreshUseCase(ViewModelComponentImpl impl) {
      return impl.createRunCalcsAndRefreshUseCase();
    }

    private GetMonthlySubCategoryBudget newGetMonthlySubCategoryBudget() {
      // Like SubCategoryLoader, this takes only the budget id and database, with no dispatcher.
      return new GetMonthlySubCategoryBudget(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get());
    }

    static RunSyncAndCalcsUseCase getRunSyncAndCalcsUseCase(ViewModelComponentImpl impl) {
      return impl.createRunSyncAndCalcsUseCase();
    }

    private GetOverspentCategoryCountUseCase newGetOverspentCategoryCountUseCase() {
      // The clock again comes from the static factory. The constructor order here is budget id,
      // clock, database, dispatcher, with the clock second rather than last as in
      // FreshStartUseCase.
      return new GetOverspentCategoryCountUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ClockProvider_ProvideClockFactory.provideClock(), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static SendHelpRequestUseCase getSendHelpRequestUseCase(ViewModelComponentImpl impl) {
      return impl.createSendHelpRequestUseCase();
    }

    private GetPlanManagerNameViewStateUseCase newGetPlanManagerNameViewStateUseCase() {
      return new GetPlanManagerNameViewStateUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), (FamilyFactory) ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    /**
     * Returns the owner stored at construction. Unlike the other static accessors here, repeated
     * calls give the same object.
     */
    static androidx.lifecycle.O_2 getLifecycleOwner(ViewModelComponentImpl impl) {
      return impl.lifecycleOwner;
    }

    static SetCategoryPinnedUseCase getSetCategoryPinnedUseCase(ViewModelComponentImpl impl) {
      return impl.createSetCategoryPinnedUseCase();
    }

    private GetSavedTargetDetailsUseCase newGetSavedTargetDetailsUseCase() {
      return new GetSavedTargetDetailsUseCase((V8SharedLibrary) ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    static AcceptInviteHelper getAcceptInviteHelper(ViewModelComponentImpl impl) {
      return impl.createAcceptInviteHelper();
    }

    static SetTargetSnoozedUseCase getSetTargetSnoozedUseCase(ViewModelComponentImpl impl) {
      return impl.createSetTargetSnoozedUseCase();
    }

    private GetTransactionsUseCase newGetTransactionsUseCase() {
      // The budget id is third here, after the dispatcher and database, unlike most readers where
      // it comes first. Two dispatcher-like values are passed: getDispatcher first, and the static
      // factory's dispatcher last.
      return new GetTransactionsUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent), CoroutineDispatcherProvider_ProvideCoroutineDispatcherFactory.provideCoroutineDispatcher());
    }

    /**
     * The reflect-tab filter store. The net-worth one is a separate type, AccountFilterStore2,
     * with its own accessor below.
     */
    static AccountFilterStore getAccountFilterStore(ViewModelComponentImpl impl) {
      return impl.createAccountFilterStore();
    }

    static ShouldRequestReviewUseCase getShouldRequestReviewUseCase(ViewModelComponentImpl impl) {
      return impl.createShouldRequestReviewUseCase();
    }

    private HelpRequestMetaDataFactory newHelpRequestMetaDataFactory() {
      return new HelpRequestMetaDataFactory((UserStore) ApplicationComponentImpl.getUserStore(applicationComponent).get());
    }

    /**
     * The net-worth filter store, kept apart from the reflect-tab AccountFilterStore so filters
     * chosen in one screen do not leak into the other through this component.
     */
    static AccountFilterStore2 getNetworthAccountFilterStore(ViewModelComponentImpl impl) {
      return impl.createNetworthAccountFilterStore();
    }

    static SignUpUseCase getSignUpUseCase(ViewModelComponentImpl impl) {
      return impl.createSignUpUseCase();
    }

    private HighestInflowFromPrevious60DaysCheck newHighestInflowFromPrevious60DaysCheck() {
      // The budget id is read once here, so the check runs against the budget that was current
      // when it was built. It shares its argument shape with GetAccountTypeAndBalanceCheck.
      return new HighestInflowFromPrevious60DaysCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), (SQLiteDatabase) ApplicationComponentImpl.getDatabase(applicationComponent).get(), (CoroutineDispatcher) ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    static AccountWarningActionMessageBuilder getAccountWarningActionMessageBuilder(
        ViewModelComponentImpl impl) {
      return impl.createAccountWarningActionMessageBuilder();
    }

    static SnapshotHelper getSnapshotHelper(ViewModelComponentImpl impl) {
      return impl.createSnapshotHelper();
    }
  }
}
