package ynab.app.application;

import android.app.Activity;
import android.view.View;

import builders.ViewScopeBuilder;
import com.google.common.collect.ImmutableMap;

import di.ClassKeyMaps;
import di.FlowDataSource;
import java.util.Map;

import ynab.app.accountchooser.AccountChooserActivity;
import ynab.app.budgetpicker.BudgetPickerActivity;
import ynab.app.category.create.NewCategoryActivity;
import ynab.app.contact.ContactActivity;
import ynab.app.edit.SplitDetailFieldInjector;
import ynab.app.edit.SplitDetailFragment;
import ynab.app.help.HelpActivity;
import ynab.app.login.AppAuthActivity;
import ynab.app.overspentcategories.OverspentActivity;
import ynab.app.reconciliation.BalanceInputActivity;
import ynab.app.start.StartActivity;
import ynab.app.transaction.TransactionActivity;
import ynab.app.transaction.TransactionBottomSheetDialogFragment;
import ynab.app.transaction.TransactionBottomSheetFieldInjector;
import ynab.app.transaction.TransactionFragment;
import ynab.app.transaction.TransactionFragmentFieldInjector;
import ynab.app.transaction.TransactionSource;
import ynab.app.transaction.TransactionViewModel;
import ynab.app.transaction.TransactionViewModelFactory;
import ynab.app.transactions.TransactionMatchActivity;
import ynab.app.transactions.TransactionMatchViewModel;
import ynab.app.transactions.TransactionMatchViewModelFactory;
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase;
import ynab.app.usecases.GetMonthlySubCategoryBudget;
import ynab.app.usecases.GetSubCategoryInspectorUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.app.web.UserAccountSettingsActivity;
import ynab.app.widget.WidgetConfigurationActivity;
import ynab.auth.fragments.LandingPageFeatureFlag;
import ynab.auth.fragments.LogInFeatureFlag;
import ynab.auth.fragments.OtpConfirmationFeatureFlag;
import ynab.auth.fragments.ResetPasswordFeatureFlag;
import ynab.auth.fragments.SelectInvitePathFeatureFlag;
import ynab.auth.fragments.SignInWithAppleFragment;
import ynab.auth.fragments.SignInWithAppleFragmentSetter;
import ynab.auth.fragments.ValidateInviteCodeFeatureFlag;
import ynab.billing.ui.BillingActivity;
import ynab.family.GetFamilyViewStateModelUseCase;
import ynab.family.GetShouldShowWelcomeScreenUseCase;
import ynab.family.TransferBudgetFragment;
import ynab.family.TransferBudgetFragmentInjections;
import ynab.family.WelcomeScreenFeatureFlag;
import ynab.guidance.GuidanceActivity;
import ynab.overview.OverviewActivity;
import ynab.overview.tabs.accounts.TransactionDigest;
import ynab.overview.tabs.accounts.TransactionsListFragment;
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyChart;
import ynab.overview.tabs.reflect.features.networth.NetWorthChart;
import ynab.overview.tabs.reflect.features.networth.NetWorthChartFieldInjector;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidget;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidgetFieldInjector;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity;

/**
 * Hand-wired dependency graph. Activity, view and fragment components each keep a reference to the
 * application component and share its stores, dispatchers and trackers, while building their own
 * factories and use cases.
 */
public final class ApplicationComponent {

  /**
   * Per-activity component. It keeps both parent components so it can pass them to the builders
   * and providers it creates, and it hands itself on as the activity-level scope.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityComponentImpl2 activityRetainedComponentImpl;

    /**
     * Self reference, passed into ViewComponentBuilder so that view components built from here
     * resolve against this same activity scope.
     */
    private final ActivityComponentImpl activityComponentImpl = this;

    private FlowDataSource<TransactionViewModelFactory> transactionHelperProvider;

    private FlowDataSource<TransactionMatchViewModelFactory> matchHelperProvider;

    /**
     * Fields are assigned before initProviders runs, so anything that method builds from this
     * instance sees both parent components already set.
     */
    private ActivityComponentImpl(ApplicationComponentImpl applicationComponent,
        ActivityComponentImpl2 activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      initProviders(activityParam);
    }

