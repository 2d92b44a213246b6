package ynab.app.application;

import android.app.Activity;

import ynab.app.category.CategoryDeleteActivity;
import ynab.app.category_wizard.CategoryWizardActivity;
import ynab.app.category_wizard.CategoryWizardActivityInjection;
import ynab.app.dev.DevFeatureFlagsActivity;
import ynab.app.dev.DevFeatureFlagsFieldInjector;
import ynab.app.edit.CategoryBalanceLoader;
import ynab.app.edit.CategoryChooserActivity;
import ynab.app.edit.SnapshotHelper;
import ynab.app.edit.payee.DeletePayeeLocationUseCase;
import ynab.app.inappreview.ShouldRequestReviewUseCase;
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck;
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck;
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck;
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck;
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck;
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck;
import ynab.app.location.LocationDetector;
import ynab.app.location.NearbyPayeesFinder;
import ynab.app.login.AppAuthActivity;
import ynab.app.login.AppAuthActivityMembers;
import ynab.app.start.LaunchSourceResolver;
import ynab.app.start.StartActivity;
import ynab.app.start.StartActivityInjections;
import ynab.app.transaction.TransactionActivity;
import ynab.app.transaction.TransactionActivityFieldInjector;
import ynab.app.transaction.TransactionEditor;
import ynab.app.transaction.TransactionStore;
import ynab.app.transaction.TransactionWorkflow;
import ynab.app.transaction.TransactionViewModelFactory;
import ynab.app.transactions.TransactionMatchActivity;
import ynab.app.transactions.TransactionMatchActivity_MembersInjector;
import ynab.app.transactions.TransactionMatchViewModelFactory;
import ynab.app.usecases.DeviceIdReader;
import ynab.app.usecases.GetOverspentCategoryCountUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.web.AccountWidgetActivity_MembersInjector;
import ynab.app.web.ChangeSessionTokenUseCase;
import ynab.app.web.UserAccountSettingsActivity;
import ynab.app.web.UserAccountSettingsActivity_MembersInjector;
import ynab.app.web.WebApiHeaders;
import ynab.app.widget.WidgetConfigurationActivity;
import ynab.app.widget.WidgetConfigurationActivity_MembersInjector;
import ynab.auth.AuthActivity;
import ynab.auth.AuthActivityFieldInjector;
import ynab.auth.applock.AppLockActivity;
import ynab.auth.applock.AppLockActivityFieldInjector;
import ynab.billing.ui.BillingActivity;
import ynab.billing.ui.BillingActivityInjections;
import ynab.overview.OverviewActivity;
import ynab.overview.OverviewActivityMembersInjector;
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase;
import ynab.privacypolicy.ui.PrivacyPolicyFieldInjector;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity;

public final class ApplicationComponent {

  private static final class ViewModelComponentImpl extends ViewModelComponent {

