package ynab.app.application;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import ynab.app.budgetpicker.BudgetPickerViewModel;
import ynab.app.budgetpicker.WipeActiveBudgetUseCase;
import ynab.app.budgetsettings.BudgetSettingsViewModel;
import ynab.app.category.CategoryDeleteHelper;
import ynab.app.category.CategoryDeleteViewModel;
import ynab.app.category.create.NewCategoryViewModel;
import ynab.app.closedaccounts.ClosedAccountsViewModel;
import ynab.app.contact.ContactViewModel;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck;
import ynab.app.moneymoves.RecentMovesSelectionViewModel;
import ynab.app.start.StartViewModel;
import ynab.app.usecases.UseNewTargetEditingFlowUseCase;
import ynab.app.web.AccountWidgetViewModel;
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
import ynab.billing.BillingViewModel;
import ynab.category_wizard.presentation.CategoryWizardViewModel;
import ynab.developer_options.menu.DevOptionsMenuViewModel;
import ynab.family.InviteMemberViewModel;
import ynab.family.MemberListViewModel;
import ynab.family.PlanManagerNameViewModel;
import ynab.family.WelcomeViewModel;
import ynab.focusedviews.manageviews.ManageViewsViewModel;
import ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel;
import ynab.overview.OverviewViewModel;
import ynab.overview.keypad.KeypadViewModel;
import ynab.overview.tabs.accounts.AccountsDashboardViewModel;
import ynab.overview.tabs.accounts.TransactionsListViewModel;
import ynab.overview.tabs.budget.BudgetViewModel;
import ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel;
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel;
import ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel;
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel;
import ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel;
import ynab.overview.tabs.reflect.ReflectionsRepository;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel;
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel;

public final class ApplicationComponent {

    /**
     * Per-view-model scope. It is built with one SavedStateHandle and keeps one provider per view
     * model class. It holds the application and activity-retained components so bindings here can
     * use their longer-lived dependencies.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        private O5.d_2<FreshStartViewModel> freshStartViewModel;

        private O5.d_2<GoalEditFlowViewModel> goalEditFlowViewModel;

        private O5.d_2<HiddenCategoriesViewModel> hiddenCategoriesViewModel;

        private O5.d_2<HowItWorksViewModel> howItWorksViewModel;

        private O5.d_2<InviteMemberViewModel> inviteMemberViewModel;

        private O5.d_2<KeypadViewModel> keypadViewModel;

        private O5.d_2<LandingPageViewModel> landingPageViewModel;

        private O5.d_2<LogInViewModel> logInViewModel;

        private O5.d_2<ManageViewsViewModel> manageViewsViewModel;

        private O5.d_2<MemberListViewModel> memberListViewModel;

        private O5.d_2<NewCategoryViewModel> newCategoryViewModel;

        private O5.d_2<OtpBackupViewModel> otpBackupViewModel;

        private O5.d_2<OtpConfirmationViewModel> otpConfirmationViewModel;

        private O5.d_2<OtpDisabledViewModel> otpDisabledViewModel;

        private O5.d_2<OverviewViewModel> overviewViewModel;

        private O5.d_2<PlanManagerNameViewModel> planManagerNameViewModel;

        private O5.d_2<PrivacyPolicyUpdateViewModel> privacyPolicyUpdateViewModel;

        private O5.d_2<RecentMovesSelectionViewModel> recentMovesSelectionViewModel;

        private O5.d_2<ReflectionsRepository> reflectionsRepository;

        private O5.d_2<ReportDashboardViewModel> reportDashboardViewModel;

        private O5.d_2<ResetPasswordViewModel> resetPasswordViewModel;

        private O5.d_2<SelectInvitePathViewModel> selectInvitePathViewModel;

        private O5.d_2<SpendingBreakdownCategoryFilteringViewModel> spendingBreakdownCategoryFilteringViewModel;

        private O5.d_2<SpendingBreakdownDetailsViewModel> spendingBreakdownDetailsViewModel;

        private O5.d_2<StartViewModel> startViewModel;

        private O5.d_2<TransactionsListViewModel> transactionsListViewModel;

        private O5.d_2<ValidateInviteCodeViewModel> validateInviteCodeViewModel;

        private O5.d_2<WelcomeViewModel> welcomeViewModel;

        private O5.d_2<AccountFilterViewModel> accountFilterViewModel;

        /**
         * Fully qualified because its simple name clashes with the imported AccountFilterViewModel
         * from the reflect package. Both are registered under different keys.
         */
        private O5.d_2<ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel> netWorthAccountFilterViewModel;