    /**
     * Fully qualified class names used as keys in getViewModelKeys. Two entries both end in
     * AccountFilterViewModel and differ only by package, so keys must stay fully qualified or they
     * would collide.
     */
    private static final class ViewModelClassNames {
      static String ReflectNetWorthAccountFilterViewModelName = "ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel";

      static String NetWorthAccountFilterViewModelName = "ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel";

      static String AccountWidgetViewModelName = "ynab.app.web.AccountWidgetViewModel";

      static String AccountsDashboardViewModelName = "ynab.overview.tabs.accounts.AccountsDashboardViewModel";

      static String AddAccountsIntroductionViewModelName = "ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel";

      static String AutoAssignViewModelName = "ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel";

      /**
       * The value is used exactly as written; the map lookup depends on it matching the class name
       * character for character.
       */
      static String ReconciliationViewModelName = "ynab.app.reconciliation.f";

      static String BillingViewModelName = "ynab.billing.BillingViewModel";

      static String BudgetPickerViewModelName = "ynab.app.budgetpicker.BudgetPickerViewModel";

      static String BudgetSettingsViewModelName = "ynab.app.budgetsettings.BudgetSettingsViewModel";

      static String BudgetViewModelName = "ynab.overview.tabs.budget.BudgetViewModel";

      static String BulkAssignBottomSheetViewModelName = "ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel";

      static String BulkAssignViewModelName = "ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel";

      static String CategoryDeleteViewModelName = "ynab.app.category.CategoryDeleteViewModel";

      static String CategoryWizardViewModelName = "ynab.category_wizard.presentation.CategoryWizardViewModel";

      static String ClosedAccountsViewModelName = "ynab.app.closedaccounts.ClosedAccountsViewModel";

      static String ContactViewModelName = "ynab.app.contact.ContactViewModel";

      static String CreateAccountViewModelName = "ynab.auth.fragments.CreateAccountViewModel";

      static String CurrencySettingsViewModelName = "ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel";

      static String DevOptionsMenuViewModelName = "ynab.developer_options.menu.DevOptionsMenuViewModel";

      static String ForgotPasswordViewModelName = "ynab.auth.fragments.ForgotPasswordViewModel";

      static String FreshStartViewModelName = "ynab.app.freshstart.FreshStartViewModel";

      static String GoalEditFlowViewModelName = "ynab.overview.tabs.budget.goals.GoalEditFlowViewModel";

      static String HiddenCategoriesViewModelName = "ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel";

      static String HowItWorksViewModelName = "ynab.auth.fragments.HowItWorksViewModel";

      static String InviteMemberViewModelName = "ynab.family.InviteMemberViewModel";

      static String KeypadViewModelName = "ynab.overview.keypad.KeypadViewModel";

      static String LandingPageViewModelName = "ynab.auth.fragments.LandingPageViewModel";

      static String LogInViewModelName = "ynab.auth.fragments.LogInViewModel";

      static String ManageViewsViewModelName = "ynab.focusedviews.manageviews.ManageViewsViewModel";

      static String MemberListViewModelName = "ynab.family.MemberListViewModel";

      static String NewCategoryViewModelName = "ynab.app.category.create.NewCategoryViewModel";

      static String OtpBackupViewModelName = "ynab.auth.fragments.OtpBackupViewModel";

      static String OtpConfirmationViewModelName = "ynab.auth.fragments.OtpConfirmationViewModel";

      static String OtpDisabledViewModelName = "ynab.auth.fragments.OtpDisabledViewModel";

      static String OverviewViewModelName = "ynab.overview.OverviewViewModel";

      static String PlanManagerNameViewModelName = "ynab.family.PlanManagerNameViewModel";

      static String PrivacyPolicyUpdateViewModelName = "ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel";

      static String RecentMovesSelectionViewModelName = "ynab.app.moneymoves.RecentMovesSelectionViewModel";

      /**
       * This entry names a repository, not a view model, but it is keyed in the same map as the
       * view model names.
       */
      static String ReflectionsRepositoryName = "ynab.overview.tabs.reflect.ReflectionsRepository";

      static String ReportDashboardViewModelName = "ynab.overview.tabs.reports.overview.ReportDashboardViewModel";

      static String ResetPasswordViewModelName = "ynab.auth.fragments.ResetPasswordViewModel";

      static String SelectInvitePathViewModelName = "ynab.auth.fragments.SelectInvitePathViewModel";

      static String SpendingBreakdownCategoryFilteringViewModelName = "ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel";