    // Fully qualified view model class names, kept as strings.
    private static final class ViewModelClassNames {
      /**
       * Each entry must be the full package and class name. The simple name alone is not unique
       * here: AccountFilterViewModel appears in both the networth and the reflect packages.
       */
      static String startViewModelClass = "ynab.app.start.StartViewModel";
      static String planManagerNameViewModelClass = "ynab.family.PlanManagerNameViewModel";
      static String accountWidgetViewModelClass = "ynab.app.web.AccountWidgetViewModel";
      static String otpConfirmationViewModelClass = "ynab.auth.fragments.OtpConfirmationViewModel";
      static String autoAssignBottomSheetViewModelClass = "ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel";
      static String validateInviteCodeViewModelClass = "ynab.auth.fragments.ValidateInviteCodeViewModel";
      static String addAccountsIntroductionViewModelClass = "ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel";
      static String recentMovesSelectionViewModelClass = "ynab.app.moneymoves.RecentMovesSelectionViewModel";
      static String transactionsListViewModelClass = "ynab.overview.tabs.accounts.TransactionsListViewModel";
      static String newCategoryViewModelClass = "ynab.app.category.create.NewCategoryViewModel";
      static String accountsDashboardViewModelClass = "ynab.overview.tabs.accounts.AccountsDashboardViewModel";
      static String welcomeViewModelClass = "ynab.family.WelcomeViewModel";
      static String categoryWizardViewModelClass = "ynab.category_wizard.presentation.CategoryWizardViewModel";
      static String hiddenCategoriesViewModelClass = "ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel";
      static String otpDisabledViewModelClass = "ynab.auth.fragments.OtpDisabledViewModel";
      static String goalEditFlowViewModelClass = "ynab.overview.tabs.budget.goals.GoalEditFlowViewModel";
      static String memberListViewModelClass = "ynab.family.MemberListViewModel";
      static String spendingBreakdownCategoryFilteringViewModelClass = "ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel";
      static String closedAccountsViewModelClass = "ynab.app.closedaccounts.ClosedAccountsViewModel";
      static String categoryDeleteViewModelClass = "ynab.app.category.CategoryDeleteViewModel";
      /**
       * Shares the simple name AccountFilterViewModel with
       * reflectNetWorthAccountFilterViewModelClass. Only the package part tells them apart, so
       * compare these names in full.
       */
      static String netWorthAccountFilterViewModelClass = "ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel";
      static String freshStartViewModelClass = "ynab.app.freshstart.FreshStartViewModel";
      static String createAccountViewModelClass = "ynab.auth.fragments.CreateAccountViewModel";
      static String privacyPolicyUpdateViewModelClass = "ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel";
      static String bulkAssignBottomSheetViewModelClass = "ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel";
      static String forgotPasswordViewModelClass = "ynab.auth.fragments.ForgotPasswordViewModel";
      static String currencySettingsViewModelClass = "ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel";
      static String reflectNetWorthAccountFilterViewModelClass = "ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel";
      static String logInViewModelClass = "ynab.auth.fragments.LogInViewModel";
      static String contactViewModelClass = "ynab.app.contact.ContactViewModel";
      static String inviteMemberViewModelClass = "ynab.family.InviteMemberViewModel";
      static String manageViewsViewModelClass = "ynab.focusedviews.manageviews.ManageViewsViewModel";
      static String bulkAssignViewModelClass = "ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel";
      static String howItWorksViewModelClass = "ynab.auth.fragments.HowItWorksViewModel";
      static String overviewViewModelClass = "ynab.overview.OverviewViewModel";
      static String keypadViewModelClass = "ynab.overview.keypad.KeypadViewModel";
      static String selectInvitePathViewModelClass = "ynab.auth.fragments.SelectInvitePathViewModel";
      static String budgetPickerViewModelClass = "ynab.app.budgetpicker.BudgetPickerViewModel";
      static String billingViewModelClass = "ynab.billing.BillingViewModel";
      static String resetPasswordViewModelClass = "ynab.auth.fragments.ResetPasswordViewModel";
      static String spendingBreakdownDetailsViewModelClass = "ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel";
      static String reconciliationClass = "ynab.app.reconciliation.f";
      static String otpBackupViewModelClass = "ynab.auth.fragments.OtpBackupViewModel";
      static String budgetViewModelClass = "ynab.overview.tabs.budget.BudgetViewModel";
      static String reflectionsRepositoryClass = "ynab.overview.tabs.reflect.ReflectionsRepository";
      static String landingPageViewModelClass = "ynab.auth.fragments.LandingPageViewModel";
      static String devOptionsMenuViewModelClass = "ynab.developer_options.menu.DevOptionsMenuViewModel";
      static String reportDashboardViewModelClass = "ynab.overview.tabs.reports.overview.ReportDashboardViewModel";
      static String budgetSettingsViewModelClass = "ynab.app.budgetsettings.BudgetSettingsViewModel";
    }
  }

  /**
   * Builds per-activity objects from the application and activity-retained components, and fills
   * the fields of each supported activity type through its inject or bind method.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {

    private O5.d_2<TransactionViewModelFactory> transactionHelperProvider;

    private O5.d_2<TransactionMatchViewModelFactory> matchHelperProvider;

    /**
     * Always refers to this same instance. It exists so the builders and provider switches below
     * can be handed the activity component explicitly.
     */
    private final ActivityComponentImpl activityComponentImpl = this;

    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * These static accessors only forward to the private factories, so code that holds an
     * ActivityComponentImpl can build these objects. Each call returns a new instance and never a
     * cached one.
     */
    static LocationDetector getLocationDetector(ActivityComponentImpl instance) {
      return instance.newLocationDetector();
    }

