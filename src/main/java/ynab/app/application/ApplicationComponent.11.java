package ynab.app.application;

import ynab.app.SelectedTransactionsSheet;
import ynab.app.account.AccountStateProvider;
import ynab.app.account.AccountSummaryQuery;
import ynab.app.account.EditAccountFragment;
import ynab.app.accountchooser.AccountChooserFragment;
import ynab.app.accountchooser.GetAccountsForTransactionUseCase;
import ynab.app.accountsummary.AccountSummaryFragment;
import ynab.app.budgetpicker.BudgetPickerFragment;
import ynab.app.budgetsettings.BudgetSettingsFragment;
import ynab.app.categorydetails.CategoryDetailsFragment;
import ynab.app.closedaccounts.ClosedAccountsFragment;
import ynab.app.contact.ContactActivity;
import ynab.app.edit.CategoryChooserFragment;
import ynab.app.edit.PayeeChooserFragment;
import ynab.app.edit.SplitDetailFragment;
import ynab.app.edit.TxnSplitFragment;
import ynab.app.edit.PayeeChooserFieldInjector;
import ynab.app.flags.EditFlagNamesFragment;
import ynab.app.freshstart.FreshStartFragment;
import ynab.app.help.HelpFragment;
import ynab.app.moneymoves.CategoryMovesFragment;
import ynab.app.moneymoves.RecentMovesFragment;
import ynab.app.moneymoves.RecentMovesFragmentFieldInjector;
import ynab.app.moneymoves.RecentMovesSelectionFragment;
import ynab.app.moneymoves.RecentMovesSelectionFragmentFieldInjector;
import ynab.app.movemoney.MoveMoneyFragment;
import ynab.app.overspentcategories.OverspentListFragment;
import ynab.app.overspentcategories.OverspentListFragmentMembers;
import ynab.app.reconciliation.AccountEditor;
import ynab.app.reconciliation.MessageConfirmDialogFragment;
import ynab.app.settings.SettingsFragment;
import ynab.app.settings.SettingsFragmentInjector;
import ynab.app.transaction.TransactionBottomSheetDialogFragment;
import ynab.app.transaction.TransactionFragment;
import ynab.app.usecases.SubCategoryLoader;
import ynab.app.workflows.category.CategoryHideDeleteWorkflow;
import ynab.app.workflows.category.CategoryStore;
import ynab.auth.fragments.AcceptInviteFragment;
import ynab.auth.fragments.AcceptInviteHelper;
import ynab.auth.fragments.CreateAccountFragment;
import ynab.auth.fragments.HowItWorksFragment;
import ynab.auth.fragments.LandingPageFragment;
import ynab.auth.fragments.LogInFragment;
import ynab.auth.fragments.OtpBackupFragment;
import ynab.auth.fragments.OtpConfirmationFragment;
import ynab.auth.fragments.OtpDisabledFragment;
import ynab.auth.fragments.ResetPasswordFragment;
import ynab.auth.fragments.SelectInvitePathFragment;
import ynab.auth.fragments.SignInWithAppleFragment;
import ynab.auth.usecases.AcceptInviteUseCase;
import ynab.category_wizard.view.CategoryWizardFragment;
import ynab.family.FetchInviteDetailsViewStateUseCase;
import ynab.family.FetchMemberDetailsViewStateUseCase;
import ynab.family.FetchShareBudgetMemberListViewStateUseCase;
import ynab.family.FetchTransferBudgetViewStateUseCase;
import ynab.family.InviteMemberFragment;
import ynab.family.MemberDetailsFragment;
import ynab.family.MemberListFragment;
import ynab.family.PendingInviteDetailsFragment;
import ynab.family.PendingInviteDetailsFragmentMembers;
import ynab.family.PlanManagerNameFragment;
import ynab.family.SharedBudgetMemberListFragment;
import ynab.family.SharedBudgetMemberListFragmentMembers;
import ynab.family.TransferBudgetFragment;
import ynab.family.SettingsFragmentMembers;
import ynab.family.WelcomeFragment;
import ynab.family.SharedBudgetMemberListViewModelFactory;
import ynab.family.TransferBudgetViewModelFactory;
import ynab.focusedviews.editview.EditViewFragment;
import ynab.focusedviews.manageviews.ManageViewsFragment;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFragment;
import ynab.overview.keypad.KeypadFragment;
import ynab.overview.tabs.accounts.AccountDetailsFragment;
import ynab.overview.tabs.accounts.AccountsDashboardFragment;
import ynab.overview.tabs.accounts.AllAccountTxnsFragment;
import ynab.overview.tabs.accounts.TransactionsListFragment;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsFragment;
import ynab.overview.tabs.accounts.loan.LoanOverviewFragment;
import ynab.overview.tabs.accounts.loan.LoanPlannerFragment;
import ynab.overview.tabs.budget.BudgetFragment;
import ynab.overview.tabs.budget.EditErrorDialogFragment;
import ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetFragment;
import ynab.overview.tabs.budget.bulkassign.BulkAssignFragment;
import ynab.overview.tabs.budget.currencysettings.CurrencySettingsDialogFragment;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsFragment;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragment;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragmentInjections;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragment;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragmentInjections;
import ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesFragment;
import ynab.overview.tabs.budget.reorder.groups.ReorderGroupsDialogFragment;
import ynab.overview.tabs.budget.targets.editing.DeleteTargetUseCase;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFieldInjector;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFragment;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountFieldInjector;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountFragment;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFragment;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFragment;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterFragment;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewFragment;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewModelInjector;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsFragment;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringFragment;
import ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyInspectorFragment;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthInspectorFragment;
import ynab.overview.tabs.reports.overview.ReportDashboardFragment;

