package ynab.app.application;

import androidx.fragment.app.Fragment;
import ynab.app.account.AccountStateProvider;
import ynab.app.account.EditAccountFragment;
import ynab.app.accountchooser.AccountChooserFragment;
import ynab.app.accountchooser.GetAccountsForTransactionUseCase;
import ynab.app.accountsummary.AccountSummaryFragment;
import ynab.app.categorydetails.CategoryDetailsFragment;
import ynab.app.closedaccounts.ClosedAccountsFragment;
import ynab.app.contact.ContactActivity;
import ynab.app.contact.HelpService;
import ynab.app.edit.CategoryChooserFragment;
import ynab.app.edit.TxnSplitFragment;
import ynab.app.flags.EditFlagNamesFragment;
import ynab.app.help.HelpFragment;
import ynab.app.moneymoves.CategoryMovesFragment;
import ynab.app.movemoney.MoveMoneyFragment;
import ynab.app.movemoney.MoveMoneyUseCase;
import ynab.app.reconciliation.AccountEditor;
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase;
import ynab.app.usecases.GetSubCategoryInspectorUseCase;
import ynab.app.usecases.SetCategoryNameUseCase;
import ynab.app.usecases.SetCategoryNoteUseCase;
import ynab.app.usecases.SetCategoryPinnedUseCase;
import ynab.app.usecases.SetTargetSnoozedUseCase;
import ynab.app.usecases.UseNewTargetEditingFlowUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.workflows.category.CategoryHideDeleteWorkflow;
import ynab.auth.AuthContext;
import ynab.auth.fragments.AcceptInviteFragment;
import ynab.auth.fragments.AcceptInviteHelper;
import ynab.auth.fragments.CreateAccountFragment;
import ynab.auth.fragments.EntryPointRouterFragment;
import ynab.auth.fragments.LandingPageFragment;
import ynab.auth.fragments.LogInFragment;
import ynab.auth.fragments.LogInFragment_MembersInjector;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.auth.usecases.AcceptInviteUseCase;
import ynab.auth.usecases.LogInUseCase;
import ynab.developer_options.menu.DevOptionsMenuFragment;
import ynab.family.FetchInviteDetailsViewStateUseCase;
import ynab.family.FetchMemberDetailsViewStateUseCase;
import ynab.family.FetchShareBudgetMemberListViewStateUseCase;
import ynab.family.FetchTransferBudgetViewStateUseCase;
import ynab.family.GetFamilyViewStateModelUseCase;
import ynab.family.GetShouldShowWelcomeScreenUseCase;
import ynab.family.MemberDetailsFragment;
import ynab.family.SharedBudgetMemberListViewModelFactory;
import ynab.family.TransferBudgetViewModelFactory;
import ynab.focusedviews.editview.EditViewFragment;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFragment;
import ynab.overview.tabs.accounts.AccountsDashboardFragment;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsFragment;
import ynab.overview.tabs.accounts.loan.LoanOverviewFragment;
import ynab.overview.tabs.accounts.loan.LoanPlannerFragment;
import ynab.overview.tabs.budget.BudgetFragment;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsFragment;
import ynab.overview.tabs.budget.targets.editing.DeleteTargetUseCase;
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase;
import ynab.overview.tabs.budget.targets.editing.SetTargetDetailsUseCase;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFragment;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFragment;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.PruneSpendingBreakdownFilteringDataUseCase;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class ApplicationComponent {

    /**
     * Fragment-level component: holds the view model factory providers, builds use cases
     * and injects fragment members.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        /**
         * These five are declared first but get indexes 22 to 26 in initialize. The index, not the
         * declaration order, decides what each field yields. The field's type argument must
         * therefore match what that index builds.
         */
        private O5.d_2<ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory> selectPrinoNorViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory> setTargetAmountViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory> ageOfMoneyViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory> netWorthDetailsViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory> reflectionsOverviewViewModelFactoryProvider;
        private O5.d_2<ynab.app.account.EditAccountViewModelFactory> editAccountViewModelFactoryProvider;
        private O5.d_2<ynab.app.accountchooser.AccountChooserViewModelFactory> accountChooserViewModelFactoryProvider;
        private O5.d_2<ynab.app.accountsummary.AccountSummaryViewModelFactory> accountSummaryViewModelFactoryProvider;
        private O5.d_2<ynab.app.reconciliation.ReconciliationViewModelFactory> reconciliationViewModelFactoryProvider;
        private O5.d_2<ynab.app.categorydetails.CategoryDetailsViewModelFactory> categoryDetailsViewModelFactoryProvider;
        private O5.d_2<ynab.app.moneymoves.CategoryMovesViewModelFactory> categoryMovesViewModelFactoryProvider;
        private O5.d_2<ynab.app.moneymoves.RecentMovesViewModelFactory> recentMovesViewModelFactoryProvider;
        private O5.d_2<ynab.app.movemoney.MoveMoneyViewModelFactory> moveMoneyViewModelFactoryProvider;
        private O5.d_2<ynab.app.overspentcategories.OverspentViewModelFactory> overspentViewModelFactoryProvider;
        private O5.d_2<ynab.app.settings.SettingsViewModelFactory> settingsViewModelFactoryProvider;
        private O5.d_2<ynab.auth.fragments.AcceptInviteViewModelFactory> acceptInviteViewModelFactoryProvider;
        private O5.d_2<ynab.family.MemberDetailsViewModelFactory> memberDetailsViewModelFactoryProvider;
        private O5.d_2<ynab.family.PendingInviteDetailsViewModelFactory> pendingInviteDetailsViewModelFactoryProvider;
        private O5.d_2<SharedBudgetMemberListViewModelFactory> sharedBudgetMemberListViewModelFactoryProvider;
        private O5.d_2<TransferBudgetViewModelFactory> transferBudgetViewModelFactoryProvider;
        private O5.d_2<ynab.focusedviews.editview.EditViewViewModelFactory> editViewViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory> loanAccountDetailsViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory> loanOverviewViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory> editGoalDetailsViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory> selectGoalTypeViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory> setGoalAmountViewModelFactoryProvider;
        private O5.d_2<ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory> editTargetViewModelFactoryProvider;
        /**
         * This is set by a field initializer, so it is non-null before any constructor body runs.
         * That means initialize never passes a null component to the SwitchingProviders.
         */
        private final FragmentComponentImpl fragmentComponentImpl = this;
        /**
         * Nearly every method here reads these three outer components, and the static accessors
         * call methods that do too. They must be non-null before initialize or any inject or
         * create method runs.
         */
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        // Each factory provider is cached; the index picks what the switching provider builds.
        private void initialize(Fragment fragment) {
            // Must run before any inject method that reads a ...Provider field. Until then those
            // fields are null and their get() calls throw NullPointerException. It also hands the
            // three outer component fields to every SwitchingProvider, so those must already be
            // assigned when it runs.
            editAccountViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 0));
            accountChooserViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 1));
            accountSummaryViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 2));
            reconciliationViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 3));
            categoryDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 4));
            categoryMovesViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 5));
            recentMovesViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 6));
            moveMoneyViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 7));
            overspentViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 8));
            settingsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 9));
            acceptInviteViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 10));
            memberDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 11));
            pendingInviteDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 12));
            sharedBudgetMemberListViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 13));
            transferBudgetViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 14));
            editViewViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 15));
            loanAccountDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 16));
            loanOverviewViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 17));
            editGoalDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 18));
            selectGoalTypeViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 19));
            setGoalAmountViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 20));
            editTargetViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 21));
            // From here the assignment order departs from the field declarations. Indexes 22 to 26
            // feed the five fields declared at the top of the class.
            selectPrinoNorViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 22));
            setTargetAmountViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 23));
            ageOfMoneyViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 24));
            netWorthDetailsViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 25));
            reflectionsOverviewViewModelFactoryProvider = O5.e_2.a(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 26));
        }

        /**
         * Each inject method fills the fragment's injectable members and returns the same
         * instance. This lets a caller inject and use the fragment in one expression.
         */
        private TxnSplitFragment injectTxnSplitFragment(TxnSplitFragment fragment) {
            // Both values come from direct calls on the application component rather than from a
            // provider field. This method therefore does not depend on initialize having run.
            ynab.app.edit.TxnSplitFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            ynab.app.edit.TxnSplitFragment_MembersInjector.injectCategorySectionsFactory(fragment, ApplicationComponentImpl.categorySectionsFactory(applicationComponentImpl));
            return fragment;
        }

        private AcceptInviteFragment injectAcceptInviteFragment(AcceptInviteFragment fragment) {
            // The view model factory comes from a field set in initialize. Calling this before
            // initialize throws NullPointerException.
            ynab.auth.fragments.AcceptInviteFragment_MembersInjector.injectViewModelFactory(fragment, acceptInviteViewModelFactoryProvider.get());
            // The cast fixes the provider's result to the sign-in client type. A provider yielding
            // anything else throws ClassCastException here, at injection, rather than at first
            // use.
            ynab.auth.fragments.AcceptInviteFragment_MembersInjector.injectSignInClient(fragment, (com.google.android.gms.auth.api.signin.b_2) ApplicationComponentImpl.signInClientProvider(applicationComponentImpl).get());
            ynab.auth.fragments.AcceptInviteFragment_MembersInjector.injectAuthNavigationHub(fragment, (AuthNavigationHub) ApplicationComponentImpl.authNavigationHubProvider(applicationComponentImpl).get());
            return fragment;
        }

        /**
         * A new LogInUseCase is built on every call, and nothing here keeps the instance. The
         * service and tracker are read from their providers again each time.
         */
        private LogInUseCase createLogInUseCase() {
            return new LogInUseCase((ynab.auth.AuthService) ApplicationComponentImpl.authServiceProvider(applicationComponentImpl).get(), (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
        }

        private AccountChooserFragment injectAccountChooserFragment(AccountChooserFragment fragment) {
            ynab.app.accountchooser.AccountChooserFragment_MembersInjector.injectViewModelFactory(fragment, accountChooserViewModelFactoryProvider.get());
            ynab.app.accountchooser.AccountChooserFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            return fragment;
        }

        /**
         * Unlike the other use cases built here, this one also takes state from the activity
         * component: the selected month. The instance is therefore bound to the activity component
         * this fragment component holds, not only to the application.
         */
        private MoveMoneyUseCase createMoveMoneyUseCase() {
            return new MoveMoneyUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get(), ActivityComponentImpl.selectedMonthState(activityComponentImpl), (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
        }

        /**
         * This fragment receives two view model factories from two separate initialize fields, its
         * own and the reconciliation one. Both fields must be set before this runs.
         */
        private AccountSummaryFragment injectAccountSummaryFragment(AccountSummaryFragment fragment) {
            ynab.app.accountsummary.AccountSummaryFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            // Both get() calls are on fields assigned in initialize, at indexes 2 and 3.
            ynab.app.accountsummary.AccountSummaryFragment_MembersInjector.injectViewModelFactory(fragment, accountSummaryViewModelFactoryProvider.get());
            ynab.app.accountsummary.AccountSummaryFragment_MembersInjector.injectReconciliationViewModelFactory(fragment, reconciliationViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * This is the only use case here built from a store rather than from the shared library.
         * It needs no provider lookup or cast.
         */
        private PruneSpendingBreakdownFilteringDataUseCase createPruneSpendingBreakdownFilteringDataUseCase() {
            return new PruneSpendingBreakdownFilteringDataUseCase(ApplicationComponentImpl.spendingBreakdownFilteringStore(applicationComponentImpl));
        }

        /**
         * Static accessors like this one let code outside this private class reach the private
         * create methods. They add no caching or checks of their own, so each call returns
         * whatever the create method produces at that moment.
         */
        static AcceptInviteHelper acceptInviteHelper(FragmentComponentImpl component) {
            return component.createAcceptInviteHelper();
        }

        /**
         * All four dependencies come from the application component, and none comes from a
         * provider field of this class. This method does not depend on initialize having run.
         */
        private AccountsDashboardFragment injectAccountsDashboardFragment(AccountsDashboardFragment fragment) {
            ynab.overview.tabs.accounts.AccountsDashboardFragment_MembersInjector.injectAccountWidgetUpdater(fragment, (AccountWidgetActivity.WidgetUpdater) ApplicationComponentImpl.accountWidgetUpdaterProvider(applicationComponentImpl).get());
            ynab.overview.tabs.accounts.AccountsDashboardFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            ynab.overview.tabs.accounts.AccountsDashboardFragment_MembersInjector.injectBudgetContext(fragment, (ynab.app.budget.BudgetContext) ApplicationComponentImpl.budgetContextProvider(applicationComponentImpl).get());
            ynab.overview.tabs.accounts.AccountsDashboardFragment_MembersInjector.injectFeatureFlags(fragment, ApplicationComponentImpl.featureFlags(applicationComponentImpl));
            return fragment;
        }

        /**
         * Like the other shared-library use cases here, this takes only the V8SharedLibrary from
         * the application provider. A new use case is built per call.
         */
        private SetCategoryNameUseCase createSetCategoryNameUseCase() {
            return new SetCategoryNameUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        /**
         * This forwards straight to the create method; no instance is kept between calls.
         */
        static AcceptInviteUseCase acceptInviteUseCase(FragmentComponentImpl component) {
            return component.createAcceptInviteUseCase();
        }

        private AddAccountsIntroductionFragment injectAddAccountsIntroductionFragment(AddAccountsIntroductionFragment fragment) {
            ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            return fragment;
        }

        private SetCategoryNoteUseCase createSetCategoryNoteUseCase() {
            return new SetCategoryNoteUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        static AccountEditor accountEditor(FragmentComponentImpl component) {
            return component.createAccountEditor();
        }

        private AgeOfMoneyDetailsFragment injectAgeOfMoneyDetailsFragment(AgeOfMoneyDetailsFragment fragment) {
            ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFragment_MembersInjector.injectViewModelFactory(fragment, ageOfMoneyViewModelFactoryProvider.get());
            return fragment;
        }

        private SetCategoryPinnedUseCase createSetCategoryPinnedUseCase() {
            return new SetCategoryPinnedUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        static AccountStateProvider accountStateProvider(FragmentComponentImpl component) {
            return component.createAccountStateProvider();
        }

        /**
         * This method uses no provider field of this class, so it is independent of initialize.
         */
        private BudgetFragment injectBudgetFragment(BudgetFragment fragment) {
            ynab.overview.tabs.budget.BudgetFragment_MembersInjector.injectAccountWidgetUpdater(fragment, (AccountWidgetActivity.WidgetUpdater) ApplicationComponentImpl.accountWidgetUpdaterProvider(applicationComponentImpl).get());
            ynab.overview.tabs.budget.BudgetFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            ynab.overview.tabs.budget.BudgetFragment_MembersInjector.injectConnectivityTracker(fragment, (app.network2.ConnectivityTracker) ApplicationComponentImpl.connectivityTrackerProvider(applicationComponentImpl).get());
            ynab.overview.tabs.budget.BudgetFragment_MembersInjector.injectFeatureFlags(fragment, ApplicationComponentImpl.featureFlags(applicationComponentImpl));
            return fragment;
        }

        private SetTargetDetailsUseCase createSetTargetDetailsUseCase() {
            return new SetTargetDetailsUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        /**
         * The AccountSummaryQuery handed out here is whatever createAccountDataSource returns. A
         * change to that method changes what every caller of this accessor receives.
         */
        static ynab.app.account.AccountSummaryQuery accountSummaryQuery(FragmentComponentImpl component) {
            return component.createAccountDataSource();
        }

        /**
         * Five dependencies are injected here, all from the application component. None needs
         * initialize to have run.
         */
        private CategoryChooserFragment injectCategoryChooserFragment(CategoryChooserFragment fragment) {
            ynab.app.edit.CategoryChooserFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            ynab.app.edit.CategoryChooserFragment_MembersInjector.injectCategoryGroupsSource(fragment, ApplicationComponentImpl.categoryGroupsSource(applicationComponentImpl));
            ynab.app.edit.CategoryChooserFragment_MembersInjector.injectFeatureFlags(fragment, ApplicationComponentImpl.featureFlags(applicationComponentImpl));
            ynab.app.edit.CategoryChooserFragment_MembersInjector.injectBudgetMonthState(fragment, ApplicationComponentImpl.budgetMonthState(applicationComponentImpl));
            ynab.app.edit.CategoryChooserFragment_MembersInjector.injectUserPreferences(fragment, ApplicationComponentImpl.userPreferences(applicationComponentImpl));
            return fragment;
        }

        private SetTargetSnoozedUseCase createSetTargetSnoozedUseCase() {
            return new SetTargetSnoozedUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        static CategoryHideDeleteWorkflow categoryHideDeleteWorkflow(FragmentComponentImpl component) {
            return component.createCategoryHideDeleteWorkflow();
        }

        /**
         * The view model factory comes from the initialize field at index 4. The formatter and
         * tracker come from the application component.
         */
        private CategoryDetailsFragment injectCategoryDetailsFragment(CategoryDetailsFragment fragment) {
            ynab.app.categorydetails.CategoryDetailsFragment_MembersInjector.injectViewModelFactory(fragment, categoryDetailsViewModelFactoryProvider.get());
            ynab.app.categorydetails.CategoryDetailsFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            ynab.app.categorydetails.CategoryDetailsFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            return fragment;
        }

        private UseNewTargetEditingFlowUseCase createUseNewTargetEditingFlowUseCase() {
            return new UseNewTargetEditingFlowUseCase((V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
        }

        static DeleteTargetUseCase deleteTargetUseCase(FragmentComponentImpl component) {
            return component.createDeleteTargetUseCase();
        }

        private CategoryMovesFragment injectCategoryMovesFragment(CategoryMovesFragment fragment) {
            ynab.app.moneymoves.CategoryMovesFragment_MembersInjector.injectViewModelFactory(fragment, categoryMovesViewModelFactoryProvider.get());
            return fragment;
        }

        static FetchInviteDetailsViewStateUseCase fetchInviteDetailsViewStateUseCase(FragmentComponentImpl component) {
            return component.createFetchInviteDetailsViewStateUseCase();
        }

        private ClosedAccountsFragment injectClosedAccountsFragment(ClosedAccountsFragment fragment) {
            ynab.app.closedaccounts.ClosedAccountsFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            return fragment;
        }

        static FetchMemberDetailsViewStateUseCase fetchMemberDetailsViewStateUseCase(FragmentComponentImpl component) {
            return component.createFetchMemberDetailsViewStateUseCase();
        }

        /**
         * Only the app info is injected. It comes from a provider and is cast to AppInfo.
         */
        private ContactActivity.ContactFragment injectContactFragment(ContactActivity.ContactFragment contactFragment) {
            ynab.app.contact.ContactActivity_ContactFragment_MembersInjector.injectAppInfo(contactFragment, (ynab.app.AppInfo) ApplicationComponentImpl.appInfoProvider(applicationComponentImpl).get());
            return contactFragment;
        }

        static FetchShareBudgetMemberListViewStateUseCase fetchShareBudgetMemberListViewStateUseCase(FragmentComponentImpl component) {
            return component.createFetchShareBudgetMemberListViewStateUseCase();
        }

        /**
         * This shares the sign-in client, navigation manager and auth navigation hub providers
         * with the log-in and accept-invite fragments.
         */
        private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment fragment) {
            ynab.auth.fragments.CreateAccountFragment_MembersInjector.injectSignInClient(fragment, (com.google.android.gms.auth.api.signin.b_2) ApplicationComponentImpl.signInClientProvider(applicationComponentImpl).get());
            ynab.auth.fragments.CreateAccountFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            ynab.auth.fragments.CreateAccountFragment_MembersInjector.injectAuthNavigationHub(fragment, (AuthNavigationHub) ApplicationComponentImpl.authNavigationHubProvider(applicationComponentImpl).get());
            return fragment;
        }

        static FetchTransferBudgetViewStateUseCase fetchTransferBudgetViewStateUseCase(FragmentComponentImpl component) {
            return component.createFetchTransferBudgetViewStateUseCase();
        }

        private DevOptionsMenuFragment injectDevOptionsMenuFragment(DevOptionsMenuFragment fragment) {
            ynab.developer_options.menu.DevOptionsMenuFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            return fragment;
        }

        static GetAccountsForTransactionUseCase getAccountsForTransactionUseCase(FragmentComponentImpl component) {
            return component.createGetAccountsForTransactionUseCase();
        }

        /**
         * This fragment needs the field from initialize at index 0, plus the formatter and widget
         * updater from the application component.
         */
        private EditAccountFragment injectEditAccountFragment(EditAccountFragment fragment) {
            ynab.app.account.EditAccountFragment_MembersInjector.injectViewModelFactory(fragment, editAccountViewModelFactoryProvider.get());
            ynab.app.account.EditAccountFragment_MembersInjector.injectAmountFormatter(fragment, ApplicationComponentImpl.amountFormatter(applicationComponentImpl));
            ynab.app.account.EditAccountFragment_MembersInjector.injectAccountWidgetUpdater(fragment, (AccountWidgetActivity.WidgetUpdater) ApplicationComponentImpl.accountWidgetUpdaterProvider(applicationComponentImpl).get());
            return fragment;
        }

        static ynab.app.usecases.SubCategoryLoader subCategoryLoader(FragmentComponentImpl component) {
            return component.createSubCategoryLoader();
        }

        /**
         * This fragment receives the shared library itself rather than a use case built over it.
         */
        private EditFlagNamesFragment injectEditFlagNamesFragment(EditFlagNamesFragment fragment) {
            ynab.app.flags.EditFlagNamesFragment_MembersInjector.injectV8SharedLibrary(fragment, (V8SharedLibrary) ApplicationComponentImpl.v8SharedLibraryProvider(applicationComponentImpl).get());
            return fragment;
        }

        static GetFamilyViewStateModelUseCase getFamilyViewStateModelUseCase(FragmentComponentImpl component) {
            return component.createGetFamilyViewStateModelUseCase();
        }

        private EditGoalDetailsFragment injectEditGoalDetailsFragment(EditGoalDetailsFragment fragment) {
            ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsFragment_MembersInjector.injectViewModelFactory(fragment, editGoalDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        static GetLastPayeeIdForDebtAccountIdUseCase getLastPayeeIdForDebtAccountIdUseCase(FragmentComponentImpl component) {
            return component.createGetLastPayeeIdForDebtAccountIdUseCase();
        }

        private EditTargetFragment injectEditTargetFragment(EditTargetFragment fragment) {
            ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment_MembersInjector.injectViewModelFactory(fragment, editTargetViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The GetMonthlySubCategoryBudget handed out here is whatever createSubCategoryUseCase
         * returns. Keep the two return types in step when editing either method.
         */
        static ynab.app.usecases.GetMonthlySubCategoryBudget getMonthlySubCategoryBudget(FragmentComponentImpl component) {
            return component.createSubCategoryUseCase();
        }

        private EditViewFragment injectEditViewFragment(EditViewFragment fragment) {
            ynab.focusedviews.editview.EditViewFragment_MembersInjector.injectViewModelFactory(fragment, editViewViewModelFactoryProvider.get());
            return fragment;
        }

        static GetSavedTargetDetailsUseCase getSavedTargetDetailsUseCase(FragmentComponentImpl component) {
            return component.createGetSavedTargetDetailsUseCase();
        }

        /**
         * Only the auth context is injected. The cast fails with ClassCastException if the
         * provider yields another type.
         */
        private EntryPointRouterFragment injectEntryPointRouterFragment(EntryPointRouterFragment fragment) {
            ynab.auth.fragments.EntryPointRouterFragment_MembersInjector.injectAuthContext(fragment, (AuthContext) ApplicationComponentImpl.authContextProvider(applicationComponentImpl).get());
            return fragment;
        }

        static GetShouldShowWelcomeScreenUseCase getShouldShowWelcomeScreenUseCase(FragmentComponentImpl component) {
            return component.createGetShouldShowWelcomeScreenUseCase();
        }

        /**
         * The support chat launcher is this fragment's only activity-level dependency; every other
         * value comes from the application component. Building it therefore needs a live activity
         * component as well.
         */
        private HelpFragment injectHelpFragment(HelpFragment fragment) {
            ynab.app.help.HelpFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            ynab.app.help.HelpFragment_MembersInjector.injectFeatureFlags(fragment, ApplicationComponentImpl.featureFlags(applicationComponentImpl));
            // The launcher comes from the activity component held by this fragment component, not
            // from the application component.
            ynab.app.help.HelpFragment_MembersInjector.injectSupportChatLauncher(fragment, ActivityComponentImpl.supportChatLauncher(activityComponentImpl));
            ynab.app.help.HelpFragment_MembersInjector.injectHelpService(fragment, (HelpService) ApplicationComponentImpl.helpServiceProvider(applicationComponentImpl).get());
            ynab.app.help.HelpFragment_MembersInjector.injectUrlOpener(fragment, ApplicationComponentImpl.urlOpener(applicationComponentImpl));
            ynab.app.help.HelpFragment_MembersInjector.injectAsyncTracer(fragment, (app.tracing.AsyncTracer) ApplicationComponentImpl.asyncTracerProvider(applicationComponentImpl).get());
            return fragment;
        }

        static GetSubCategoryInspectorUseCase getSubCategoryInspectorUseCase(FragmentComponentImpl component) {
            return component.createGetSubCategoryInspectorUseCase();
        }

        private LandingPageFragment injectLandingPageFragment(LandingPageFragment fragment) {
            ynab.auth.fragments.LandingPageFragment_MembersInjector.injectAnalyticsTracker(fragment, (app.analytics.AnalyticsTracker) ApplicationComponentImpl.analyticsTrackerProvider(applicationComponentImpl).get());
            ynab.auth.fragments.LandingPageFragment_MembersInjector.injectFeatureFlags(fragment, ApplicationComponentImpl.featureFlags(applicationComponentImpl));
            ynab.auth.fragments.LandingPageFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            return fragment;
        }

        /**
         * createLogInUseCase calls new, so each call to this accessor yields a separate
         * LogInUseCase.
         */
        static LogInUseCase logInUseCase(FragmentComponentImpl component) {
            return component.createLogInUseCase();
        }

        private LoanAccountDetailsFragment injectLoanAccountDetailsFragment(LoanAccountDetailsFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanAccountDetailsFragment_MembersInjector.injectViewModelFactory(fragment, loanAccountDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * createMoveMoneyUseCase calls new and reads the activity component's selected month
         * state. Each call yields a separate instance tied to that activity component.
         */
        static MoveMoneyUseCase moveMoneyUseCase(FragmentComponentImpl component) {
            return component.createMoveMoneyUseCase();
        }

        /**
         * This fragment mixes a view model factory from initialize (index 17) with the navigation
         * manager from the application component.
         */
        private LoanOverviewFragment injectLoanOverviewFragment(LoanOverviewFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanOverviewFragment_MembersInjector.injectViewModelFactory(fragment, loanOverviewViewModelFactoryProvider.get());
            ynab.overview.tabs.accounts.loan.LoanOverviewFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            return fragment;
        }

        static PruneSpendingBreakdownFilteringDataUseCase pruneSpendingBreakdownFilteringDataUseCase(FragmentComponentImpl component) {
            return component.createPruneSpendingBreakdownFilteringDataUseCase();
        }

        private LoanPlannerFragment injectLoanPlannerFragment(LoanPlannerFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanPlannerFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            return fragment;
        }

        static SetCategoryNameUseCase setCategoryNameUseCase(FragmentComponentImpl component) {
            return component.createSetCategoryNameUseCase();
        }

        /**
         * The four values injected here come only from the application component, so this works
         * before initialize.
         */
        private LogInFragment injectLogInFragment(LogInFragment fragment) {
            LogInFragment_MembersInjector.injectSignInClient(fragment, (com.google.android.gms.auth.api.signin.b_2) ApplicationComponentImpl.signInClientProvider(applicationComponentImpl).get());
            LogInFragment_MembersInjector.injectNavigationManager(fragment, (app.navigation.NavigationManager) ApplicationComponentImpl.navigationManagerProvider(applicationComponentImpl).get());
            LogInFragment_MembersInjector.injectAuthNavigationHub(fragment, (AuthNavigationHub) ApplicationComponentImpl.authNavigationHubProvider(applicationComponentImpl).get());
            LogInFragment_MembersInjector.injectUrlOpener(fragment, ApplicationComponentImpl.urlOpener(applicationComponentImpl));
            return fragment;
        }

        static SetCategoryNoteUseCase setCategoryNoteUseCase(FragmentComponentImpl component) {
            return component.createSetCategoryNoteUseCase();
        }

        private MemberDetailsFragment injectMemberDetailsFragment(MemberDetailsFragment fragment) {
            ynab.family.MemberDetailsFragment_MembersInjector.injectViewModelFactory(fragment, memberDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        static SetCategoryPinnedUseCase setCategoryPinnedUseCase(FragmentComponentImpl component) {
            return component.createSetCategoryPinnedUseCase();
        }

        /**
         * The Lifeboat comes from the application component's provider and is cast to Lifeboat.
         */
        private Lifeboat.ModalFragment injectLifeboatModalFragment(Lifeboat.ModalFragment modalFragment) {
            Lifeboat_ModalFragment_MembersInjector.injectLifeboat(modalFragment, (Lifeboat) ApplicationComponentImpl.lifeboatProvider(applicationComponentImpl).get());
            return modalFragment;
        }

        static SetTargetDetailsUseCase setTargetDetailsUseCase(FragmentComponentImpl component) {
            return component.createSetTargetDetailsUseCase();
        }

        /**
         * The factory comes from the initialize field at index 7. This fails with
         * NullPointerException if initialize has not run.
         */
        private MoveMoneyFragment injectMoveMoneyFragment(MoveMoneyFragment fragment) {
            ynab.app.movemoney.MoveMoneyFragment_MembersInjector.injectViewModelFactory(fragment, moveMoneyViewModelFactoryProvider.get());
            return fragment;
        }

        static SetTargetSnoozedUseCase setTargetSnoozedUseCase(FragmentComponentImpl component) {
            return component.createSetTargetSnoozedUseCase();
        }

        /**
         * The factory comes from the initialize field at index 25, one of the fields declared at
         * the top.
         */
        private NetWorthDetailsFragment injectNetWorthDetailsFragment(NetWorthDetailsFragment fragment) {
            ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFragment_MembersInjector.injectViewModelFactory(fragment, netWorthDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * createUseNewTargetEditingFlowUseCase calls new, so every call here returns a separate
         * instance.
         */
        static UseNewTargetEditingFlowUseCase useNewTargetEditingFlowUseCase(FragmentComponentImpl component) {
            return component.createUseNewTargetEditingFlowUseCase();
        }
    }
}