        private O5.d_2<AccountWidgetViewModel> accountWidgetViewModel;

        private O5.d_2<AccountsDashboardViewModel> accountsDashboardViewModel;

        private O5.d_2<AddAccountsIntroductionViewModel> addAccountsIntroductionViewModel;

        private O5.d_2<AutoAssignBottomSheetViewModel> autoAssignBottomSheetViewModel;

        /**
         * Holds the BalanceInputViewModel provider and is registered under that class's key,
         * despite its field name.
         */
        private O5.d_2<ynab.app.reconciliation.BalanceInputViewModel> reconciliationProvider;

        private O5.d_2<BillingViewModel> billingViewModel;

        private O5.d_2<BudgetPickerViewModel> budgetPickerViewModel;

        private O5.d_2<BudgetSettingsViewModel> budgetSettingsViewModel;

        private O5.d_2<BudgetViewModel> budgetViewModel;

        private O5.d_2<BulkAssignBottomSheetViewModel> bulkAssignBottomSheetViewModel;

        private O5.d_2<BulkAssignViewModel> bulkAssignViewModel;

        private O5.d_2<CategoryDeleteViewModel> categoryDeleteViewModel;

        private O5.d_2<CategoryWizardViewModel> categoryWizardViewModel;

        private O5.d_2<ClosedAccountsViewModel> closedAccountsViewModel;

        private O5.d_2<retrofit2.w_2> api_Service;

        private O5.d_2<ContactViewModel> contactViewModel;

        private O5.d_2<CreateAccountViewModel> createAccountViewModel;

        private O5.d_2<CurrencySettingsViewModel> currencySettingsViewModel;

        private O5.d_2<DevOptionsMenuViewModel> devOptionsMenuViewModel;

        private O5.d_2<ForgotPasswordViewModel> forgotPasswordViewModel;

        /**
         * Self-reference under the same naming as the sibling component references, so code here
         * and in SwitchingProvider reaches every scope the same way.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Kept so bindings created after construction can receive this view model's saved state.
         */
        private final androidx.lifecycle.SavedStateHandle savedStateHandle;