    static NearbyPayeesFinder getNearbyPayeesFinder(ActivityComponentImpl instance) {
      return instance.newNearbyPayeesFinder();
    }

    static ShouldRequestReviewUseCase getShouldRequestReview(ActivityComponentImpl instance) {
      return instance.newShouldRequestReviewUseCase();
    }

    static SnapshotHelper getSnapshotHelper(ActivityComponentImpl instance) {
      return instance.newSnapshotHelper();
    }

    static WebApiHeaders getWebHelper(ActivityComponentImpl instance) {
      return instance.newWebHelper();
    }

    static TransactionWorkflow getTransactionWorkflow(ActivityComponentImpl instance) {
      return instance.newTransactionWorkflow();
    }

    private LocationDetector newLocationDetector() {
      return new LocationDetector(ApplicationComponentImpl.getLocationSource(applicationComponent));
    }

    private NearbyPayeesFinder newNearbyPayeesFinder() {
      // Takes its dispatcher from DispatcherModule directly, while the review checks below use the
      // application's dispatcher provider. Changing one source leaves the other as it was.
      // TransactionStore follows the same pattern as this method.
      return new NearbyPayeesFinder(ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent), DispatcherModule.provideCoroutineDispatcher());
    }

    /**
     * Each call builds all eight checks and use cases afresh, each with its own budget id,
     * database and dispatcher lookups. A caller that keeps the use case keeps those checks; a
     * caller that asks again gets new ones.
     */
    private ShouldRequestReviewUseCase newShouldRequestReviewUseCase() {
      return new ShouldRequestReviewUseCase(AppModule.INSTANCE.provideAppVersionCode(), newHealthyHistoryCheck(), newOverAssignmentCheck(), newRecentActivityCheck(), ClockProvider_Companion_ProvideClockFactory.provideClock(), newAccountTypeAndBalanceCheck(), newAgeOfMoneyUseCase(), newOverspentCategoryCountUseCase(), newHighestInflowCheck(), ApplicationComponentImpl.getInAppReviewStore(applicationComponent), newUserHasDirectImportErrorCheck());
    }

    /**
     * Builds a new CategoryBalanceLoader through newEditHelper on each call, alongside the
     * application-level library, analytics tracker and budget id.
     */
    private SnapshotHelper newSnapshotHelper() {
      return new SnapshotHelper(newEditHelper(), ApplicationComponentImpl.getV8SharedLibraryProvider(applicationComponent).get(), ApplicationComponentImpl.getAnalyticsTrackerProvider(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent));
    }

    /**
     * Each call creates its own DeviceIdReader, so every WebApiHeaders built here reads the device
     * id through a separate reader over the same database.
     */
    private WebApiHeaders newWebHelper() {
      return new WebApiHeaders(ApplicationComponentImpl.getUserStoreProvider(applicationComponent).get(), newDeviceIdReader());
    }

    /**
     * The review checks all follow one pattern: budget id, database from its provider, and the
     * application dispatcher. The over-assignment and overspent-count variants also take a clock.
     * Constructor argument order differs between them, so copy it per class rather than from a
     * neighbour.
     */
    private BudgetHasHealthyAmountOfHistoryCheck newHealthyHistoryCheck() {
      return new BudgetHasHealthyAmountOfHistoryCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    private BudgetHasOverAssignmentCheck newOverAssignmentCheck() {
      return new BudgetHasOverAssignmentCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ClockProvider_Companion_ProvideClockFactory.provideClock(), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    private BudgetHasRecentActivityCheck newRecentActivityCheck() {
      return new BudgetHasRecentActivityCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    /**
     * Returns a CategoryBalanceLoader despite the method name. It is built from the application
     * module value, the database and the budget reader, and it is new on each call.
     */
    private CategoryBalanceLoader newEditHelper() {
      return new CategoryBalanceLoader(L5.b_2.a(ApplicationComponentImpl.getApplicationModule(applicationComponent)), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getBudgetReader(applicationComponent));
    }

    /**
     * Every editor gets its own SnapshotHelper and TransactionStore, so snapshot and store state
     * is not shared between editors built by separate calls.
     */
    private TransactionEditor newTransactionEditor() {
      return new TransactionEditor(ApplicationComponentImpl.getV8SharedLibraryProvider(applicationComponent).get(), ApplicationComponentImpl.getCallback(applicationComponent), newSnapshotHelper(), newTransactionStore(), ApplicationComponentImpl.getBudgetSwitcherProvider(applicationComponent).get());
    }

    private TransactionStore newTransactionStore() {
      return new TransactionStore(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), DispatcherModule.provideCoroutineDispatcher());
    }

    /**
     * Builds a whole new object tree on every call: a NearbyPayeesFinder, a TransactionEditor with
     * its own SnapshotHelper, CategoryBalanceLoader and TransactionStore, a
     * ShouldRequestReviewUseCase with eight checks, and a DeletePayeeLocationUseCase. Two
     * workflows share none of the objects made by this component's new* methods. Only what comes
     * through the application component's getters and providers can be common to them.
     */
    private TransactionWorkflow newTransactionWorkflow() {
      return new TransactionWorkflow(ApplicationComponentImpl.getAnalyticsTrackerProvider(applicationComponent).get(), L5.b_2.a(ApplicationComponentImpl.getApplicationModule(applicationComponent)), ApplicationComponentImpl.getPendingEditResultProvider(applicationComponent).get(), ApplicationComponentImpl.getTransactionWorkflowEvents(applicationComponent), newNearbyPayeesFinder(), newTransactionEditor(), ClockProvider_Companion_ProvideClockFactory.provideClock(), ApplicationComponentImpl.getSyncSchedulerProvider(applicationComponent).get(), ApplicationComponentImpl.getCallback(applicationComponent), newShouldRequestReviewUseCase(), ApplicationComponentImpl.getReviewRelayProvider(applicationComponent).get(), newDeletePayeeLocationUseCase(), ApplicationComponentImpl.getTransactionWorkflowLoader(applicationComponent));
    }

    private ChangeSessionTokenUseCase newChangeSessionTokenUseCase() {
      return new ChangeSessionTokenUseCase(ApplicationComponentImpl.getV8SharedLibraryProvider(applicationComponent).get(), ApplicationComponentImpl.getAppSettingsProvider(applicationComponent).get(), ApplicationComponentImpl.getLoadBudgetUseCase(applicationComponent), ApplicationComponentImpl.getLogOut(applicationComponent));
    }

    private DeletePayeeLocationUseCase newDeletePayeeLocationUseCase() {
      return new DeletePayeeLocationUseCase(ApplicationComponentImpl.getV8SharedLibraryProvider(applicationComponent).get());
    }

    private UserHasDirectImportErrorCheck newUserHasDirectImportErrorCheck() {
      return new UserHasDirectImportErrorCheck(ApplicationComponentImpl.getV8SharedLibraryProvider(applicationComponent).get());
    }

    private GetAccountTypeAndBalanceCheck newAccountTypeAndBalanceCheck() {
      return new GetAccountTypeAndBalanceCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    private GetAgeOfMoneyUseCase newAgeOfMoneyUseCase() {
      return new GetAgeOfMoneyUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    private DeviceIdReader newDeviceIdReader() {
      return new DeviceIdReader(ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get());
    }

    private GetOverspentCategoryCountUseCase newOverspentCategoryCountUseCase() {
      return new GetOverspentCategoryCountUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ClockProvider_Companion_ProvideClockFactory.provideClock(), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    private HighestInflowFromPrevious60DaysCheck newHighestInflowCheck() {
      return new HighestInflowFromPrevious60DaysCheck(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabaseProvider(applicationComponent).get(), ApplicationComponentImpl.getDispatcherProvider(applicationComponent).get());
    }

    // The last argument selects which factory the switching provider builds.
    private void initProviders(final Activity activityParam) {
      // Both bindTransactionActivity and bindTransactionMatchActivity call get() on these two
      // fields, so this must run before either bind method; otherwise the field is still null and
      // the bind throws NullPointerException.
      this.transactionHelperProvider = O5.e_2.a(new ProviderSwitch<TransactionViewModelFactory>(applicationComponent, activityRetainedComponent, activityComponentImpl, 0));
      // This uses the same ProviderSwitch class as the line above, with only the last argument
      // changed, so the two ids must stay different or both fields would build the same factory.
      this.matchHelperProvider = O5.e_2.a(new ProviderSwitch<TransactionMatchViewModelFactory>(applicationComponent, activityRetainedComponent, activityComponentImpl, 1));
    }

    @Override
    public I5.c_2 C() {
      // Unlike the view model builders, the fragment builder also receives this activity
      // component, so fragment components can reach activity-level objects.
      return new FragmentComponentBuilderImpl(applicationComponent, activityRetainedComponent, activityComponentImpl);
    }

    @Override
    public I5.f_2 B() {
      // Like a(), this returns a new builder each time, scoped to the application and
      // activity-retained components only.
      return new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent);
    }

    /**
     * A new ViewModelComponentBuilderImpl is built on every call. It is given only the application
     * and activity-retained components, not this activity component, so view models built through
     * it cannot reach per-activity objects.
     */
    @Override
    public J5.a_2.c_2 a() {
      return J5.b_2.a(g(), new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent));
    }

    /**
     * Delegates to bindAuthActivity and discards its return value. The activity is changed in
     * place.
     */
    @Override
    public void injectAuthActivity(final AuthActivity activity) {
      this.bindAuthActivity(activity);
    }

    @Override
    public void injectCategoryChooserActivity(final CategoryChooserActivity activity) {
    }

    @Override
    public void injectDevFeatureFlagsActivity(final DevFeatureFlagsActivity activity) {
      this.bindDevFeatureFlagsActivity(activity);
    }

    @Override
    public void injectCategoryDeleteActivity(final CategoryDeleteActivity activity) {
    }

    @Override
    public void injectCategoryWizardActivity(final CategoryWizardActivity activity) {
      this.bindCategoryWizardActivity(activity);
    }

    @Override
    public void injectAppLockActivity(final AppLockActivity activity) {
      this.bindAppLockActivity(activity);
    }

    /**
     * Builds a new resolver on every StartActivity bind, wrapping the messaging analytics value
     * from the application component.
     */
    private LaunchSourceResolver launchSourceResolver() {
      return new LaunchSourceResolver(ApplicationComponentImpl.getMessagingAnalyticsProvider(applicationComponent).get());
    }

    /**
     * Every bind method sets fields on the activity it is given and returns that same instance.
     * None of them creates an activity. The fields they set are independent of one another, so
     * their order within a method carries no meaning.
     */
    private BillingActivity bindBillingActivity(final BillingActivity instance) {
      BillingActivityInjections.injectFeature(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      BillingActivityInjections.injectGlobalService(instance, ApplicationComponentImpl.getFeatureFlagStore(this.applicationComponent));
      return instance;
    }

    /**
     * Database and budget id come from the application component, so they reflect whatever it
     * holds when the bind runs.
     */
    private TransactionActivity bindTransactionActivity(final TransactionActivity instance) {
      TransactionActivityFieldInjector.injectNavigator(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      TransactionActivityFieldInjector.injectEventFlow(instance, ApplicationComponentImpl.getSharedLibraryEvents(this.applicationComponent));
      // This is the only value here that comes from this component's own provider field. The
      // location detector on the next line is built new for each bind.
      TransactionActivityFieldInjector.injectOptions(instance, this.transactionHelperProvider.get());
      TransactionActivityFieldInjector.injectLocationDetector(instance, newLocationDetector());
      TransactionActivityFieldInjector.injectTransactionId(instance, ApplicationComponentImpl.getBudgetId(this.applicationComponent));
      TransactionActivityFieldInjector.injectDatabase(instance, ApplicationComponentImpl.getDatabaseProvider(this.applicationComponent).get());
      return instance;
    }

    private WidgetConfigurationActivity bindWidgetConfigurationActivity(
        final WidgetConfigurationActivity instance) {
      WidgetConfigurationActivity_MembersInjector.injectDataRepository(instance, ApplicationComponentImpl.getWidgetDataStore(this.applicationComponent));
      WidgetConfigurationActivity_MembersInjector.injectWidgetUpdater(instance, ApplicationComponentImpl.getWidgetUpdater(this.applicationComponent));
      WidgetConfigurationActivity_MembersInjector.injectBudgetRepository(instance, ApplicationComponentImpl.getBudgetContextProvider(this.applicationComponent).get());
      return instance;
    }

    private UserAccountSettingsActivity bindUserAccountSettingsActivity(
        final UserAccountSettingsActivity instance) {
      UserAccountSettingsActivity_MembersInjector.injectSyncScheduler(instance, ApplicationComponentImpl.getSyncSchedulerProvider(this.applicationComponent).get());
      // Gets a fresh WebApiHeaders, not one shared with AccountWidgetActivity or any earlier bind.
      UserAccountSettingsActivity_MembersInjector.injectPresenter(instance, newWebHelper());
      UserAccountSettingsActivity_MembersInjector.injectNavigator(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      UserAccountSettingsActivity_MembersInjector.injectUri(instance, ApplicationComponentImpl.getHelpUri(this.applicationComponent));
      UserAccountSettingsActivity_MembersInjector.injectChangeSessionToken(instance, newChangeSessionTokenUseCase());
      UserAccountSettingsActivity_MembersInjector.injectStartRepository(instance, ApplicationComponentImpl.getStartRepository(this.applicationComponent));
      UserAccountSettingsActivity_MembersInjector.injectPreferences(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      return instance;
    }

    private AuthActivity bindAuthActivity(final AuthActivity instance) {
      AuthActivityFieldInjector.injectAuthContext(instance, ApplicationComponentImpl.getAuthContextProvider(this.applicationComponent).get());
      AuthActivityFieldInjector.injectSignInClient(instance, ApplicationComponentImpl.getGoogleSignInClientProvider(this.applicationComponent).get());
      AuthActivityFieldInjector.injectNavigationHub(instance, ApplicationComponentImpl.getAuthNavigationHubProvider(this.applicationComponent).get());
      return instance;
    }

    private DevFeatureFlagsActivity bindDevFeatureFlagsActivity(final DevFeatureFlagsActivity instance) {
      DevFeatureFlagsFieldInjector.injectRepository(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      DevFeatureFlagsFieldInjector.injectPreferences(instance, ApplicationComponentImpl.getFeatureFlagStore(this.applicationComponent));
      return instance;
    }

    /**
     * All values come from the application component or AppModule. Nothing here is built by this
     * activity component, so an OverviewActivity bound twice receives the same sources both times.
     */
    private OverviewActivity bindOverviewActivity(final OverviewActivity instance) {
      OverviewActivityMembersInjector.setNavigator(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      OverviewActivityMembersInjector.setLogger(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      OverviewActivityMembersInjector.setUserProvider(instance, ApplicationComponentImpl.getCallback(this.applicationComponent));
      OverviewActivityMembersInjector.setEditSession(instance, ApplicationComponentImpl.getPendingEditResultProvider(this.applicationComponent).get());
      OverviewActivityMembersInjector.setRequestCode(instance, AppModule.INSTANCE.provideAppVersionCode());
      OverviewActivityMembersInjector.setClock(instance, ClockProvider_Companion_ProvideClockFactory.provideClock());
      OverviewActivityMembersInjector.setReviewPrompter(instance, ApplicationComponentImpl.getInAppReviewStore(this.applicationComponent));
      OverviewActivityMembersInjector.setReviewRequester(instance, ApplicationComponentImpl.getReviewRelayProvider(this.applicationComponent).get());
      OverviewActivityMembersInjector.setSettingsStore(instance, ApplicationComponentImpl.getBudgetDataSourceProvider(this.applicationComponent).get());
      return instance;
    }

    /**
     * The start flow and analytics tracker come from the application component; the launch source
     * resolver is the only new object.
     */
    private StartActivity bindStartActivity(final StartActivity instance) {
      StartActivityInjections.injectState(instance, ApplicationComponentImpl.getAppStartFlow(this.applicationComponent));
      StartActivityInjections.injectNavigator(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      StartActivityInjections.injectRouter(instance, launchSourceResolver());
      return instance;
    }

    private CategoryWizardActivity bindCategoryWizardActivity(
        final CategoryWizardActivity instance) {
      CategoryWizardActivityInjection.setWizardFactory(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      return instance;
    }

    private PrivacyPolicyUpdateActivity bindPrivacyPolicyUpdateActivity(
        final PrivacyPolicyUpdateActivity instance) {
      PrivacyPolicyFieldInjector.injectProvider(instance, ApplicationComponentImpl.getBudgetDataSourceProvider(this.applicationComponent).get());
      return instance;
    }

    private TransactionMatchActivity bindTransactionMatchActivity(
        final TransactionMatchActivity instance) {
      TransactionMatchActivity_MembersInjector.injectViewModelFactory(instance, ApplicationComponentImpl.getCallback(this.applicationComponent));
      TransactionMatchActivity_MembersInjector.injectCategoryRepository(instance, ApplicationComponentImpl.getCategoryStore(this.applicationComponent));
      // Reads the per-component match provider, so initProviders must already have run on this
      // instance.
      TransactionMatchActivity_MembersInjector.injectSessionStore(instance, this.matchHelperProvider.get());
      return instance;
    }

    private AccountWidgetActivity bindAccountWidgetActivity(final AccountWidgetActivity instance) {
      // Gets a fresh WebApiHeaders, built the same way as for UserAccountSettingsActivity.
      AccountWidgetActivity_MembersInjector.injectPresenter(instance, newWebHelper());
      AccountWidgetActivity_MembersInjector.injectNavigator(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      AccountWidgetActivity_MembersInjector.injectUri(instance, ApplicationComponentImpl.getHelpUri(this.applicationComponent));
      AccountWidgetActivity_MembersInjector.injectImageUri(instance, ApplicationComponentImpl.getInboxUri(this.applicationComponent));
      AccountWidgetActivity_MembersInjector.injectRepository(instance, ApplicationComponentImpl.getAppSettingsProvider(this.applicationComponent).get());
      AccountWidgetActivity_MembersInjector.injectBudgetReader(instance, ApplicationComponentImpl.getBudgetReader(this.applicationComponent));
      AccountWidgetActivity_MembersInjector.injectDispatcher(instance, DispatcherModule.provideCoroutineDispatcher());
      return instance;
    }

    /**
     * AppAuthActivity receives the same three AuthActivityFieldInjector values as
     * bindAuthActivity, plus the app lock and the start flow. Any change to what auth activities
     * receive has to be made in both methods to keep them in step.
     */
    private AppAuthActivity bindAppAuthActivity(final AppAuthActivity instance) {
      AuthActivityFieldInjector.injectAuthContext(instance, ApplicationComponentImpl.getAuthContextProvider(this.applicationComponent).get());
      AuthActivityFieldInjector.injectSignInClient(instance, ApplicationComponentImpl.getGoogleSignInClientProvider(this.applicationComponent).get());
      AuthActivityFieldInjector.injectNavigationHub(instance, ApplicationComponentImpl.getAuthNavigationHubProvider(this.applicationComponent).get());
      AppAuthActivityMembers.injectAppLock(instance, ApplicationComponentImpl.getAppLockProvider(this.applicationComponent).get());
      AppAuthActivityMembers.injectStartup(instance, ApplicationComponentImpl.getAppStartFlow(this.applicationComponent));
      return instance;
    }

    /**
     * The app lock is the same provider-backed value used by bindAppAuthActivity. The keyguard
     * manager comes straight from the application component, not through a provider.
     */
    private AppLockActivity bindAppLockActivity(final AppLockActivity instance) {
      AppLockActivityFieldInjector.injectLockSettings(instance, ApplicationComponentImpl.getAnalyticsTrackerProvider(this.applicationComponent).get());
      AppLockActivityFieldInjector.injectAppLock(instance, ApplicationComponentImpl.getAppLockProvider(this.applicationComponent).get());
      AppLockActivityFieldInjector.injectKeyguardManager(instance, ApplicationComponentImpl.getKeyguardManager(this.applicationComponent));
      AppLockActivityFieldInjector.injectPreferences(instance, ApplicationComponentImpl.getNavigationManagerProvider(this.applicationComponent).get());
      return instance;
    }
  }
}