/**
 * Top-level holder for the nested per-fragment injector; it has no state or members of its own.
 */
public final class ApplicationComponent {

  /**
   * Injector for fragments. It keeps the application, activity-retained and activity components so
   * each fragment can receive both application-wide and activity-level objects. The inject
   * overload that runs is chosen by the argument's compile-time type, so a subclass passed as its
   * declared supertype gets only the supertype's injection.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl2 activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * Handed to ViewWithFragmentComponentBuilder in C(), so view-level components are built with
     * this exact instance as their fragment parent.
     */
    private final FragmentComponentImpl self = this;

    /**
     * Each of these is read through get() whenever the matching fragment is injected. A field that
     * is still null at that point makes the injection throw NullPointerException, so it must be
     * assigned before any inject call can reach it.
     */
    private O5.d_2<ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory> selectBehaviorProvider;
    private O5.d_2<ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory> setAmountProvider;
    private O5.d_2<ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory> ageOfMoneyProvider;
    private O5.d_2<ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory> netWorthProvider;
    private O5.d_2<ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory> overviewProvider;
    private O5.d_2<ynab.app.account.EditAccountViewModelFactory> accountProvider;
    private O5.d_2<ynab.app.accountchooser.AccountChooserViewModelFactory> accountChooserProvider;
    private O5.d_2<ynab.app.accountsummary.AccountSummaryViewModelFactory> accountSummaryProvider;
    private O5.d_2<ynab.app.reconciliation.ReconciliationViewModelFactory> reconciliationProvider;
    private O5.d_2<ynab.app.categorydetails.CategoryDetailsViewModelFactory> categoryDetailsProvider;
    /**
     * This field holds the CategoryMovesViewModelFactory; injectCategoryMovesFragment is the
     * consumer to check before renaming.
     */
    private O5.d_2<ynab.app.moneymoves.CategoryMovesViewModelFactory> moneyMovesProvider;
    /**
     * This field holds the RecentMovesViewModelFactory and is read by injectRecentMovesFragment.
     * The field names do not match their factory types, so go by the type.
     */
    private O5.d_2<ynab.app.moneymoves.RecentMovesViewModelFactory> categoryMovesProvider;
    private O5.d_2<ynab.app.movemoney.MoveMoneyViewModelFactory> moveMoneyProvider;
    private O5.d_2<ynab.app.overspentcategories.OverspentViewModelFactory> overspentCategoriesProvider;
    private O5.d_2<ynab.app.settings.SettingsViewModelFactory> settingsProvider;
    private O5.d_2<ynab.auth.fragments.AcceptInviteViewModelFactory> acceptInviteFactory;
    /**
     * This field holds the MemberDetailsViewModelFactory, and the next one holds the
     * PendingInviteDetailsViewModelFactory.
     */
    private O5.d_2<ynab.family.MemberDetailsViewModelFactory> familyProvider;
    private O5.d_2<ynab.family.PendingInviteDetailsViewModelFactory> familyMemberProvider;
    /**
     * This field holds the SharedBudgetMemberListViewModelFactory and is read by
     * injectSharedBudgetMemberListFragment; the next one holds the TransferBudgetViewModelFactory.
     */
    private O5.d_2<SharedBudgetMemberListViewModelFactory> inviteMemberProvider;
    private O5.d_2<TransferBudgetViewModelFactory> planManagerProvider;
    private O5.d_2<ynab.focusedviews.editview.EditViewViewModelFactory> editViewProvider;
    private O5.d_2<ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory> loanAccountDetailsProvider;
    private O5.d_2<ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory> loanDetailsProvider;
    private O5.d_2<ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory> selectGoalTypeProvider;
    private O5.d_2<ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory> setGoalAmountProvider;