      static String SpendingBreakdownDetailsViewModelName = "ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel";

      static String StartViewModelName = "ynab.app.start.StartViewModel";

      static String TransactionsListViewModelName = "ynab.overview.tabs.accounts.TransactionsListViewModel";

      static String ValidateInviteCodeViewModelName = "ynab.auth.fragments.ValidateInviteCodeViewModel";

      static String WelcomeViewModelName = "ynab.family.WelcomeViewModel";
    }

    @Override
    public void injectAccountWidgetActivity(AccountWidgetActivity accountWidgetActivity) {
      bindAccountWidgetActivity(accountWidgetActivity);
    }

    @Override
    public void injectStartActivity(StartActivity startActivity) {
      bindStartActivity(startActivity);
    }

    @Override
    public void injectTransactionMatchActivity(TransactionMatchActivity transactionMatchActivity) {
      bindTransactionMatchActivity(transactionMatchActivity);
    }

    @Override
    public void injectContactActivity(ContactActivity contactActivity) {
    }

    @Override
    public void injectHelpActivity(HelpActivity helpActivity) {
    }

    @Override
    public void injectTransactionActivity(TransactionActivity transactionActivity) {
      bindTransactionActivity(transactionActivity);
    }

    @Override
    public void injectUserAccountSettingsActivity(UserAccountSettingsActivity userAccountSettingsActivity) {
      bindUserAccountSettingsActivity(userAccountSettingsActivity);
    }

    @Override
    public void injectBudgetPickerActivity(BudgetPickerActivity budgetPickerActivity) {
    }

    @Override
    public void injectNewCategoryActivity(NewCategoryActivity newCategoryActivity) {
    }

    @Override
    public void injectBalanceInputActivity(BalanceInputActivity balanceInputActivity) {
    }

    @Override
    public void injectOverspentActivity(OverspentActivity overspentActivity) {
    }

    @Override
    public void injectPrivacyPolicyUpdateActivity(
        PrivacyPolicyUpdateActivity privacyPolicyUpdateActivity) {
      bindPrivacyPolicyUpdateActivity(privacyPolicyUpdateActivity);
    }

    @Override
    public void injectWidgetConfigurationActivity(
        WidgetConfigurationActivity widgetConfigurationActivity) {
      bindWidgetConfigurationActivity(widgetConfigurationActivity);
    }

    @Override
    public void injectAccountChooserActivity(AccountChooserActivity accountChooserActivity) {
    }

    @Override
    public void injectBillingActivity(BillingActivity billingActivity) {
      bindBillingActivity(billingActivity);
    }

    @Override
    public void injectGuidanceActivity(GuidanceActivity guidanceActivity) {
    }

    @Override
    public void injectAppAuthActivity(AppAuthActivity appAuthActivity) {
      bindAppAuthActivity(appAuthActivity);
    }

    @Override
    public void injectOverviewActivity(OverviewActivity overviewActivity) {
      bindOverviewActivity(overviewActivity);
    }