        private ViewModelCImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                androidx.lifecycle.SavedStateHandle savedStateHandleParam, E5.c_2 viewModelLifecycle) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.savedStateHandle = savedStateHandleParam;
            // The three fields are assigned first, so anything initialize builds that reaches back
            // through this instance finds them set.
            initialize(savedStateHandleParam, viewModelLifecycle);

        }

        /**
         * Returns a new StartDependencies on every call; nothing is cached here. Each lazy
         * provider's get() runs at call time, so whether those inner objects are shared depends on
         * their providers, not on this method. deleteBudgetUseCase() likewise builds its own
         * instance per call.
         */
        private ynab.app.start.StartDependencies createStartUseCase() {
            return new ynab.app.start.StartDependencies(applicationComponentImpl.v8SharedLibraryLazyProvider
                    .get(), applicationComponentImpl.authServiceLazyProvider.get(), applicationComponentImpl._findAvailableBudgets(), deleteBudgetUseCase(), applicationComponentImpl.budgetSwitcherLazyProvider.get(), applicationComponentImpl._defaults.get(), applicationComponentImpl.budgetToggleStateLazyProvider.get(), applicationComponentImpl.refreshLocalFeatureFlagsUseCase());
        }

        /**
         * Returns an InlineEditFilter, built fresh per call around the activity-retained inline
         * edit repository. Every filter made within one retained activity sees the same repository
         * only if that provider shares it.
         */
        private ynab.overview.tabs.budget.InlineEditFilter createInlineEditHelper() {
            return new ynab.overview.tabs.budget.InlineEditFilter(activityRetainedComponentImpl.inlineEditRepoProvider.get());
        }

          /**
           * New instance per call over the shared library taken from the application component.
           */
          private UseNewTargetEditingFlowUseCase createNewTargetEditingFlowUseCase() {
            return new UseNewTargetEditingFlowUseCase(applicationComponentImpl.v8SharedLibraryLazyProvider.get());
        }

          /**
           * Returns a CategoryBalanceLoader, not an edit helper. It is built fresh per call from
           * the application module value, the database and a budget reader obtained at call time.
           */
          private ynab.app.edit.CategoryBalanceLoader createEditHelper() {
            return new ynab.app.edit.CategoryBalanceLoader(L5.b_2.a(applicationComponentImpl.applicationModule), applicationComponentImpl.databaseLazyProvider.get(), applicationComponentImpl.budgetReader());
        }

        /**
         * New check per call; it reads only the shared library.
         */
        private UserHasDirectImportErrorCheck createDirectImportErrorCheck() {
            return new UserHasDirectImportErrorCheck(applicationComponentImpl.v8SharedLibraryLazyProvider.get());
        }

        /**
         * Each helper gets its own run-calcs-and-refresh use case, because
         * createRunCalcsAndRefreshUseCase is invoked once per helper.
         */
        private CategoryDeleteHelper createCategoryDeleteHelper() {
            return new CategoryDeleteHelper(applicationComponentImpl.v8SharedLibraryLazyProvider.get(), createRunCalcsAndRefreshUseCase());
        }

        /**
         * Built fresh per call. The budget switcher and app settings come from the application
         * component's lazy providers.
         */
        private WipeActiveBudgetUseCase createWipeActiveBudgetUseCase() {
            return new WipeActiveBudgetUseCase(applicationComponentImpl.budgetSwitcherLazyProvider.get(), applicationComponentImpl.appSettingsLazyProvider.get());
        }

        // View model providers, keyed by view model class
        @Override
          public Map<Class<?>, m6.a_2<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
          // Hilt looks up the factory for a requested view model class in this map. The size hint
          // of 49 equals the number of entries put below, so adding or removing an entry should
          // change it too. The two AccountFilterViewModel classes come from different packages and
          // are separate keys; ImmutableMap throws at build() on a duplicate key, and it rejects
          // null values. Every provider field read here must therefore be assigned before this
          // runs.
          return O5.b_2.b(ImmutableMap.builderWithExpectedSize(49).put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_networthaccountfiltering_AccountFilterViewModel, accountFilterViewModel).put(LazyClassKeyProvider.ynab_overview_tabs_reports_individual_networth_accountfiltering_AccountFilterViewModel, netWorthAccountFilterViewModel).put(LazyClassKeyProvider.ynab_app_web_AccountWidgetViewModel, accountWidgetViewModel).put(LazyClassKeyProvider.ynab_overview_tabs_accounts_AccountsDashboardViewModel, accountsDashboardViewModel).put(LazyClassKeyProvider.ynab_guidance_addAccountsIntroduction_AddAccountsIntroductionViewModel, addAccountsIntroductionViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bottomsheets_AutoAssignBottomSheetViewModel, autoAssignBottomSheetViewModel)
              .put(LazyClassKeyProvider.ynab_app_reconciliation_BalanceInputViewModel, reconciliationProvider).put(LazyClassKeyProvider.ynab_billing_BillingViewModel, billingViewModel)
              .put(LazyClassKeyProvider.ynab_app_budgetpicker_BudgetPickerViewModel, budgetPickerViewModel)
              .put(LazyClassKeyProvider.ynab_app_budgetsettings_BudgetSettingsViewModel, budgetSettingsViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_BudgetViewModel, budgetViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bulkassign_bottomsheet_BulkAssignBottomSheetViewModel, bulkAssignBottomSheetViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bulkassign_BulkAssignViewModel, bulkAssignViewModel)
              .put(LazyClassKeyProvider.ynab_app_category_CategoryDeleteViewModel, categoryDeleteViewModel)
              .put(LazyClassKeyProvider.ynab_category_wizard_presentation_CategoryWizardViewModel, categoryWizardViewModel)
              .put(LazyClassKeyProvider.ynab_app_closedaccounts_ClosedAccountsViewModel, closedAccountsViewModel)

              .put(LazyClassKeyProvider.ynab_app_contact_ContactViewModel, contactViewModel).put(LazyClassKeyProvider.ynab_auth_fragments_CreateAccountViewModel, createAccountViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_currencysettings_CurrencySettingsViewModel, currencySettingsViewModel)
              .put(LazyClassKeyProvider.ynab_developer_options_menu_DevOptionsMenuViewModel, devOptionsMenuViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_ForgotPasswordViewModel, forgotPasswordViewModel).put(LazyClassKeyProvider.ynab_app_freshstart_FreshStartViewModel, freshStartViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_goals_GoalEditFlowViewModel, goalEditFlowViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_hiddencategories_HiddenCategoriesViewModel, hiddenCategoriesViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_HowItWorksViewModel, howItWorksViewModel).put(LazyClassKeyProvider.ynab_family_InviteMemberViewModel, inviteMemberViewModel)
              .put(LazyClassKeyProvider.ynab_overview_keypad_KeypadViewModel, keypadViewModel).put(LazyClassKeyProvider.ynab_auth_fragments_LandingPageViewModel, landingPageViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_LogInViewModel, logInViewModel).put(LazyClassKeyProvider.ynab_focusedviews_manageviews_ManageViewsViewModel, manageViewsViewModel)
              .put(LazyClassKeyProvider.ynab_family_MemberListViewModel, memberListViewModel)
              .put(LazyClassKeyProvider.ynab_app_category_create_NewCategoryViewModel, newCategoryViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpBackupViewModel, otpBackupViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpConfirmationViewModel, otpConfirmationViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpDisabledViewModel, otpDisabledViewModel).put(LazyClassKeyProvider.ynab_overview_OverviewViewModel, overviewViewModel)
              .put(LazyClassKeyProvider.ynab_family_PlanManagerNameViewModel, planManagerNameViewModel)
              .put(LazyClassKeyProvider.ynab_privacypolicy_ui_PrivacyPolicyUpdateViewModel, privacyPolicyUpdateViewModel)
              .put(LazyClassKeyProvider.ynab_app_moneymoves_RecentMovesSelectionViewModel, recentMovesSelectionViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_ReflectionsRepository, reflectionsRepository)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reports_overview_ReportDashboardViewModel, reportDashboardViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_ResetPasswordViewModel, resetPasswordViewModel)
              .put(LazyClassKeyProvider.ynab_auth_fragments_SelectInvitePathViewModel, selectInvitePathViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_spendingbreakdownfiltering_SpendingBreakdownCategoryFilteringViewModel, spendingBreakdownCategoryFilteringViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_spendingbreakdown_SpendingBreakdownDetailsViewModel, spendingBreakdownDetailsViewModel)
              .put(LazyClassKeyProvider.ynab_app_start_StartViewModel, startViewModel)
              .put(LazyClassKeyProvider.ynab_overview_tabs_accounts_TransactionsListViewModel, transactionsListViewModel).put(LazyClassKeyProvider.ynab_auth_fragments_ValidateInviteCodeViewModel, validateInviteCodeViewModel)
              .put(LazyClassKeyProvider.ynab_family_WelcomeViewModel, welcomeViewModel).build());
      }

        @Override
          public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
          // Always empty: no view model in this component is registered for assisted creation.
          return ImmutableMap.<Class<?>, Object>of();
      }

        /**
         * A single provider class serves many bindings, so each binding needs only an index rather
         * than a class of its own.
         */
        private static final class SwitchingProvider<T> implements O5.d_2<T> {
          private final ApplicationComponentImpl applicationComponentImpl;

          private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

          private final ViewModelCImpl viewModelCImpl;

          // Selects which binding get() creates
          private final int index;

            /**
             * Keeps all three component levels so that whichever binding the index selects can
             * draw on application-wide, activity-retained or per-view-model dependencies.
             */
            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ViewModelCImpl viewModelCImpl, int index) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.index = index;
          }
        }
    }
}