    /**
     * Only the help Uri is set here; the same getter also serves OtpConfirmationFragment, so both
     * screens link to one place.
     */
    private OtpBackupFragment injectOtpBackupFragment(OtpBackupFragment instance) {
      ynab.auth.fragments.OtpBackupFragmentSetter.injectUri(instance, ApplicationComponentImpl.getHelpUri(applicationComponent));
      return instance;
    }

    /**
     * A new helper is built on every call. The auth context and join-family factory are resolved
     * through get() at that moment, while resources and the IO dispatcher are passed as returned.
     */
    private AcceptInviteHelper createAcceptInviteHelper() {
      return new AcceptInviteHelper(ApplicationComponentImpl.getResources(applicationComponent), ApplicationComponentImpl.getAuthContext(applicationComponent).get(), ApplicationComponentImpl.getJoinFamilyFactory(applicationComponent).get(), ApplicationComponentImpl.getIoDispatcher(applicationComponent));
    }

    private OtpConfirmationFragment injectOtpConfirmationFragment(OtpConfirmationFragment instance) {
      ynab.auth.fragments.OtpConfirmationFragmentSetter.injectUri(instance, ApplicationComponentImpl.getHelpUri(applicationComponent));
      return instance;
    }

    private AcceptInviteUseCase createAcceptInviteUseCase() {
      return new AcceptInviteUseCase(ApplicationComponentImpl.getAuthService(applicationComponent).get());
    }

    /**
     * The amount formatter is set before the view-model factory; the factory comes from
     * overspentCategoriesProvider.get() on each call.
     */
    private OverspentListFragment injectOverspentListFragment(OverspentListFragment instance) {
      OverspentListFragmentMembers.injectAmountFormatter(instance, ApplicationComponentImpl.getAmountFormatter(applicationComponent));
      OverspentListFragmentMembers.injectViewModelFactory(instance, overspentCategoriesProvider.get());
      return instance;
    }