    /**
     * Maps each listed class name to whether its flag is on. Every isEnabled() is evaluated each
     * time this method runs, so the result reflects the flag values at call time, not at
     * construction.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The expected size of 49 matches the 49 put calls below. It is only a sizing hint for the
      // builder, but it should be kept in step when names are added or removed.
      return ClassKeyMaps.fromClassNames(ImmutableMap.<String, Boolean>builderWithExpectedSize(49)
          .put(ViewModelClassNames.ReflectNetWorthAccountFilterViewModelName, ynab.overview.tabs.reflect.features.networthaccountfiltering.ReflectAccountFilterFeatureFlags.isEnabled())
          .put(ViewModelClassNames.NetWorthAccountFilterViewModelName, ynab.overview.tabs.reports.individual.networth.accountfiltering.NetWorthAccountFilterFlags.isEnabled())
          .put(ViewModelClassNames.AccountWidgetViewModelName, ynab.app.web.AccountWidgetFeatureFlags.isEnabled())
          .put(ViewModelClassNames.AccountsDashboardViewModelName, ynab.overview.tabs.accounts.AccountsDashboardFlags.isEnabled())
          .put(ViewModelClassNames.AddAccountsIntroductionViewModelName, ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFeatureEnabledImpl.isEnabled())
          .put(ViewModelClassNames.AutoAssignViewModelName, ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetFeatureFlags.isEnabled())
          .put(ViewModelClassNames.ReconciliationViewModelName, ynab.app.reconciliation.ReconciliationFeatureFlags.isEnabled())
          .put(ViewModelClassNames.BillingViewModelName, ynab.billing.BillingFeatureFlag.isEnabled())
          .put(ViewModelClassNames.BudgetPickerViewModelName, ynab.app.budgetpicker.BudgetPickerAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.BudgetSettingsViewModelName, ynab.app.budgetsettings.BudgetSettingsFeatureFlag.isEnabled())
          .put(ViewModelClassNames.BudgetViewModelName, ynab.overview.tabs.budget.BudgetAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.BulkAssignBottomSheetViewModelName, ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetFeatureFlag.isEnabled())
          .put(ViewModelClassNames.BulkAssignViewModelName, ynab.overview.tabs.budget.bulkassign.BulkAssignFeatureFlags.isEnabled())
          .put(ViewModelClassNames.CategoryDeleteViewModelName, ynab.app.category.CategoryDeleteFlag.isEnabled())
          .put(ViewModelClassNames.CategoryWizardViewModelName, ynab.category_wizard.presentation.CategoryWizardAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.ClosedAccountsViewModelName, ynab.app.closedaccounts.ClosedAccountsFlags.isEnabled())
          .put(ViewModelClassNames.ContactViewModelName, ynab.app.contact.ContactFlag.isEnabled())
          .put(ViewModelClassNames.CreateAccountViewModelName, ynab.auth.fragments.CreateAccountFeatureFlag.isEnabled())
          .put(ViewModelClassNames.CurrencySettingsViewModelName, ynab.overview.tabs.budget.currencysettings.CurrencySettingsFeatureFlags.isEnabled())
          .put(ViewModelClassNames.DevOptionsMenuViewModelName, ynab.developer_options.menu.ViewModelsFeatureFlag.isEnabled())
          .put(ViewModelClassNames.ForgotPasswordViewModelName, ynab.auth.fragments.ForgotPasswordFeatureFlagImpl.isEnabled())
          .put(ViewModelClassNames.FreshStartViewModelName, ynab.app.freshstart.FreshStartAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.GoalEditFlowViewModelName, ynab.overview.tabs.budget.goals.GoalsAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.HiddenCategoriesViewModelName, ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.HowItWorksViewModelName, ynab.auth.fragments.HowItWorksFeatureFlag.isEnabled())
          .put(ViewModelClassNames.InviteMemberViewModelName, ynab.family.InviteMemberFeatureFlag.isEnabled())
          .put(ViewModelClassNames.KeypadViewModelName, ynab.overview.keypad.KeypadAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.LandingPageViewModelName, LandingPageFeatureFlag.isEnabled())
          .put(ViewModelClassNames.LogInViewModelName, LogInFeatureFlag.isEnabled())
          .put(ViewModelClassNames.ManageViewsViewModelName, ynab.focusedviews.manageviews.ManageViewsFeatureFlags.isEnabled())
          .put(ViewModelClassNames.MemberListViewModelName, ynab.family.MemberFeatureFlag.isEnabled())
          .put(ViewModelClassNames.NewCategoryViewModelName, ynab.app.category.create.NewCategoryFeatureFlag.isEnabled())
          .put(ViewModelClassNames.OtpBackupViewModelName, ynab.auth.fragments.OtpBackupFeatureFlag.isEnabled())
          .put(ViewModelClassNames.OtpConfirmationViewModelName, OtpConfirmationFeatureFlag.isEnabled())
          .put(ViewModelClassNames.OtpDisabledViewModelName, ynab.auth.fragments.OtpDisabledFeatureFlag.isEnabled())
          .put(ViewModelClassNames.OverviewViewModelName, ynab.overview.OverviewAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.PlanManagerNameViewModelName, ynab.family.PlanManagerFeatureFlag.isEnabled())
          .put(ViewModelClassNames.PrivacyPolicyUpdateViewModelName, ynab.privacypolicy.ui.PrivacyPolicyFeatureFlag.isEnabled())
          .put(ViewModelClassNames.RecentMovesSelectionViewModelName, ynab.app.moneymoves.RecentMovesSelectionFeatureFlag.isEnabled())
          .put(ViewModelClassNames.ReflectionsRepositoryName, ynab.overview.tabs.reflect.ReflectAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.ReportDashboardViewModelName, ynab.overview.tabs.reports.overview.ReportsDashboardFeatureFlag.isEnabled())
          .put(ViewModelClassNames.ResetPasswordViewModelName, ResetPasswordFeatureFlag.isEnabled())
          .put(ViewModelClassNames.SelectInvitePathViewModelName, SelectInvitePathFeatureFlag.isEnabled())
          .put(ViewModelClassNames.SpendingBreakdownCategoryFilteringViewModelName, ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringFeatureFlag.isEnabled())
          .put(ViewModelClassNames.SpendingBreakdownDetailsViewModelName, ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownFeatureFlag.isEnabled())
          .put(ViewModelClassNames.StartViewModelName, ynab.app.start.StartAlwaysEnabledFlag.isEnabled())
          .put(ViewModelClassNames.TransactionsListViewModelName, ynab.overview.tabs.accounts.AccountsTransactionsFlags.isEnabled())
          .put(ViewModelClassNames.ValidateInviteCodeViewModelName, ValidateInviteCodeFeatureFlag.isEnabled())
          .put(ViewModelClassNames.WelcomeViewModelName, WelcomeScreenFeatureFlag.isEnabled()).a());
    }

    /**
     * Every call returns a new builder, wired to this component's application, retained and
     * activity scopes.
     */
    @Override
    public ViewScopeBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(applicationComponent, activityRetainedComponentImpl, activityComponentImpl);
    }

    // Builds the view model factory selected by providerId.
    private static final class ProviderSwitch<T> implements FlowDataSource<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityComponentImpl2 activityComponent;

      private final ActivityComponentImpl activityComponentImpl;

      private final int providerId;

      ProviderSwitch(ApplicationComponentImpl applicationComponentImpl,
          ActivityComponentImpl2 activityComponent, ActivityComponentImpl activityComponentImpl,
          int providerId) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityComponent = activityComponent;
        this.activityComponentImpl = activityComponentImpl;
        this.providerId = providerId;
      }

      /**
       * The unchecked cast relies on each instance being created with the providerId that matches
       * its T. A mismatched pair compiles but fails with a ClassCastException where the result is
       * used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every get() returns a new factory instance. Nothing is cached here.
        switch (providerId) {
          // Id 0 is the TransactionViewModelFactory.
          case 0:
          return (T) new TransactionViewModelFactory() {
            @Override
            public TransactionViewModel createViewModel(TransactionSource transactionSource,
                TransactionDigest transactionDigest) {
              // The transaction workflow is resolved per created view model, from the activity
              // component captured in this switch.
              return new TransactionViewModel(getTransactionWorkflow(activityComponentImpl), transactionSource, transactionDigest);
            }

          };

          // Id 1 is the TransactionMatchViewModelFactory.
          case 1:
          return (T) new TransactionMatchViewModelFactory() {
            @Override
            public TransactionMatchViewModel createViewModel(String memo) {
              // Database, database dispatcher and budget id are all read when createViewModel
              // runs. A match view model therefore uses the budget id current at its creation, not
              // at factory creation.
              return new TransactionMatchViewModel(memo, ApplicationComponentImpl.getDatabase(applicationComponentImpl).get(), ApplicationComponentImpl.getDbDispatcher(applicationComponentImpl).get(), ApplicationComponentImpl.getBudgetId(applicationComponentImpl));
            }

          };

          // Only ids 0 and 1 are valid. A new factory type needs both a new case and a new id, or
          // get() throws.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * View-scoped component. It fills fields on chart and widget views from the application
   * component's callback.
   */
  private static final class FragmentComponentImpl2 extends ViewComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityComponentImpl2 activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl2 fragmentCImpl = this;

    private FragmentComponentImpl2(ApplicationComponentImpl applicationComponentImpl,
        ActivityComponentImpl2 activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {

      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void injectAgeOfMoney(AgeOfMoneyChart ageOfMoneyChart) {
    }

    @Override
    public void injectNetWorthWidget(NetWorthWidget netWorthWidget) {
      // Only the field injector's side effect matters here; the returned instance is not used.
      injectWidget(netWorthWidget);
    }

    @Override
    public void injectNetWorthFeature(NetWorthChart netWorthChart) {
      injectNetWorthFeatureView(netWorthChart);
    }

    /**
     * Returns the same instance it was given, after the provider field has been set.
     */
    private NetWorthWidget injectWidget(NetWorthWidget instance) {
      // The callback is passed as returned by getCallback, without calling get(), so the view
      // receives the callback object itself.
      NetWorthWidgetFieldInjector.injectProvider(instance, ApplicationComponentImpl.getCallback(applicationComponentImpl));
      return instance;
    }

    private NetWorthChart injectNetWorthFeatureView(NetWorthChart instance) {
      NetWorthChartFieldInjector.injectField(instance, ApplicationComponentImpl.getCallback(applicationComponentImpl));
      return instance;
    }
  }

  /**
   * Fragment-scoped component. It injects fragment fields and builds use cases from
   * application-level dependencies.
   */
  private static final class FragmentComponentImpl extends ComponentImplBase {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityComponentImpl2 activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl self = this;

    private FlowDataSource<ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory> selectBehaviorProvider;

    private FlowDataSource<ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory> setAmountProvider;

    private FlowDataSource<ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory> ageOfMoneyProvider;

    private FlowDataSource<ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory> netWorthProvider;

    private FlowDataSource<ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory> overviewProvider;

    private FlowDataSource<ynab.app.account.EditAccountViewModelFactory> accountProvider;

    private FlowDataSource<ynab.app.accountchooser.AccountChooserViewModelFactory> accountChooserProvider;

    private FlowDataSource<ynab.app.accountsummary.AccountSummaryViewModelFactory> accountSummaryProvider;

    private FlowDataSource<ynab.app.reconciliation.ReconciliationViewModelFactory> reconciliationProvider;

    private FlowDataSource<ynab.app.categorydetails.CategoryDetailsViewModelFactory> categoryDetailsProvider;

    /**
     * Typed for CategoryMovesViewModelFactory. Go by the type, not the field name.
     */
    private FlowDataSource<ynab.app.moneymoves.CategoryMovesViewModelFactory> moneyMovesProvider;

    /**
     * Typed for RecentMovesViewModelFactory. Go by the type, not the field name.
     */
    private FlowDataSource<ynab.app.moneymoves.RecentMovesViewModelFactory> categoryMovesProvider;

    private FlowDataSource<ynab.app.movemoney.MoveMoneyViewModelFactory> moveMoneyProvider;

    private FlowDataSource<ynab.app.overspentcategories.OverspentViewModelFactory> overspentCategoriesProvider;

    private FlowDataSource<ynab.app.settings.SettingsViewModelFactory> settingsProvider;

    private FlowDataSource<ynab.auth.fragments.AcceptInviteViewModelFactory> acceptInviteFactory;

    /**
     * Typed for MemberDetailsViewModelFactory.
     */
    private FlowDataSource<ynab.family.MemberDetailsViewModelFactory> familyProvider;

    /**
     * Typed for PendingInviteDetailsViewModelFactory.
     */
    private FlowDataSource<ynab.family.PendingInviteDetailsViewModelFactory> familyMemberProvider;

    /**
     * Typed for SharedBudgetMemberListViewModelFactory.
     */
    private FlowDataSource<ynab.family.SharedBudgetMemberListViewModelFactory> inviteMemberProvider;

    /**
     * Typed for TransferBudgetViewModelFactory. injectTransferBudgetFragment reads it.
     */
    private FlowDataSource<ynab.family.TransferBudgetViewModelFactory> planManagerProvider;

    private FlowDataSource<ynab.focusedviews.editview.EditViewViewModelFactory> editViewProvider;

    private FlowDataSource<ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory> loanAccountDetailsProvider;

    private FlowDataSource<ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory> loanDetailsProvider;

    private FlowDataSource<ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory> editGoalDetailsProvider;

    private FlowDataSource<ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory> selectGoalTypeProvider;

    private FlowDataSource<ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory> setGoalAmountProvider;

    private FlowDataSource<ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory> editTargetProvider;

    /**
     * The user provider is passed as returned by getCallback. Logger and shared library are
     * resolved with get() at injection time, so the fragment keeps those exact instances.
     */
    private TransactionsListFragment injectTransactionsListFragment(
        TransactionsListFragment instance) {
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.setUserProvider(instance, ApplicationComponentImpl.getCallback(applicationComponent));
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.setLogger(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.setNavigator(instance, ApplicationComponentImpl.getNavigator(applicationComponent));
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.setSharedLibrary(instance, ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
      return instance;
    }

    /**
     * The logger and navigator are set before the callback. Each setter is independent, so the
     * order carries no dependency.
     */
    private TransactionFragment injectTransactionFragment(TransactionFragment instance) {
      TransactionFragmentFieldInjector.injectLogger(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      TransactionFragmentFieldInjector.injectNavigator(instance, ApplicationComponentImpl.getNavigator(applicationComponent));
      TransactionFragmentFieldInjector.injectCallback(instance, ApplicationComponentImpl.getCallback(applicationComponent));
      return instance;
    }

    /**
     * The budget switcher is resolved with get() here. The category store is passed as returned by
     * getCategoryStore, without get().
     */
    private SplitDetailFragment injectSplitDetailFragment(SplitDetailFragment instance) {
      SplitDetailFieldInjector.injectBudgetSwitcher(instance, ApplicationComponentImpl.getBudgetSwitcher(applicationComponent).get());
      SplitDetailFieldInjector.injectCategory(instance, ApplicationComponentImpl.getCategoryStore(applicationComponent));
      return instance;
    }

    private TransactionBottomSheetDialogFragment injectTransactionBottomSheetDialogFragment(
        TransactionBottomSheetDialogFragment instance) {
      TransactionBottomSheetFieldInjector.injectLogger(instance, ApplicationComponentImpl.getAnalyticsTracker(applicationComponent).get());
      return instance;
    }

    private SignInWithAppleFragment injectSignInWithAppleFragment(SignInWithAppleFragment instance) {
      SignInWithAppleFragmentSetter.injectConfiguration(instance, ApplicationComponentImpl.getSignInWithAppleConfiguration(applicationComponent).get());
      return instance;
    }

    /**
     * Calls get() on planManagerProvider at injection time, so that provider must already be
     * assigned when a TransferBudgetFragment is injected.
     */
    private TransferBudgetFragment injectTransferBudgetFragment(TransferBudgetFragment instance) {
      TransferBudgetFragmentInjections.injectFragmentDependency(instance, planManagerProvider.get());
      return instance;
    }

    /**
     * Every call builds a new use case. The family factory is resolved with get() when the use
     * case is created.
     */
    private GetFamilyViewStateModelUseCase createGetFamilyViewStateModelUseCase() {
      return new GetFamilyViewStateModelUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    /**
     * Same dependencies as createGetFamilyViewStateModelUseCase, and likewise a new instance on
     * every call.
     */
    private GetShouldShowWelcomeScreenUseCase createGetShouldShowWelcomeScreenUseCase() {
      return new GetShouldShowWelcomeScreenUseCase(ApplicationComponentImpl.getDispatcher(applicationComponent), ApplicationComponentImpl.getFamilyFactory(applicationComponent).get());
    }

    private GetSubCategoryInspectorUseCase createGetSubCategoryInspectorUseCase() {
      return new GetSubCategoryInspectorUseCase(ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }

    /**
     * Budget id and database are captured when the use case is built. An instance created before a
     * budget change keeps the earlier id.
     */
    private GetMonthlySubCategoryBudget createSubCategoryUseCase() {
      return new GetMonthlySubCategoryBudget(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabase(applicationComponent).get());
    }

    /**
     * Captures budget id, database and database dispatcher at construction. Build a fresh use case
     * to pick up a different budget.
     */
    private GetLastPayeeIdForDebtAccountIdUseCase createGetLastPayeeIdForDebtAccountIdUseCase() {
      return new GetLastPayeeIdForDebtAccountIdUseCase(ApplicationComponentImpl.getBudgetId(applicationComponent), ApplicationComponentImpl.getDatabase(applicationComponent).get(), ApplicationComponentImpl.getDbDispatcher(applicationComponent).get());
    }

    /**
     * Depends only on the shared library resolved via get(). A new use case is built on every
     * call.
     */
    private GetSavedTargetDetailsUseCase createGetSavedTargetDetailsUseCase() {
      return new GetSavedTargetDetailsUseCase(ApplicationComponentImpl.getV8SharedLibrary(applicationComponent).get());
    }
  }
}
