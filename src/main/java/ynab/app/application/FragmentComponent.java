package ynab.app.application;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import ynab.app.edit.PayeeChooserFragmentEntryPoint;
import ynab.app.transaction.TransactionFragmentInjector;
import ynab.auth.fragments.OtpDisabledFragmentInjector;
import ynab.auth.fragments.ResetPasswordFragmentInjector;
import ynab.auth.fragments.SelectInvitePathFragmentInjector;
import ynab.auth.fragments.SignInWithAppleFragmentInjector;
import ynab.auth.fragments.ValidateInviteCodeFragmentInjector;
import ynab.auth.fragments.LogInFragmentInjector;
import ynab.family.PendingInviteDetailsFragmentInjector;
import ynab.family.WelcomeFragmentInjector;
import ynab.family.SettingsFragmentInjector;
import ynab.family.SharedBudgetMemberListFragmentInjector;
import ynab.family.MemberListFragmentInjector;
import ynab.family.TransferBudgetFragmentInjector;
import ynab.overview.tabs.accounts.TransactionsListFragmentInjector;
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterFragmentInjector;

// Fragment-level component; carries the injector of every fragment.
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, ynab.app.ApplicationFragmentInjector,
        ynab.app.account.EditAccountFragmentInjector, ynab.app.accountchooser.AccountChooserFragmentInjector,
        ynab.app.accountsummary.AccountSummaryFragmentInjector, BaseFragmentInjector,
        ynab.app.budgetpicker.BudgetPickerFragmentInjector, ynab.app.budgetsettings.BudgetSettingsFragmentInjector,
        ynab.app.categorydetails.CategoryDetailsFragmentInjector,
        ynab.app.closedaccounts.ClosedAccountsFragmentEntryPoint, ynab.app.contact.ContactFragmentEntryPoint,
        ynab.app.edit.CategoryChooserFragmentEntryPoint, PayeeChooserFragmentEntryPoint,
        ynab.app.edit.SplitDetailFragmentEntryPoint, ynab.app.edit.TxnSplitFragmentEntryPoint,
        ynab.app.flags.EditFlagNamesFragmentInjector, ynab.app.freshstart.FreshStartFragmentInjector,
        ynab.app.help.HelpFragmentInjector, ynab.app.moneymoves.CategoryMovesFragmentInjector,
        ynab.app.moneymoves.RecentMovesFragmentInjector, ynab.app.moneymoves.RecentMovesSelectionFragmentInjector,
        ynab.app.movemoney.MoveMoneyFragmentInjector,
        ynab.app.overspentcategories.OverspentCategoriesFragmentInjector,
        ynab.app.reconciliation.ReconciliationFragmentInjector, ynab.app.settings.AppSettingsFragmentInjector,
        ynab.app.transaction.TransactionBottomSheetInjector, TransactionFragmentInjector,
        ynab.auth.fragments.AcceptInviteFragmentInjector, ynab.auth.fragments.CreateAccountFragmentInjector,
        ynab.auth.fragments.EntryPointRouterFragmentInjector, ynab.auth.fragments.ForgotPasswordFragmentInjector,
        ynab.auth.fragments.HowItWorksFragmentInjector, ynab.auth.fragments.LandingPageFragmentInjector,
        LogInFragmentInjector, ynab.auth.fragments.OtpBackupFragmentInjector,
        ynab.auth.fragments.OtpConfirmationFragmentInjector, OtpDisabledFragmentInjector,
        ResetPasswordFragmentInjector, SelectInvitePathFragmentInjector, SignInWithAppleFragmentInjector,
        ValidateInviteCodeFragmentInjector, ynab.category_wizard.view.CategoryWizardFragmentInjector,
        ynab.developer_options.menu.DevOptionsMenuFragmentInjector, ynab.family.InviteMemberFragmentInjector,
        ynab.family.MemberDetailsFragmentInjector, MemberListFragmentInjector, PendingInviteDetailsFragmentInjector,
        ynab.family.PlanManagerNameFragmentInjector, SettingsFragmentInjector, SharedBudgetMemberListFragmentInjector,
        TransferBudgetFragmentInjector, WelcomeFragmentInjector,
        ynab.focusedviews.editview.EditViewFragmentInjector,
        ynab.focusedviews.manageviews.ManageViewsFragmentInjector,
        ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFragmentInjector,
        ynab.overview.keypad.KeypadFragmentInjector, ynab.overview.tabs.accounts.AccountDetailsFragmentInjector,
        ynab.overview.tabs.accounts.AccountsDashboardFragmentInjector,
        ynab.overview.tabs.accounts.AllAccountTxnsFragmentInjector, TransactionsListFragmentInjector,
        ynab.overview.tabs.accounts.loan.LoanAccountDetailsInjector,
        ynab.overview.tabs.accounts.loan.LoanOverviewInjector, ynab.overview.tabs.accounts.loan.LoanPlannerInjector,
        ynab.overview.tabs.budget.BudgetFragmentInjector, ynab.overview.tabs.budget.EditErrorDialogInjector,
        ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetInjector,
        ynab.overview.tabs.budget.bulkassign.BulkAssignFragmentInjector,
        ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetInjector,
        ynab.overview.tabs.budget.currencysettings.CurrencySettingsDialogInjector,
        ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsInjector,
        ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragmentInjector,
        ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragmentInjector,
        ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesFragmentInjector,
        ynab.overview.tabs.budget.reorder.groups.ReorderGroupsDialogFragmentInjector,
        ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragmentInjector,
        ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorInjector,
        ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountInjector,
        ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsInjector,
        ynab.overview.tabs.reflect.features.networth.NetWorthDetailsInjector,
        ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterFragmentInjector,
        ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewFragmentInjector,
        ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsFragmentInjector,
        ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringFragmentInjector,
        ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyInspectorFragmentInjector,
        AccountFilterFragmentInjector,
        ynab.overview.tabs.reports.individual.networth.ui.NetWorthInspectorFragmentInjector,
        ynab.overview.tabs.reports.overview.ReportDashboardFragmentInjector {
}