    private AccountEditor createAccountEditor() {
      return new AccountEditor(ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    /**
     * The location detector and nearby-payees finder come from the activity component, unlike the
     * other four values, which come from the application component. The budget id is passed in as
     * the filter.
     */
    private PayeeChooserFragment injectPayeeChooserFragment(PayeeChooserFragment instance) {
      PayeeChooserFieldInjector.injectBudgetSwitcher(instance, ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get());
      PayeeChooserFieldInjector.injectDatabase(instance, ApplicationComponentImpl.getDatabase(applicationComponent).get());
      PayeeChooserFieldInjector.injectFilter(instance, ApplicationComponentImpl.getBudgetId(applicationComponent));
      PayeeChooserFieldInjector.injectLocationDetector(instance, ActivityComponentImpl.getLocationDetector(activityComponentImpl));
      PayeeChooserFieldInjector.injectPayeesFinder(instance, ActivityComponentImpl.getNearbyPayeesFinder(activityComponentImpl));
      PayeeChooserFieldInjector.injectFlow(instance, ApplicationComponentImpl.getEditNavigator(applicationComponent));
      return instance;
    }

    /**
     * The dispatcher comes from the static CoroutineDispatcherProvider, not from the application
     * component's getCoroutineDispatcher used by createGetAccountsForTransactionUseCase. Changing
     * one does not change the other.
     */
    private AccountStateProvider createAccountStateProvider() {
      return new AccountStateProvider(ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    private PendingInviteDetailsFragment injectPendingInviteDetailsFragment(PendingInviteDetailsFragment instance) {
      PendingInviteDetailsFragmentMembers.injectViewModelFactory(instance, familyMemberProvider.get());
      return instance;
    }

    /**
     * The budget id is passed as returned when the query is built, together with the database
     * resolved through get().
     */
    private AccountSummaryQuery createAccountDataSource() {
      return new AccountSummaryQuery(ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getBudgetId(applicationComponent));
    }

    /**
     * The first field gets the analytics tracker and the second gets the recent-moves view-model
     * factory from categoryMovesProvider.
     */
    private RecentMovesFragment injectRecentMovesFragment(RecentMovesFragment instance) {
      RecentMovesFragmentFieldInjector.injectRecentMovesDependency(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      RecentMovesFragmentFieldInjector.injectRecentMovesSecondDependency(instance, categoryMovesProvider.get());
      return instance;
    }

    /**
     * Each workflow gets its own CategoryStore from createCategoryStore(); stores are not shared
     * between workflow instances created here.
     */
    private CategoryHideDeleteWorkflow createCategoryHideDeleteWorkflow() {
      return new CategoryHideDeleteWorkflow(ApplicationComponentImpl.getResources(applicationComponent), createCategoryStore());
    }

    private RecentMovesSelectionFragment injectRecentMovesSelectionFragment(RecentMovesSelectionFragment instance) {
      RecentMovesSelectionFragmentFieldInjector.injectRecentMovesSelectionDependency(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      return instance;
    }

    /**
     * The store and createDeleteTargetUseCase both resolve the V8 shared library through get() at
     * construction.
     */
    private CategoryStore createCategoryStore() {
      return new CategoryStore(ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get(), ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
    }

    private ReflectionsOverviewFragment injectReflectionsOverviewFragment(
        ReflectionsOverviewFragment instance) {
      ReflectionsOverviewModelInjector.injectModel(instance, overviewProvider.get());
      return instance;
    }

    private DeleteTargetUseCase createDeleteTargetUseCase() {
      return new DeleteTargetUseCase(ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    private SelectGoalTypeFragment injectSelectGoalTypeFragment(SelectGoalTypeFragment instance) {
      SelectGoalTypeFragmentInjections.injectDependency(instance, selectGoalTypeProvider.get());
      return instance;
    }

    /**
     * The four Fetch*ViewStateUseCase factories below take the same two arguments in the same
     * order: the IO dispatcher first, then the family factory.
     */
    private FetchInviteDetailsViewStateUseCase createFetchInviteDetailsViewStateUseCase() {
      return new FetchInviteDetailsViewStateUseCase(ApplicationComponentImpl.getIoDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    private SelectPrinoNorFragment injectSelectPrinoNorFragment(
        SelectPrinoNorFragment instance) {
      SelectPrinoNorFieldInjector.injectField(instance, selectBehaviorProvider.get());
      return instance;
    }

    private FetchMemberDetailsViewStateUseCase createFetchMemberDetailsViewStateUseCase() {
      return new FetchMemberDetailsViewStateUseCase(ApplicationComponentImpl.getIoDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    private SetGoalAmountFragment injectSetGoalAmountFragment(SetGoalAmountFragment instance) {
      SetGoalAmountFragmentInjections.injectDependency(instance, setGoalAmountProvider.get());
      return instance;
    }

    private FetchShareBudgetMemberListViewStateUseCase createFetchShareBudgetMemberListViewStateUseCase(
        ) {
      return new FetchShareBudgetMemberListViewStateUseCase(ApplicationComponentImpl.getIoDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    private SetTargetAmountFragment injectSetTargetAmountFragment(SetTargetAmountFragment instance) {
      SetTargetAmountFieldInjector.injectField(instance, setAmountProvider.get());
      return instance;
    }

    private FetchTransferBudgetViewStateUseCase createFetchTransferBudgetViewStateUseCase() {
      return new FetchTransferBudgetViewStateUseCase(ApplicationComponentImpl.getIoDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    /**
     * Six members are set, all from the application component except the view-model factory. A
     * second inject call on the same fragment sets every field again and calls get() again.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragmentInjector.injectAnalytics(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      SettingsFragmentInjector.injectMessaging(instance, ApplicationComponentImpl.getMessagingAnalytics(applicationComponent).get());
      SettingsFragmentInjector.injectAccountWidgetBuilder(instance, ApplicationComponentImpl.getWidgetIntentBuilder(applicationComponent).get());
      SettingsFragmentInjector.injectMarketPlace(instance, ApplicationComponentImpl.getMarketPlace(applicationComponent));
      SettingsFragmentInjector.injectNavigationHub(instance, ApplicationComponentImpl.getNavigationManager(applicationComponent).get());
      SettingsFragmentInjector.injectViewModelFactory(instance, settingsProvider.get());
      return instance;
    }

    /**
     * The database and coroutine dispatcher are both resolved through get() when the use case is
     * built.
     */
    private GetAccountsForTransactionUseCase createGetAccountsForTransactionUseCase() {
      return new GetAccountsForTransactionUseCase(ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getCoroutineDispatcher(applicationComponent).get());
    }

    /**
     * This is the family-package SettingsFragment, a separate type from
     * ynab.app.settings.SettingsFragment. It receives a new should-show-welcome-screen use case on
     * every injection.
     */
    private ynab.family.SettingsFragment injectFamilySettingsFragment(
        ynab.family.SettingsFragment instance) {
      SettingsFragmentMembers.injectDependency(instance, createGetShouldShowWelcomeScreenUseCase());
      return instance;
    }

    /**
     * Argument order here is budget id, then database, which is the reverse of AccountSummaryQuery
     * and AccountStateProvider.
     */
    private SubCategoryLoader createUseCase() {
      return new SubCategoryLoader(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabase(applicationComponent).get());
    }

    private SharedBudgetMemberListFragment injectSharedBudgetMemberListFragment(
        SharedBudgetMemberListFragment instance) {
      SharedBudgetMemberListFragmentMembers.injectDependency(instance, inviteMemberProvider.get());
      return instance;
    }

    /**
     * No members are set for this type, so the call is a no-op. The same holds for every other
     * inject overload below with an empty body.
     */
    @Override
    public void inject(MessageConfirmDialogFragment messageConfirmDialogFragment) {
    }

    @Override
    public void inject(LoanPlannerFragment loanPlannerFragment) {
      injectLoanPlannerFragment(loanPlannerFragment);
    }

    @Override
    public void inject(LogInFragment logInFragment) {
      injectLogInFragment(logInFragment);
    }

    @Override
    public void inject(RecentMovesFragment recentMovesFragment) {
      injectRecentMovesFragment(recentMovesFragment);
    }

    /**
     * Returns a new builder on each call. It is tied to this component and its three parents, so
     * views built from it resolve through this fragment's scope.
     */
    @Override
    public I5.g_2 C() {
      return new ViewWithFragmentComponentBuilder(applicationComponent, activityRetainedComponentImpl, activityComponentImpl, self);
    }

    @Override
    public void inject(ReflectionsOverviewFragment reflectionsOverviewFragment) {
      injectReflectionsOverviewFragment(reflectionsOverviewFragment);
    }

    @Override
    public void inject(CategoryWizardFragment categoryWizardFragment) {
    }

    @Override
    public void inject(OtpConfirmationFragment otpConfirmationFragment) {
      injectOtpConfirmationFragment(otpConfirmationFragment);
    }

    @Override
    public void inject(TxnSplitFragment txnSplitFragment) {
      injectTxnSplitFragment(txnSplitFragment);
    }

    @Override
    public void inject(AccountsDashboardFragment accountsDashboardFragment) {
      injectAccountsDashboardFragment(accountsDashboardFragment);
    }

    @Override
    public void inject(LoanAccountDetailsFragment loanAccountDetailsFragment) {
      injectLoanAccountDetailsFragment(loanAccountDetailsFragment);
    }

    /**
     * The argument is ynab.app.settings.SettingsFragment, the imported type; the family variant
     * has its own overload further down.
     */
    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      injectHelpFragment(helpFragment);
    }

    @Override
    public void inject(SplitDetailFragment splitDetailFragment) {
      injectSplitDetailFragment(splitDetailFragment);
    }

    @Override
    public void inject(KeypadFragment keypadFragment) {
    }

    @Override
    public void inject(EditErrorDialogFragment editErrorDialogFragment) {
    }

    @Override
    public void inject(NetWorthDetailsFragment netWorthDetailsFragment) {
      injectNetWorthDetailsFragment(netWorthDetailsFragment);
    }

    @Override
    public void inject(SetTargetAmountFragment setTargetAmountFragment) {
      injectSetTargetAmountFragment(setTargetAmountFragment);
    }

    @Override
    public void inject(TransferBudgetFragment transferBudgetFragment) {
      injectTransferBudgetFragment(transferBudgetFragment);
    }

    @Override
    public void inject(CurrencySettingsDialogFragment currencySettingsDialogFragment) {
    }

    @Override
    public void inject(EditAccountFragment editAccountFragment) {
      injectEditAccountFragment(editAccountFragment);
    }

    @Override
    public void inject(ReorderGroupsDialogFragment reorderGroupsDialogFragment) {
    }

    @Override
    public void inject(WelcomeFragment welcomeFragment) {
    }

    @Override
    public void inject(EditViewFragment editViewFragment) {
      injectEditViewFragment(editViewFragment);
    }

    @Override
    public void inject(AllAccountTxnsFragment allAccountTxnsFragment) {
    }

    @Override
    public void inject(CreateAccountFragment createAccountFragment) {
      injectCreateAccountFragment(createAccountFragment);
    }

    @Override
    public void inject(PendingInviteDetailsFragment pendingInviteDetailsFragment) {
      injectPendingInviteDetailsFragment(pendingInviteDetailsFragment);
    }

    @Override
    public void inject(InviteMemberFragment inviteMemberFragment) {
    }

    @Override
    public void inject(BudgetPickerFragment budgetPickerFragment) {
    }

    @Override
    public void inject(OverspentListFragment overspentListFragment) {
      injectOverspentListFragment(overspentListFragment);
    }

    @Override
    public void inject(MemberDetailsFragment memberDetailsFragment) {
      injectMemberDetailsFragment(memberDetailsFragment);
    }

    @Override
    public void inject(AddAccountsIntroductionFragment addAccountsIntroductionFragment) {
      injectAddAccountsIntroductionFragment(addAccountsIntroductionFragment);
    }

    @Override
    public void inject(MoveMoneyFragment moveMoneyFragment) {
      injectMoveMoneyFragment(moveMoneyFragment);
    }

    @Override
    public void inject(AgeOfMoneyInspectorFragment ageOfMoneyInspectorFragment) {
    }

    @Override
    public void inject(TransactionBottomSheetDialogFragment transactionBottomSheetDialogFragment) {
      injectTransactionBottomSheetDialogFragment(transactionBottomSheetDialogFragment);
    }

    /**
     * The fully qualified parameter type keeps this overload apart from the
     * ynab.app.settings.SettingsFragment one. The caller's static type decides which runs.
     */
    @Override
    public void inject(ynab.family.SettingsFragment settingsFragment) {
      injectFamilySettingsFragment(settingsFragment);
    }

    /**
     * Delegates to the activity component, so the fragment gets whatever its activity component
     * returns rather than a value of its own.
     */
    @Override
    public J5.a_2.c_2 a() {
      return activityComponentImpl.a();
    }

    @Override
    public void inject(AccountDetailsFragment accountDetailsFragment) {
    }

    @Override
    public void inject(AccountSummaryFragment accountSummaryFragment) {
      injectAccountSummaryFragment(accountSummaryFragment);
    }

    @Override
    public void inject(OtpDisabledFragment otpDisabledFragment) {
    }

    @Override
    public void inject(HiddenCategoriesFragment hiddenCategoriesFragment) {
    }

    @Override
    public void inject(CategoryMovesFragment categoryMovesFragment) {
      injectCategoryMovesFragment(categoryMovesFragment);
    }

    @Override
    public void inject(EditFlagNamesFragment editFlagNamesFragment) {
      injectEditFlagNamesFragment(editFlagNamesFragment);
    }

    /**
     * The nested dialog type ContactActivity.SuccessDialogFragment is routed to
     * injectContactActivity.
     */
    @Override
    public void inject(ContactActivity.SuccessDialogFragment successDialogFragment) {
      injectContactActivity(successDialogFragment);
    }

    @Override
    public void inject(PlanManagerNameFragment planManagerNameFragment) {
    }

    @Override
    public void inject(SetGoalAmountFragment setGoalAmountFragment) {
      injectSetGoalAmountFragment(setGoalAmountFragment);
    }

    @Override
    public void inject(NetWorthInspectorFragment netWorthInspectorFragment) {
    }

    @Override
    public void inject(AutoAssignBottomSheetFragment autoAssignBottomSheetFragment) {
    }

    @Override
    public void inject(SpendingBreakdownFilteringFragment spendingBreakdownFilteringFragment) {
    }

    @Override
    public void inject(FreshStartFragment freshStartFragment) {
    }

    @Override
    public void inject(ReportDashboardFragment reportDashboardFragment) {
    }

    @Override
    public void inject(TransactionFragment transactionFragment) {
      injectTransactionFragment(transactionFragment);
    }

    @Override
    public void inject(LandingPageFragment landingPageFragment) {
      injectLandingPageFragment(landingPageFragment);
    }

    @Override
    public void inject(SelectGoalTypeFragment selectGoalTypeFragment) {
      injectSelectGoalTypeFragment(selectGoalTypeFragment);
    }

    @Override
    public void inject(SpendingBreakdownDetailsFragment spendingBreakdownDetailsFragment) {
    }

    @Override
    public void inject(CategoryDetailsFragment categoryDetailsFragment) {
      injectCategoryDetailsFragment(categoryDetailsFragment);
    }

    @Override
    public void inject(AgeOfMoneyDetailsFragment ageOfMoneyDetailsFragment) {
      injectAgeOfMoneyDetailsFragment(ageOfMoneyDetailsFragment);
    }

    @Override
    public void inject(AcceptInviteFragment acceptInviteFragment) {
      injectAcceptInviteFragment(acceptInviteFragment);
    }

    @Override
    public void inject(MemberListFragment memberListFragment) {
    }

    @Override
    public void inject(SelectInvitePathFragment selectInvitePathFragment) {
    }

    /**
     * The parameter name differs from its type, but the argument is a BudgetFragment and is passed
     * to injectBudgetFragment.
     */
    @Override
    public void inject(BudgetFragment overviewDashboardFragment) {
      injectBudgetFragment(overviewDashboardFragment);
    }

    @Override
    public void inject(LoanOverviewFragment loanOverviewFragment) {
      injectLoanOverviewFragment(loanOverviewFragment);
    }

    @Override
    public void inject(RecentMovesSelectionFragment recentMovesSelectionFragment) {
      injectRecentMovesSelectionFragment(recentMovesSelectionFragment);
    }

    @Override
    public void inject(TransactionsListFragment transactionsListFragment) {
      injectTransactionsListFragment(transactionsListFragment);
    }

    @Override
    public void inject(SelectPrinoNorFragment selectPrinoNorFragment) {
      injectSelectPrinoNorFragment(selectPrinoNorFragment);
    }

    @Override
    public void inject(EditTargetFragment editTargetFragment) {
      injectEditTargetFragment(editTargetFragment);
    }

    @Override
    public void inject(BudgetSettingsFragment budgetSettingsFragment) {
    }

    @Override
    public void inject(SignInWithAppleFragment signInWithAppleFragment) {
      injectSignInWithAppleFragment(signInWithAppleFragment);
    }

    /**
     * This is the imported networthaccountfiltering AccountFilterFragment; the reports variant has
     * a separate overload at the end of the class.
     */
    @Override
    public void inject(AccountFilterFragment accountFilterFragment) {
    }

    @Override
    public void inject(EditGoalDetailsFragment editGoalDetailsFragment) {
      injectEditGoalDetailsFragment(editGoalDetailsFragment);
    }

    @Override
    public void inject(SelectedTransactionsSheet selectedTransactionsSheet) {
    }

    @Override
    public void inject(ManageViewsFragment manageViewsFragment) {
    }

    @Override
    public void inject(BulkAssignFragment bulkAssignFragment) {
    }

    @Override
    public void inject(HowItWorksFragment howItWorksFragment) {
    }

    @Override
    public void inject(ResetPasswordFragment resetPasswordFragment) {
    }

    @Override
    public void inject(ClosedAccountsFragment closedAccountsFragment) {
      injectClosedAccountsFragment(closedAccountsFragment);
    }

    @Override
    public void inject(AccountChooserFragment accountChooserFragment) {
      injectAccountChooserFragment(accountChooserFragment);
    }

    @Override
    public void inject(CategoryChooserFragment categoryChooserFragment) {
      injectCategoryChooserFragment(categoryChooserFragment);
    }

    @Override
    public void inject(SharedBudgetMemberListFragment sharedBudgetMemberListFragment) {
      injectSharedBudgetMemberListFragment(sharedBudgetMemberListFragment);
    }

    /**
     * This is a distinct AccountFilterFragment from the reports package, written fully qualified
     * to avoid clashing with the imported one. No members are set for it.
     */
    @Override
    public void inject(
        ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterFragment accountFilterFragment) {
    }
  }
}
