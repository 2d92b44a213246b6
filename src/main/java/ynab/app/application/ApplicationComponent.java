package ynab.app.application;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dagger.hilt.android.ViewModelLifecycle;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

import ynab.app.DateChangeListener;
import ynab.app.budget.BudgetReader;
import ynab.app.budgetpicker.LoadBudgetUseCase;
import ynab.app.budgetsettings.YNABFormats;
import ynab.app.contact.HelpService;
import ynab.app.edit.LocationPermissionBannerPrefs;
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck;
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck;
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck;
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck;
import ynab.app.log.LogStarter;
import ynab.app.navigation.NavigationHubImpl;
import ynab.app.notifications.BudgetAlerts;
import ynab.app.notifications.Notifications;
import ynab.app.notifications.UserAlerts;
import ynab.app.permissions.PermissionRequestRepo;
import ynab.app.sharedlibrary.LogOutUseCaseImpl;
import ynab.app.sync.MigrateAndSyncUseCase;
import ynab.app.sync.SyncScheduler;
import ynab.app.transaction.CategorySectionsUseCaseFactory;
import ynab.app.transaction.GetCategorySectionsUseCase;
import ynab.app.usecases.GetTxnsNeedingAttentionCountUseCase;
import ynab.app.web.AccountWidgetActivity;
import ynab.auth.AuthContext;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.apple.SignInWithAppleConfiguration;
import ynab.auth.applock.AppLock;
import ynab.auth.navigation.AuthNavigationHub;
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase;
import ynab.family.FamilyFactory;
import ynab.focusedviews.FocusedViewsRepository;
import ynab.focusedviews.FocusedViewsStorage;
import ynab.overview.BottomViewController;
import ynab.overview.tabs.budget.BudgetTab;
import ynab.overview.tabs.budget.BudgetTabEditNotifier;
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo;
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier;
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo;
import ynab.overview.tabs.budget.focusedviews.FocusedViewsRepositoryImpl;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SharedPrefsSpendingBreakdownFilteringStorage;
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase;
import ynab.sharedlibrary.SharedLibraryStarter;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;
import ynab.sharedlibrary.v8.V8SharedLibrary;
import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase;
import ynab.slik.domain.FetchSpendingBreakdownUseCase;
import ynab.slik.domain.FindAvailableBudgetsUseCase;
import ynab.slik.domain.FindDefaultBudgetUseCase;
import ynab.slik.domain.GetBudgetMonthRangeUseCase;
import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;
import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase;
import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase;
import ynab.slik.domain.recordprivacypolicyagreement.RecordPrivacyPolicyAgreementUseCase;
import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;
import android.content.pm.ShortcutManager;
import java.time.YearMonth;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import ynab.app.inappreview.ShouldRequestReviewUseCase;
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck;
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck;
import ynab.app.notifications.NotificationDeletedReceiver;
import ynab.app.notifications.NotificationPermissionChangedReceiver;
import ynab.app.shortcuts.Shortcuts;
import ynab.app.transaction.CategorySectionsFactory;
import ynab.app.usecases.GetOverspentCategoryCountUseCase;
import ynab.app.widget.CategoriesListWidgetProvider;
import ynab.app.widget.SingleCategoryWidgetProvider;
import ynab.app.widget.WidgetUpdater;
import ynab.overview.tabs.accounts.AccountSettingsStore;
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiver;
import ynab.overview.tabs.budget.ContentSharedBroadcastReceiverMembersInjector;
import android.app.Service;
import android.content.Context;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableSet;
import java.util.Set;
import app.debug.DebugDataStoreProvider;
import events.EventModule;
import theming.ThemeSettingsProvider;
import ynab.app.theme.AppThemePreferences;
import app.userstore.UserStore;
import app.userstore.SharedPrefsUserStore;
import ynab.app.messaging.TokenStore;
import ynab.app.edit.PendingEditResult;
import ynab.overview.AppAreaRepo;
import app.analytics.MessagingAnalytics;
import app.network2.ConnectivityTracker;
import app.tracing.AsyncTracer;
import app.analytics.AnalyticsTracker;
import ynab.app.UserSessionManager;
import ynab.app.budget.BudgetModule;
import ynab.app.budget.BudgetNameProvider;
import ynab.app.category_wizard.CategoryWizardModule;
import ynab.app.category_wizard.CategoryWizardRepositoryFactory;
import ynab.app.dev.SettingsFactory;
import ynab.app.freshstart.FreshStartViewModel;
import ynab.app.log.LogModule;
import ynab.app.messaging.MessagingService;
import ynab.app.messaging.MessagingServiceFieldInjector;
import ynab.app.notifications.DeletedNotificationStore;
import ynab.app.slik.ProvideScriptRuntime;
import ynab.app.slik.SlikModule;
import ynab.app.transactions.TransactionListAdapter;
import ynab.app.widget.BudgetManagerProvider;
import ynab.app.widget.WidgetDataRepository;
import ynab.app.widget.WidgetListAdapterService;
import ynab.app.widget.WidgetListAdapterService_MembersInjector;
import ynab.family.UserFlowProvider;
import ynab.overview.keypad.KeypadFlowProvider;
import ynab.overview.tabs.accounts.AccountListAdapter;
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapterMembersInjector;
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapter;
import ynab.overview.tabs.budget.BudgetTabState;
import ynab.overview.tabs.budget.InlineEditRepo;
import ynab.overview.tabs.budget.edit.CategoryAmountEditor;
import ynab.overview.tabs.budget.edit.CategoryAmountEditorAlternateFactory;
import ynab.overview.tabs.budget.edit.CategoryAmountEditorFactory;
import app.navigation.NavigationManager;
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
import ynab.app.inappreview.ReviewRelay;
import ynab.app.moneymoves.RecentMovesSelectionViewModel;
import ynab.app.reconciliation.BalanceInputViewModel;
import ynab.app.start.StartViewModel;
import ynab.app.usecases.DeviceIdReader;
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase;
import ynab.app.usecases.GetMonthlySubCategoryBudget;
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
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2;
import ynab.overview.tabs.reports.overview.ReportDashboardViewModel;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel;
import androidx.lifecycle.SavedStateHandle;
import retrofit2.Retrofit;
import ynab.app.account.AccountSummaryQuery;
import ynab.app.budget.BudgetContext;
import ynab.app.budgetpicker.WipeActiveBudgetUseCase;
import ynab.app.category.CategoryDeleteHelper;
import ynab.app.freshstart.CanFreshStartUseCase;
import ynab.app.start.StartDependencies;
import ynab.app.usecases.UseNewTargetEditingFlowUseCase;
import ynab.auth.AuthService;
import ynab.billing.data.AcknowledgePurchaseUseCase;
import ynab.overview.keypad.BudgetKeypadCollaborator;
import ynab.overview.keypad.BulkAssignKeypadCollaborator;
import ynab.overview.tabs.budget.InlineEditFilter;
import settings.AppThemeSetting;
import app.budget.BudgetDataSource;
import ynab.billing.BillingQueries;
import ynab.overview.tabs.budget.BudgetFtueNavigator;
import ynab.overview.tabs.budget.BudgetToggleState;
import ynab.overview.tabs.budget.BudgetRowFilter;
import ynab.overview.tabs.budget.BudgetRowTransformer;
import android.app.Activity;
import ynab.app.category.CategoryDeleteActivity;
import ynab.app.category_wizard.CategoryWizardActivity;
import ynab.app.category_wizard.CategoryWizardActivityInjection;
import ynab.app.dev.DevFeatureFlagsActivity;
import ynab.app.dev.DevFeatureFlagsFieldInjector;
import ynab.app.edit.CategoryBalanceLoader;
import ynab.app.edit.CategoryChooserActivity;
import ynab.app.edit.payee.DeletePayeeLocationUseCase;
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
import ynab.privacypolicy.ui.PrivacyPolicyFieldInjector;
import ynab.privacypolicy.ui.PrivacyPolicyUpdateActivity;
import android.view.View;
import ynab.app.accountchooser.AccountChooserActivity;
import ynab.app.budgetpicker.BudgetPickerActivity;
import ynab.app.category.create.NewCategoryActivity;
import ynab.app.contact.ContactActivity;
import ynab.app.edit.SplitDetailFieldInjector;
import ynab.app.edit.SplitDetailFragment;
import ynab.app.help.HelpActivity;
import ynab.app.overspentcategories.OverspentActivity;
import ynab.app.reconciliation.BalanceInputActivity;
import ynab.app.transaction.TransactionBottomSheetDialogFragment;
import ynab.app.transaction.TransactionBottomSheetFieldInjector;
import ynab.app.transaction.TransactionFragment;
import ynab.app.transaction.TransactionFragmentFieldInjector;
import ynab.app.transaction.TransactionSource;
import ynab.app.transaction.TransactionViewModel;
import ynab.app.transactions.TransactionMatchViewModel;
import ynab.app.usecases.GetSubCategoryInspectorUseCase;
import ynab.auth.fragments.SignInWithAppleFragment;
import ynab.auth.fragments.SignInWithAppleFragmentSetter;
import ynab.family.GetShouldShowWelcomeScreenUseCase;
import ynab.family.TransferBudgetFragment;
import ynab.family.TransferBudgetFragmentInjections;
import ynab.guidance.GuidanceActivity;
import ynab.overview.tabs.accounts.TransactionDigest;
import ynab.overview.tabs.accounts.TransactionsListFragment;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyChart;
import ynab.overview.tabs.reflect.features.networth.NetWorthChart;
import ynab.overview.tabs.reflect.features.networth.NetWorthChartFieldInjector;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidget;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidgetFieldInjector;
import androidx.fragment.app.Fragment;
import ynab.app.account.AccountStateProvider;
import ynab.app.account.EditAccountFragment;
import ynab.app.accountchooser.AccountChooserFragment;
import ynab.app.accountchooser.GetAccountsForTransactionUseCase;
import ynab.app.accountsummary.AccountSummaryFragment;
import ynab.app.categorydetails.CategoryDetailsFragment;
import ynab.app.closedaccounts.ClosedAccountsFragment;
import ynab.app.edit.CategoryChooserFragment;
import ynab.app.edit.TxnSplitFragment;
import ynab.app.flags.EditFlagNamesFragment;
import ynab.app.help.HelpFragment;
import ynab.app.moneymoves.CategoryMovesFragment;
import ynab.app.movemoney.MoveMoneyFragment;
import ynab.app.movemoney.MoveMoneyUseCase;
import ynab.app.reconciliation.AccountEditor;
import ynab.app.usecases.SetCategoryNameUseCase;
import ynab.app.usecases.SetCategoryNoteUseCase;
import ynab.app.workflows.category.CategoryHideDeleteWorkflow;
import ynab.auth.fragments.AcceptInviteFragment;
import ynab.auth.fragments.CreateAccountFragment;
import ynab.auth.fragments.EntryPointRouterFragment;
import ynab.auth.fragments.LandingPageFragment;
import ynab.auth.fragments.LogInFragment;
import ynab.auth.usecases.AcceptInviteUseCase;
import ynab.developer_options.menu.DevOptionsMenuFragment;
import ynab.family.FetchInviteDetailsViewStateUseCase;
import ynab.family.FetchMemberDetailsViewStateUseCase;
import ynab.family.FetchShareBudgetMemberListViewStateUseCase;
import ynab.family.FetchTransferBudgetViewStateUseCase;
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
import ynab.overview.tabs.budget.targets.editing.SetTargetDetailsUseCase;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFragment;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFragment;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.PruneSpendingBreakdownFilteringDataUseCase;
import ynab.app.SelectedTransactionsSheet;
import ynab.app.budgetpicker.BudgetPickerFragment;
import ynab.app.budgetsettings.BudgetSettingsFragment;
import ynab.app.edit.PayeeChooserFragment;
import ynab.app.edit.PayeeChooserFieldInjector;
import ynab.app.freshstart.FreshStartFragment;
import ynab.app.moneymoves.RecentMovesFragment;
import ynab.app.moneymoves.RecentMovesFragmentFieldInjector;
import ynab.app.moneymoves.RecentMovesSelectionFragment;
import ynab.app.moneymoves.RecentMovesSelectionFragmentFieldInjector;
import ynab.app.overspentcategories.OverspentListFragment;
import ynab.app.overspentcategories.OverspentListFragmentMembers;
import ynab.app.reconciliation.MessageConfirmDialogFragment;
import ynab.app.settings.SettingsFragment;
import ynab.app.settings.SettingsFragmentInjector;
import ynab.app.workflows.category.CategoryStore;
import ynab.auth.fragments.HowItWorksFragment;
import ynab.auth.fragments.OtpBackupFragment;
import ynab.auth.fragments.OtpConfirmationFragment;
import ynab.auth.fragments.OtpDisabledFragment;
import ynab.auth.fragments.ResetPasswordFragment;
import ynab.auth.fragments.SelectInvitePathFragment;
import ynab.category_wizard.view.CategoryWizardFragment;
import ynab.family.InviteMemberFragment;
import ynab.family.MemberListFragment;
import ynab.family.PendingInviteDetailsFragment;
import ynab.family.PendingInviteDetailsFragmentMembers;
import ynab.family.PlanManagerNameFragment;
import ynab.family.SharedBudgetMemberListFragment;
import ynab.family.SharedBudgetMemberListFragmentMembers;
import ynab.family.SettingsFragmentMembers;
import ynab.family.WelcomeFragment;
import ynab.focusedviews.manageviews.ManageViewsFragment;
import ynab.overview.keypad.KeypadFragment;
import ynab.overview.tabs.accounts.AccountDetailsFragment;
import ynab.overview.tabs.accounts.AllAccountTxnsFragment;
import ynab.overview.tabs.budget.EditErrorDialogFragment;
import ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetFragment;
import ynab.overview.tabs.budget.bulkassign.BulkAssignFragment;
import ynab.overview.tabs.budget.currencysettings.CurrencySettingsDialogFragment;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragment;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragmentInjections;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragment;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragmentInjections;
import ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesFragment;
import ynab.overview.tabs.budget.reorder.groups.ReorderGroupsDialogFragment;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFieldInjector;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFragment;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountFieldInjector;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountFragment;
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterFragment;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewFragment;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewModelInjector;
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsFragment;
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringFragment;
import ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyInspectorFragment;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthInspectorFragment;
import ynab.overview.tabs.reports.overview.ReportDashboardFragment;
import ynab.app.account.EditAccountViewModel;
import ynab.app.account.EditAccountViewModelFactory;
import ynab.app.accountchooser.AccountChooserViewModel;
import ynab.app.accountchooser.AccountChooserViewModelFactory;
import ynab.app.accountsummary.AccountSummaryViewModel;
import ynab.app.accountsummary.AccountSummaryViewModelFactory;
import ynab.app.categorydetails.CategoryDetails;
import ynab.app.categorydetails.CategoryDetailsViewModel;
import ynab.app.categorydetails.CategoryDetailsViewModelFactory;
import ynab.app.moneymoves.CategoryMovesViewModel;
import ynab.app.moneymoves.CategoryMovesViewModelFactory;
import ynab.app.moneymoves.RecentMovesViewModel;
import ynab.app.moneymoves.RecentMovesViewModelFactory;
import ynab.app.movemoney.MoveMoneyViewModel;
import ynab.app.movemoney.MoveMoneyViewModelFactory;
import ynab.app.overspentcategories.OverspentViewModel;
import ynab.app.overspentcategories.OverspentViewModelFactory;
import ynab.app.reconciliation.ReconciliationHeaderState;
import ynab.app.reconciliation.ReconciliationViewModel;
import ynab.app.reconciliation.ReconciliationViewModelFactory;
import ynab.app.settings.SettingsViewModel;
import ynab.app.settings.SettingsViewModelFactory;
import ynab.auth.fragments.AcceptInviteViewModel;
import ynab.auth.fragments.AcceptInviteViewModelFactory;
import ynab.auth.fragments.ForgotPasswordFragment;
import ynab.auth.fragments.ValidateInviteCodeFragment;
import ynab.family.MemberDetailsViewModel;
import ynab.family.MemberDetailsViewModelFactory;
import ynab.family.PendingInviteDetailsViewModel;
import ynab.family.PendingInviteDetailsViewModelFactory;
import ynab.family.SharedBudgetMemberListViewModel;
import ynab.family.TransferBudgetViewModel;
import ynab.focusedviews.editview.EditViewViewModel;
import ynab.focusedviews.editview.EditViewViewModelFactory;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModel;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory;
import ynab.overview.tabs.accounts.loan.LoanOverviewViewModel;
import ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory;
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetFragment;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModel;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModel;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModel;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModel;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModel;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModel;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsViewModel;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModel;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModel;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory;
import ynab.sharedlibrary.v8.TargetFrequency;
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior;

public final class ApplicationComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private events.EventModule eventModule;

    private ApplicationContextModule appModule;

    private ynab.app.budget.BudgetModule budgetModule;

    private ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardModule;

    private ynab.app.dev.SettingsFactory devModule;

    private app.debug.DebugDataStoreProvider storageModule;

    private ynab.app.slik.SlikModule slikModule;

    private CategorySectionsUseCaseFactory transactionModule;

    public Builder appModule(ApplicationContextModule appModule) {
      // A null module is rejected here with NullPointerException, when it is set, rather than
      // later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * appModule is the one module with no fallback. Every other module is default-constructed when
     * unset, so build() only fails when appModule(...) was never called.
     */
    public NotificationsComponent build() {
      if (eventModule == null) {
        this.eventModule = new events.EventModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule if appModule(...) was not
      // called before build(). Every Context-based binding below depends on this module.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      if (budgetModule == null) {
        this.budgetModule = new ynab.app.budget.BudgetModule();
      }
      if (categoryWizardModule == null) {
        this.categoryWizardModule = new ynab.app.category_wizard.CategoryWizardRepositoryFactory();
      }
      if (devModule == null) {
        this.devModule = new ynab.app.dev.SettingsFactory();
      }
      if (storageModule == null) {
        this.storageModule = new app.debug.DebugDataStoreProvider();
      }
      if (slikModule == null) {
        this.slikModule = new ynab.app.slik.SlikModule();
      }
      if (transactionModule == null) {
        this.transactionModule = new CategorySectionsUseCaseFactory();
      }
      // The argument order must match the ApplicationComponentImpl constructor's parameter order.
      // Several parameters are plain module types, so a swap between two of the same type would
      // still compile.
      return new ApplicationComponentImpl(eventModule, appModule, budgetModule, categoryWizardModule, devModule, storageModule, slikModule, transactionModule);
    }

    /**
     * Private so that ApplicationComponent.builder() is the only way to get a Builder.
     */
    private Builder() {}
  }

  private static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Service service;

    private ServiceCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(applicationComponentImpl, service);
    }
  }

  private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(applicationComponentImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentCBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl, ActivityCImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public dagger.hilt.android.components.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  private static final class ViewCBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private View view;

    private ViewCBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl, ActivityCImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(applicationComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ViewWithFragmentCBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private final FragmentCImpl fragmentComponentImpl;

    private View view;

    private ViewWithFragmentCBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl, ActivityCImpl activityComponentImpl, FragmentCImpl fragmentComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }
  }

  /**
   * Private methods below build their result again on every call, and those that use "new" return
   * a distinct object each time. Anything reached through a Provider field comes from that
   * provider, not from a fresh construction here.
   */
  private static final class ApplicationComponentImpl extends NotificationsComponent {
    private Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider;

    private Provider<BudgetSwitcher> budgetSwitcherProvider;

    private Provider<SharedLibraryStarter> sharedLibraryStarterProvider;

    private Provider<ynab.lifecycle.ActivityTracker> activityTrackerProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<DateChangeListener> dateChangeListenerProvider;

    private Provider<ynab.app.start.DeepLinkParser> deepLinkParserProvider;

    private Provider<NavigationHubImpl> navigationHubImplProvider;

    private Provider<Lifeboat> lifeboatProvider;

    private Provider<BudgetAlerts> budgetAlertsProvider;

    private Provider<UserAlerts> userAlertsProvider;

    private Provider<kotlinx.serialization.json.Json> defaultsProvider;

    private Provider<ynab.app.notifications.DeletedNotificationStore> deletedNotificationStoreProvider;

    private Provider<Notifications> notificationsProvider;

    private Provider<ynab.app.messaging.TokenStore> tokenStoreProvider;

    private Provider<Migrator> migratorProvider;

    private Provider<co.touchlab.kermit.LogWriter> logStorageProvider;

    private Provider<Object> syncWorkerFactoryProvider;

    private Provider<AuthContext> authContextProvider;

    private Provider<app.sqldelight.async.QueryDriver> queryDriverProvider;

    private Provider<database.Database> databaseProvider;

    private Provider<AuthNavigationHub> authNavigationHubProvider;

    private Provider<ynab.app.edit.PendingEditResult> pendingEditResultProvider;

    private Provider<CoroutineDispatcher> dispatcherProvider;

    private Provider<ynab.app.inappreview.ReviewRelay> reviewRelayProvider;

    private Provider<app.privacypolicy.PolicyAgreementSync> policyAgreementSyncProvider;

    private Provider<JoinFamilyFactory> joinFamilyFactoryProvider;

    private Provider<ynab.auth.AuthService> authServiceProvider;

    private Provider<SignInWithAppleConfiguration> signInWithAppleConfigurationProvider;

    private Provider<ynab.overview.tabs.budget.BudgetToggleState> budgetToggleStateProvider;

    private Provider<BudgetTabEditNotifier> budgetTabEditNotifierProvider;

    private Provider<BudgetTab> budgetTabProvider;

    private Provider<FocusedViewsRepositoryImpl> focusedViewsRepositoryImplProvider;

    private Provider<app.tracing.AsyncTracer> asyncTracerProvider;

    private Provider<BudgetTabEditorStateRepo> budgetTabEditorStateRepoProvider;

    private Provider<PermissionRequestRepo> permissionRequestRepoProvider;

    private Provider<YNABFormats> ynabFormatsProvider;

    private Provider<Gson> gsonProvider;

    private Provider<BulkAssignRepo> bulkAssignRepoProvider;

    private Provider<ynab.app.budget.BudgetContext> budgetContextProvider;

    private Provider<BulkAssignEditorStateRepo> bulkAssignEditorStateRepoProvider;

    private Provider<AccountWidgetActivity.WidgetIntentBuilder> widgetIntentBuilderProvider;

    private Provider<BulkAssignReloadNotifier> bulkAssignReloadNotifierProvider;

    private Provider<app.userstore.SharedPrefsUserStore> userStoreProvider;

    private Provider<ynab.category_wizard.domain.CategoryWizardRepository> categoryWizardRepositoryProvider;

    private Provider<app.network2.ConnectivityTracker> connectivityTrackerProvider;

    private Provider<ynab.overview.AppAreaRepo> appAreaRepoProvider;

    private Provider<app.analytics.AnalyticsTracker> analyticsTrackerProvider;

    private Provider<BottomViewController> bottomViewControllerProvider;

    private Provider<app.analytics.MessagingAnalytics> messagingAnalyticsProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<V8SharedLibrary> v8SharedLibraryProvider;

    private Provider<AppThemeSetting> appThemeSettingProvider;

    private Provider<HelpService> helpServiceProvider;

    private Provider<FamilyFactory> familyFactoryProvider;

    private Provider<ynab.app.UserSessionManager> userSessionManagerProvider;

    private Provider<com.google.android.gms.auth.api.signin.GoogleSignInClient> googleSignInProvider;

    private Provider<AppLock> appLockProvider;

    private Provider<SQLiteDatabase> sqliteDatabaseProvider;

    private final ApplicationComponentImpl self;

    private final ApplicationContextModule appModule;

    private final ynab.app.budget.BudgetModule budgetModule;

    private final events.EventModule eventModule;

    private final ynab.app.dev.SettingsFactory devModule;

    private final ynab.app.slik.SlikModule slikModule;

    private final CategorySectionsUseCaseFactory transactionModule;

    private final ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardModule;

    private final app.debug.DebugDataStoreProvider storageModule;

    // Static accessors through which the component's nested classes reach its providers and bindings.
    static Provider accessBudgetTabProvider(ApplicationComponentImpl component) {
      return component.budgetTabProvider;
    }

    static DataStore accessDataStore(ApplicationComponentImpl component) {
      return component.dataStore();
    }

    private AlarmManager alarmManager() {
      // System services here are all looked up through the application Context from appModule,
      // never an Activity context.
      return AlarmManagerProvider.provideAlarmManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private CoroutineDispatcher sharedLibraryDispatcher() {
      // Derived from the V8SharedLibrary instance. Calling this, or sharedLibraryDirectory() or
      // sharedLibraryEventFlow(), always goes through v8SharedLibraryProvider.get().
      return ynab.sharedlibrary.DispatcherFactory.provideDispatcher(v8SharedLibraryProvider.get());
    }

    static Provider accessBulkAssignEditorStateRepoProvider(ApplicationComponentImpl component) {
      return component.bulkAssignEditorStateRepoProvider;
    }

    static File accessSharedLibraryDirectory(ApplicationComponentImpl component) {
      return component.sharedLibraryDirectory();
    }

    private app.resources.ResourceStringProvider stringResources() {
      // A new wrapper over resources() on each call. stringResolver() depends on it.
      return new app.resources.ResourceStringProvider(resources());
    }

    private KeyguardManager keyguardManager() {
      return (KeyguardManager) ApplicationContextModule_ProvideContextFactory.provideContext(appModule).getSystemService(Context.KEYGUARD_SERVICE);
    }

    static Provider accessBulkAssignReloadNotifierProvider(ApplicationComponentImpl component) {
      return component.bulkAssignReloadNotifierProvider;
    }

    static ynab.app.start.NavigationUris accessStartIntentFactory(ApplicationComponentImpl component) {
      return component.startIntentFactory();
    }

    private String resourceString() {
      // Read from resources() each time it is called.
      return AppNameProvider.provideAppName(resources());
    }

    private LoadBudgetUseCase loadBudgetUseCase() {
      // Combines the shared library, a new BudgetReader and the budget switcher. budgetLoader()
      // wraps a new one of these on each call.
      return new LoadBudgetUseCase(v8SharedLibraryProvider.get(), budgetReader(), budgetSwitcherProvider.get());
    }

    static Provider accessBulkAssignRepoProvider(ApplicationComponentImpl component) {
      return component.bulkAssignRepoProvider;
    }

    static app.userstore.FeatureFlagStore accessFeatureFlagStore(ApplicationComponentImpl component) {
      return component.featureFlagStore();
    }

    private BudgetHasHealthyAmountOfHistoryCheck budgetHasHealthyAmountOfHistoryCheck() {
      // currentBudgetId() is evaluated when this check is built, so each call picks up whatever id
      // it returns at that moment.
      return new BudgetHasHealthyAmountOfHistoryCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.auth.usecases.LogOut logOutUseCase() {
      // Exposes the implementation through the LogOut interface by way of the login
      // factory.
      return ynab.app.login.LogOutModule.provideLogOutUseCase(logOutUseCaseImpl());
    }

    static ynab.app.category_wizard.CategoryWizardRepositoryFactory accessCategoryWizardModule(ApplicationComponentImpl component) {
      return component.categoryWizardModule;
    }

    static FetchSpendingBreakdownCategoriesUseCase accessFetchSpendingBreakdownCategoriesUseCase(ApplicationComponentImpl component) {
      return component.fetchSpendingBreakdownCategoriesUseCase();
    }

    private BudgetHasOverAssignmentCheck budgetHasOverAssignmentCheck() {
      // Unlike the other in-app review checks, this one also takes a time source, created here by
      // ProvideTimeSourceFactory.
      return new BudgetHasOverAssignmentCheck(currentBudgetId(), ClockProvider2.provideClock(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    /**
     * A new instance on each call. It reaches many singletons (settings, shared library, Google
     * sign-in, app lock, help service, budget switcher) plus a fresh feature flag store.
     */
    private LogOutUseCaseImpl logOutUseCaseImpl() {
      return new LogOutUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), userSessionManagerProvider.get(), v8SharedLibraryProvider.get(), googleSignInProvider.get(), appLockProvider.get(), helpServiceProvider.get(), featureFlagStore(), budgetSwitcherProvider.get());
    }

    static Provider accessCategoryWizardRepositoryProvider(ApplicationComponentImpl component) {
      return component.categoryWizardRepositoryProvider;
    }

    static FetchSpendingBreakdownUseCase accessFetchSpendingBreakdownUseCase(ApplicationComponentImpl component) {
      return component.fetchSpendingBreakdownUseCase();
    }

    private BudgetHasRecentActivityCheck budgetHasRecentActivityCheck() {
      return new BudgetHasRecentActivityCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private LogStarter logStarter() {
      return new LogStarter(logStorageProvider.get(), budgetSwitcherProvider.get(), analyticsTrackerProvider.get(), featureFlagStore());
    }

    static Provider accessNotificationSchedulerProvider(ApplicationComponentImpl component) {
      return component.deletedNotificationStoreProvider;
    }

    static FindAvailableBudgetsUseCase accessFindAvailableBudgetsUseCase(ApplicationComponentImpl component) {
      return component.findAvailableBudgetsUseCase();
    }

    private BudgetReader budgetReader() {
      return new BudgetReader(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), sqliteDatabaseProvider.get(), userSessionManagerProvider.get());
    }

    // Worker factories keyed by the worker's class name.
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      // The key has to be the worker's binary class name, with "$" separating the nested
      // SyncWorker from SyncScheduler, because the worker factory looks workers up by that string.
      // If the class is renamed or moved and this key is not updated, the lookup finds nothing and
      // the worker gets no assisted factory. ImmutableMap.of throws IllegalArgumentException on a
      // duplicate key, so each added worker needs its own distinct name. The raw
      // javax.inject.Provider cast only adapts the field's declared type to the map's value type.
      return ImmutableMap.of("ynab.app.sync.SyncScheduler$SyncWorker", (javax.inject.Provider) syncWorkerFactoryProvider);
    }

    static Provider accessEditSessionStoreProvider(ApplicationComponentImpl component) {
      return component.pendingEditResultProvider;
    }

    static FindDefaultBudgetUseCase accessFindDefaultBudgetUseCase(ApplicationComponentImpl component) {
      return component.findDefaultBudgetUseCase();
    }

    private app.budget.BudgetRepository budgetRepository() {
      // The budget, budget-month and money-move repositories all take databaseProvider.get()
      // and slikRuntime(). Each call goes through the Slik factory again.
      return ynab.app.slik.ProvideBudgetRepository.provideBudgetRepository(slikModule, databaseProvider.get(), slikRuntime());
    }

    private ynab.sharedlibrary.DeviceInfo deviceInfo() {
      return new ynab.sharedlibrary.DeviceInfo(android.os.Build.MODEL, "Android", android.os.Build.VERSION.RELEASE, "24.13.1", java.util.Locale.getDefault().toString());
    }

    static Provider accessFamilyFactoryProvider(ApplicationComponentImpl component) {
      return component.familyFactoryProvider;
    }

    static kotlinx.coroutines.flow.Flow accessBudgetStateFlow(ApplicationComponentImpl component) {
      return component.budgetStateFlow();
    }

    private ynab.app.category.CategoryNameResolver categoryNameResolver() {
      return new ynab.app.category.CategoryNameResolver(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private MigrateAndSyncUseCase migrateAndSyncUseCase() {
      return new MigrateAndSyncUseCase(userStoreProvider.get(), v8SharedLibraryProvider.get());
    }

    static Provider accessHelpServiceProvider(ApplicationComponentImpl component) {
      return component.helpServiceProvider;
    }

    static FocusedViewsRepository accessFocusedViewsRepository(ApplicationComponentImpl component) {
      return component.focusedViewsRepository();
    }

    private app.budget.BudgetDataSource budgetMonthRepository() {
      return ynab.app.slik.ProvideSpendingRepository.provideSpendingRepository(slikModule, databaseProvider.get(), slikRuntime());
    }

    private app.budget.SpendingRepository spendingRepository() {
      return ynab.app.slik.ProvideBudgetSettingsRepository.provideBudgetSettingsRepository(slikModule, databaseProvider.get());
    }

    private app.budget.UserRepository userRepository() {
      return ynab.app.slik.ProvideBudgetAvailabilityRepository.provideBudgetAvailabilityRepository(slikModule, databaseProvider.get());
    }

    private app.budget.BudgetRepository2 monthRangeRepository() {
      return ynab.app.slik.ProvideOverspendRepository.provideOverspendRepository(slikModule, databaseProvider.get());
    }

    private app.budget.MoneyMover moneyMoveRepository() {
      return ynab.app.slik.ProvideMoneyMoveRepository.provideMoneyMoveRepository(slikModule, databaseProvider.get(), slikRuntime());
    }

    static Provider accessInAppReviewManagerProvider(ApplicationComponentImpl component) {
      return component.reviewRelayProvider;
    }

    static FocusedViewsStorage accessFocusedViewsStorage(ApplicationComponentImpl component) {
      return component.focusedViewsStorage();
    }

    private kotlinx.datetime.Clock clock() {
      return ynab.app.slik.ProvideClockService.provideClockService(slikModule, ClockProvider2.provideClock());
    }

    private NotificationManager notificationManager() {
      return NotificationManagerProvider.provideNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessJoinFamilyFactoryProvider(ApplicationComponentImpl component) {
      return component.joinFamilyFactoryProvider;
    }


    private SharedPreferences budgetTabSharedPreferences() {
      // Budget-tab SharedPreferences are kept apart from the default ones. BudgetTabPreferences
      // reads these, while BudgetTabSettings reads defaultSharedPreferences(), so a value moved
      // between the two classes also moves between stores.
      return ApplicationContextModule_ProvideContextFactory.provideContext(appModule).getSharedPreferences("budgetTabPrefs", Context.MODE_PRIVATE);
    }

    private ynab.ui_utils.StringResolver stringResolver() {
      return UiUtilsProvider.provideUiUtils(stringResources());
    }

    static Provider accessWidgetUpdaterProvider(ApplicationComponentImpl component) {
      return component.widgetIntentBuilderProvider;
    }

    static kotlin.jvm.functions.Function0 accessBudgetStateSource(ApplicationComponentImpl component) {
      return component.amountFormatter();
    }

    private ConnectivityManager connectivityManager() {
      return ConnectivityManagerProvider.provideConnectivityManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private PreRegistrationFlagsResolver preRegistrationFlagsResolver() {
      // Needs the application scope, so work it starts is tied to that scope, not to a caller's
      // lifetime.
      return new PreRegistrationFlagsResolver(featureFlagStore(), v8SharedLibraryProvider.get(), applicationScopeProvider.get());
    }

    static Provider accessLifeboatProvider(ApplicationComponentImpl component) {
      return component.lifeboatProvider;
    }

    static ApiLevel accessPlatformInfo(ApplicationComponentImpl component) {
      return component.platformInfo();
    }

    /**
     * Runs the storage module's factory again on each call. The DataStore library allows only one
     * active instance per file. Any change here must keep repeated calls resolving to the same
     * instance for a given file.
     */
    private DataStore<Preferences> dataStore() {
      return storageModule.getDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private budgetloading.BudgetLoader budgetLoader() {
      // Each call wraps a newly built LoadBudgetUseCase, so no loader state carries over between
      // calls.
      return ynab.app.budget.LoadBudgetProvider.provideLoadBudget(budgetModule, loadBudgetUseCase());
    }

    static Provider accessNavigationHubImplProvider(ApplicationComponentImpl component) {
      return component.navigationHubImplProvider;
    }

    static GetBudgetMonthRangeUseCase accessGetBudgetMonthRangeUseCase(ApplicationComponentImpl component) {
      return component.getBudgetMonthRangeUseCase();
    }

    private File sharedLibraryDirectory() {
      return ynab.sharedlibrary.FileProviderFactory.provideFile(v8SharedLibraryProvider.get());
    }

    private RecordPrivacyPolicyAgreementUseCase recordPrivacyPolicyAgreementUseCase() {
      return app.privacypolicy.PolicyAgreementModule.INSTANCE.provideRecordUseCase(userRepository(), privacyPolicyAgreementRepository());
    }

    static Provider accessNotificationsProvider(ApplicationComponentImpl component) {
      return component.notificationsProvider;
    }

    static GetCategorySectionsUseCase accessGetCategorySectionsUseCase(ApplicationComponentImpl component) {
      return component.getCategorySectionsUseCase();
    }

    private ynab.app.start.NavigationUris startIntentFactory() {
      // Pairs the application Context with the base URI read from resources.
      return new ynab.app.start.NavigationUris(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), baseUri());
    }

    /**
     * Reads flags from the database into featureFlagStore(), on the io dispatcher.
     */
    private RefreshLocalFeatureFlagsFromDatabaseUseCase refreshLocalFeatureFlagsFromDatabaseUseCase() {
      return new RefreshLocalFeatureFlagsFromDatabaseUseCase(sqliteDatabaseProvider.get(), featureFlagStore(), AppModule.INSTANCE.provideIoDispatcher());
    }

    static Provider accessPermissionRequestRepoProvider(ApplicationComponentImpl component) {
      return component.permissionRequestRepoProvider;
    }

    static GetOverspentCategoriesUseCase accessGetOverspentCategoriesUseCase(ApplicationComponentImpl component) {
      return component.getOverspentCategoriesUseCase();
    }

    private SharedPreferences editSharedPreferences() {
      // Edit-screen preferences, read by LocationPermissionBannerPrefs.
      return ynab.app.edit.EditPreferences.INSTANCE.getEditPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private ynab.slik.domain.UserAgreementChecker checkPrivacyPolicyAgreementUseCase() {
      return app.privacypolicy.PolicyAgreementModule.INSTANCE.provideRequiresAgreementUseCase(userRepository(), privacyPolicyAgreementRepository());
    }

    static Provider accessSyncFlagsProvider(ApplicationComponentImpl component) {
      return component.userStoreProvider;
    }

    static GetSpendingBreakdownViewableMonthRangeUseCase accessGetSpendingBreakdownViewableMonthRangeUseCase(ApplicationComponentImpl component) {
      return component.getSpendingBreakdownViewableMonthRangeUseCase();
    }

    /**
     * Rebuilt on every call from the dev module and the default SharedPreferences, with the developer flag screen's
     * local overrides over it. logOutUseCaseImpl, logStarter, preRegistrationFlagsResolver and
     * refreshLocalFeatureFlagsFromDatabaseUseCase each get their own instance.
     */
    private app.userstore.FeatureFlagStore featureFlagStore() {
      SharedPreferences preferences = defaultSharedPreferences();
      return new app.userstore.LocalOverrideFeatureFlagStore((app.userstore.FeatureFlagPrefsStore)
          ynab.app.dev.DevFeaturePreferencesModule.providePreferences(devModule, preferences), preferences);
    }

    private Resources resources() {
      return ResourcesProvider.provideResources(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessBudgetTabRepoProvider(ApplicationComponentImpl component) {
      return component.budgetToggleStateProvider;
    }

    static GetTxnsNeedingAttentionCountUseCase accessGetTxnsNeedingAttentionCountUseCase(ApplicationComponentImpl component) {
      return component.getTxnsNeedingAttentionCountUseCase();
    }

    private FetchSpendingBreakdownCategoriesUseCase fetchSpendingBreakdownCategoriesUseCase() {
      return ynab.app.slik.ProvideFetchSpendingBreakdownCategoriesUseCase.provideFetchSpendingBreakdownCategoriesUseCase(slikModule, budgetMonthRepository());
    }

    private ynab.app.navigation.ActivityRedirector activityRedirector() {
      // Built over startLauncher() on every call.
      return new ynab.app.navigation.ActivityRedirector(startLauncher());
    }

    static Provider accessAnalyticsSessionProvider(ApplicationComponentImpl component) {
      return component.messagingAnalyticsProvider;
    }


    private FetchSpendingBreakdownUseCase fetchSpendingBreakdownUseCase() {
      // spendingRepository() and budgetMonthRepository() are obtained independently for this use
      // case, not shared with other callers.
      return ynab.app.slik.ProvideFetchSpendingBreakdownUseCase.provideFetchSpendingBreakdownUseCase(slikModule, spendingRepository(), budgetMonthRepository());
    }

    private SaveBudgetSettingsUseCase saveBudgetSettingsUseCase() {
      return ynab.app.slik.ProvideSaveBudgetSettingsUseCase.provideSaveBudgetSettingsUseCase(slikModule, budgetRepository());
    }

    static Provider accessAnalyticsTrackerProvider(ApplicationComponentImpl component) {
      return component.analyticsTrackerProvider;
    }


    private FindAvailableBudgetsUseCase findAvailableBudgetsUseCase() {
      return ynab.app.slik.ProvideFindAvailableBudgetsUseCase.provideFindAvailableBudgetsUseCase(slikModule, userRepository(), budgetRepository());
    }

    private SaveMoneyMoveUseCase saveMoneyMoveUseCase() {
      // Takes its own budgetMonthRepository() and moneyMoveRepository(), separate from those given
      // to other use cases.
      return ynab.app.slik.ProvideSaveMoneyMoveUseCase.provideSaveMoneyMoveUseCase(slikModule, budgetMonthRepository(), moneyMoveRepository());
    }

    static Provider accessAppLifecycleObserverProvider(ApplicationComponentImpl component) {
      return component.activityTrackerProvider;
    }

    static CoroutineDispatcher accessSharedLibraryDispatcher(ApplicationComponentImpl component) {
      return component.sharedLibraryDispatcher();
    }

    private FindDefaultBudgetUseCase findDefaultBudgetUseCase() {
      return ynab.app.slik.ProvideFindDefaultBudgetUseCase.provideFindDefaultBudgetUseCase(slikModule, budgetRepository());
    }

    private Uri sharedLibraryUri() {
      // Derived from baseUri(), which is read from resources on every call.
      return ynab.sharedlibrary.UriProviderFactory.provideUri(baseUri());
    }

    static Provider accessApplicationScopeProvider(ApplicationComponentImpl component) {
      return component.applicationScopeProvider;
    }

    static KeyguardManager accessKeyguardManager(ApplicationComponentImpl component) {
      return component.keyguardManager();
    }

    private kotlinx.coroutines.flow.Flow<app.currency.CurrencyFormatter> budgetStateFlow() {
      // budgetStateFlow() and amountFormatter() both derive from budgetContextProvider. They
      // are two views over one holder, not two separate states.
      return ynab.app.budget.BudgetFlowProvider.provideBudgetFlow(budgetModule, budgetContextProvider.get());
    }

    private ynab.app.start.NavigationUris navigationUris() {
      return new ynab.app.start.NavigationUris(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), baseUri());
    }

    private Uri baseUri() {
      // startIntentFactory() and sharedLibraryUri() are both derived from this, so changing the
      // base URI resource changes both.
      return UriProvider.provideUri(resources());
    }

    static Provider accessAuthStateStoreProvider(ApplicationComponentImpl component) {
      return component.authServiceProvider;
    }

    static LoadBudgetUseCase accessLoadBudgetUseCase(ApplicationComponentImpl component) {
      return component.loadBudgetUseCase();
    }

    private FocusedViewsRepository focusedViewsRepository() {
      return ynab.app.budget.FocusedViewsRepositoryProvider.provideFocusedViewsRepository(budgetModule, focusedViewsRepositoryImplProvider.get());
    }

    private SharedLibraryEventFlow sharedLibraryEventFlow() {
      return ynab.sharedlibrary.EventFlowProviderFactory.provideEventFlow(v8SharedLibraryProvider.get());
    }

    static Provider accessSupportRepositoryProvider(ApplicationComponentImpl component) {
      return component.connectivityTrackerProvider;
    }

    static ynab.auth.usecases.LogOut accessLogOutUseCase(ApplicationComponentImpl component) {
      return component.logOutUseCase();
    }

    private FocusedViewsStorage focusedViewsStorage() {
      return new FocusedViewsStorage(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    private SharedPreferences defaultSharedPreferences() {
      return SharedPreferencesProvider.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessDispatcherProvider(ApplicationComponentImpl component) {
      return component.dispatcherProvider;
    }

    static ynab.sharedlibrary.DeviceInfo accessDeviceInfo(ApplicationComponentImpl component) {
      return component.deviceInfo();
    }


    private ynab.app.theme.AppThemePreferences themeManager() {
      return new ynab.app.theme.AppThemePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    static Provider accessSqliteDatabaseProvider(ApplicationComponentImpl component) {
      return component.sqliteDatabaseProvider;
    }

    static MigrateAndSyncUseCase accessMigrateAndSyncUseCase(ApplicationComponentImpl component) {
      return component.migrateAndSyncUseCase();
    }

    private kotlin.jvm.functions.Function0<app.currency.CurrencyFormatter> amountFormatter() {
      // The function counterpart of budgetStateFlow(), taken from the same holder provider.
      return ynab.app.budget.BudgetResultProvider.provideBudgetResult(budgetModule, budgetContextProvider.get());
    }

    private ynab.overview.tabs.budget.CollapsedSectionPreferences budgetTabPreferences() {
      return new ynab.overview.tabs.budget.CollapsedSectionPreferences(budgetTabSharedPreferences());
    }

    static Provider accessGoogleSignInProvider(ApplicationComponentImpl component) {
      return component.googleSignInProvider;
    }

    static NotificationManager accessNotificationManager(ApplicationComponentImpl component) {
      return component.notificationManager();
    }

    private ApiLevel platformInfo() {
      return UserSessionProvider.provideUserSession();
    }

    private LocationPermissionBannerPrefs locationPermissionBannerPrefs() {
      return new LocationPermissionBannerPrefs(editSharedPreferences());
    }

    static Provider accessGsonProvider(ApplicationComponentImpl component) {
      return component.gsonProvider;
    }

    static ynab.ui_utils.StringResolver accessStringResolver(ApplicationComponentImpl component) {
      return component.stringResolver();
    }

    private GetAccountTypeAndBalanceCheck getAccountTypeAndBalanceCheck() {
      return new GetAccountTypeAndBalanceCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.app.inappreview.SharedPreferencesReviewRequestStore inAppReviewStorage() {
      // Built on inAppReviewPreferences(), not on the default or budget-tab preferences.
      return new ynab.app.inappreview.SharedPreferencesReviewRequestStore(inAppReviewPreferences());
    }

    static Provider accessOkHttpClientProvider(ApplicationComponentImpl component) {
      return component.okHttpClientProvider;
    }

    static budgetloading.BudgetLoader accessBudgetLoader(ApplicationComponentImpl component) {
      return component.budgetLoader();
    }

    private GetAgeOfMoneyUseCase getAgeOfMoneyUseCase() {
      // The budget id is read at construction, as in the in-app review checks.
      return new GetAgeOfMoneyUseCase(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
    }

    private ynab.overview.tabs.budget.ProgressBarPreferences budgetTabSettings() {
      // Backed by the default SharedPreferences, the same source featureFlagStore() uses, not the
      // budget-tab preferences.
      return new ynab.overview.tabs.budget.ProgressBarPreferences(defaultSharedPreferences());
    }

    static Provider accessAlertSchedulerProvider(ApplicationComponentImpl component) {
      return component.defaultsProvider;
    }

    static RecordPrivacyPolicyAgreementUseCase accessRecordPrivacyPolicyAgreementUseCase(ApplicationComponentImpl component) {
      return component.recordPrivacyPolicyAgreementUseCase();
    }

    private GetBudgetMonthRangeUseCase getBudgetMonthRangeUseCase() {
      // Combines the budget-month repository with monthRangeRepository().
      return ynab.app.slik.ProvideGetBudgetMonthRangeUseCase.provideGetBudgetMonthRangeUseCase(slikModule, budgetMonthRepository(), monthRangeRepository());
    }

    private SharedPrefsSpendingBreakdownFilteringStorage spendingBreakdownFilteringStorage() {
      // The storage is tied to the budget id read at construction. Filtering state built for one
      // budget is kept separate from another's only while callers rebuild this after a budget
      // change.
      return new SharedPrefsSpendingBreakdownFilteringStorage(currentBudgetId(), ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

        // Static accessors give the nested providers access to this component's bindings.
        static Provider accessLogStorageProvider(ApplicationComponentImpl impl) {
            return impl.logStorageProvider;
        }

        /**
         * Unlike the provider accessors, this builds a new use case on each call.
         */
        static RefreshLocalFeatureFlagsFromDatabaseUseCase accessRefreshLocalFeatureFlagsFromDatabaseUseCase(ApplicationComponentImpl impl) {
            return impl.refreshLocalFeatureFlagsFromDatabaseUseCase();
        }

        /**
         * The budget id, the month-range use case and the clock are fixed when this is built, so
         * one built before the budget changes keeps the earlier budget.
         */
        private GetCategorySectionsUseCase getCategorySectionsUseCase() {
            return CategorySectionsFactory.createCategorySections(transactionModule, sqliteDatabaseProvider.get(),
                    getBudgetMonthRangeUseCase(), currentBudgetId(), budgetContextProvider.get(), ClockProvider2.provideClock(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        /**
         * Resolved from the application context on every call, not kept in a field.
         */
        private ShortcutManager shortcutManager() {
            return ShortcutManagerProvider.provideShortcutManager(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        static Provider accessSharedLibraryProvider(ApplicationComponentImpl impl) {
            return impl.v8SharedLibraryProvider;
        }


        /**
         * Built through the Slik module on every call with a fresh budget repository.
         */
        private GetOverspentCategoriesUseCase getOverspentCategoriesUseCase() {
            return ynab.app.slik.ProvideGetOverspentCategoriesUseCase.provideGetOverspentCategoriesUseCase(slikModule, budgetMonthRepository());
        }

        /**
         * Builds a new Shortcuts on each call, each with a new ShortcutManager from
         * shortcutManager(), while the budget switcher and coroutine scope come from shared
         * providers.
         */
        private Shortcuts shortcuts() {
            return new Shortcuts(shortcutManager(), ApplicationContextModule_ProvideContextFactory.provideContext(appModule), budgetSwitcherProvider.get(),
                    applicationScopeProvider.get());
        }

        static Provider accessSignInWithAppleConfigurationProvider(ApplicationComponentImpl impl) {
            return impl.signInWithAppleConfigurationProvider;
        }

        static Resources accessResources(ApplicationComponentImpl impl) {
            return impl.resources();
        }

        /**
         * Uses dispatcherProvider, while getTxnsNeedingAttentionCountUseCase below uses
         * CoroutineDispatcherProvider; the two count use cases get their dispatcher from different
         * sources.
         */
        private GetOverspentCategoryCountUseCase getOverspentCategoryCountUseCase() {
            return new GetOverspentCategoryCountUseCase(currentBudgetId(), ClockProvider2.provideClock(), sqliteDatabaseProvider.get(),
                    dispatcherProvider.get());
        }

        /**
         * Each call builds a new use case and new checks, each of which takes the budget id,
         * database and dispatcher current at this moment; a use case built earlier keeps the
         * values it was given.
         */
        private ShouldRequestReviewUseCase shouldRequestReviewUseCase() {
            // The app version code is read from the AppModule singleton, not from resources like
            // appVersion().
            return new ShouldRequestReviewUseCase(ynab.app.application.AppModule.INSTANCE.provideAppVersionCode(),
                    budgetHasHealthyAmountOfHistoryCheck(), budgetHasOverAssignmentCheck(), budgetHasRecentActivityCheck(),
                    ClockProvider2.provideClock(), getAccountTypeAndBalanceCheck(), getAgeOfMoneyUseCase(),
                    getOverspentCategoryCountUseCase(), highestInflowFromPrevious60DaysCheck(), inAppReviewStorage(),
                    userHasDirectImportErrorCheck());
        }

        static Provider accessQueryDriverProvider(ApplicationComponentImpl impl) {
            return impl.queryDriverProvider;
        }

        static ynab.app.navigation.ActivityRedirector accessActivityRedirector(ApplicationComponentImpl impl) {
            return impl.activityRedirector();
        }

        /**
         * Both repositories are created again for each use case, so the range use case does not
         * share them with other callers.
         */
        private GetSpendingBreakdownViewableMonthRangeUseCase getSpendingBreakdownViewableMonthRangeUseCase() {
            return ynab.app.slik.ProvideGetSpendingBreakdownViewableMonthRangeUseCase
                    .provideGetSpendingBreakdownViewableMonthRangeUseCase(slikModule, budgetMonthRepository(), monthRangeRepository());
        }

        /**
         * A new eligibility object is built on every call; it shares the user store with other
         * callers through userStoreProvider.
         */
        private ynab.app.category_wizard.CategoryWizardEligibility categoryWizardEligibility() {
            return new ynab.app.category_wizard.CategoryWizardEligibility(userStoreProvider.get(), featureFlagStore(),
                    sqliteDatabaseProvider.get());
        }

        static Provider accessDeepLinkParserProvider(ApplicationComponentImpl impl) {
            return impl.deepLinkParserProvider;
        }

        static SaveBudgetSettingsUseCase accessSaveBudgetSettingsUseCase(ApplicationComponentImpl impl) {
            return impl.saveBudgetSettingsUseCase();
        }

        /**
         * Takes its dispatcher from CoroutineDispatcherProvider directly rather than from
         * dispatcherProvider.
         */
        private GetTxnsNeedingAttentionCountUseCase getTxnsNeedingAttentionCountUseCase() {
            return new GetTxnsNeedingAttentionCountUseCase(sqliteDatabaseProvider.get(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        /**
         * Each call builds a new repository through the Slik module, over the database returned by
         * databaseProvider.
         */
        private app.budget.SpendingRepository budgetSettingsRepository() {
            return ynab.app.slik.ProvideBudgetSettingsRepository.provideBudgetSettingsRepository(slikModule, databaseProvider.get());
        }

        static Provider accessPolicyAgreementSyncProvider(ApplicationComponentImpl impl) {
            return impl.policyAgreementSyncProvider;
        }

        static SaveMoneyMoveUseCase accessSaveMoneyMoveUseCase(ApplicationComponentImpl impl) {
            return impl.saveMoneyMoveUseCase();
        }

        /**
         * Read from resources on every call; the version string is not kept in a field.
         */
        private String appVersion() {
            return AppVersionProvider.provideAppVersion(resources());
        }

        /**
         * A new launcher is built for each call, with currentYearMonth() and baseUri() read
         * at that moment; the eligibility check is also built fresh here.
         */
        private ynab.app.start.StartLauncher startLauncher() {
            return new ynab.app.start.StartLauncher(userStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appModule),
                    currentYearMonth(), baseUri(), deepLinkParserProvider.get(), navigationUris(),
                    analyticsTrackerProvider.get(), categoryWizardEligibility());
        }

        static ynab.app.slik.SlikModule accessSlikModule(ApplicationComponentImpl impl) {
            return impl.slikModule;
        }


        /**
         * currentBudgetId() is read once, when the check is built, and the String passed in stays with
         * the check; a check built before a budget switch still uses the old id.
         */
        private HighestInflowFromPrevious60DaysCheck highestInflowFromPrevious60DaysCheck() {
            return new HighestInflowFromPrevious60DaysCheck(currentBudgetId(), sqliteDatabaseProvider.get(), dispatcherProvider.get());
        }

        /**
         * Derived from the clock at call time; if the clock reads the last day of one month at
         * 23:59, the value is that month, and a StartLauncher built then keeps it after midnight.
         */
        private YearMonth currentYearMonth() {
            return YearMonthProvider.provideYearMonth(ClockProvider2.provideClock());
        }

        static Provider accessSyncSchedulerProvider(ApplicationComponentImpl impl) {
            return impl.syncSchedulerProvider;
        }


        /**
         * Each call builds a new worker factory from workerFactories(); injectApp keeps
         * the one built during injection.
         */
        private androidx.hilt.work.HiltWorkerFactory workerFactory() {
            return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
        }

        /**
         * Each call builds a new month repository; getSpendingBreakdownViewableMonthRangeUseCase
         * uses one built in the same call as its budget repository.
         */
        private app.budget.BudgetDataSource monthRepository() {
            return budgetMonthRepository();
        }

        static Provider accessAppAreaRepoProvider(ApplicationComponentImpl impl) {
            return impl.appAreaRepoProvider;
        }

        static Provider accessTokenStoreProvider(ApplicationComponentImpl impl) {
            return impl.tokenStoreProvider;
        }

        static SharedLibraryEventFlow accessSharedLibraryEventFlow(ApplicationComponentImpl impl) {
            return impl.sharedLibraryEventFlow();
        }

        /**
         * A new review use case is built on every call, while the relay comes from the single
         * provider, so all prompters share one relay.
         */
        private app.triggers.TriggerEvaluator reviewPrompter() {
            return ynab.app.budget.ReviewRequestProvider.provideReviewRequest(budgetModule, shouldRequestReviewUseCase(),
                    reviewRelayProvider.get());
        }

        /**
         * Each call wraps the shared log storage in a new tree.
         */
        private timber.log.Timber.Tree logTree() {
            return ynab.app.log.TimberLogModule.provideTimberTree(logStorageProvider.get());
        }

        static Provider accessAppLockProvider(ApplicationComponentImpl impl) {
            return impl.appLockProvider;
        }

        static Provider accessAsyncTracerProvider(ApplicationComponentImpl impl) {
            return impl.asyncTracerProvider;
        }

        static SharedPreferences accessDefaultSharedPreferences(ApplicationComponentImpl impl) {
            return impl.defaultSharedPreferences();
        }

        /**
         * Looked up from the application context on every call.
         */
        private SharedPreferences inAppReviewPreferences() {
            return ynab.app.inappreview.ReviewPreferencesProvider.INSTANCE.getPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * The check is built around the shared library instance from v8SharedLibraryProvider.
         */
        private UserHasDirectImportErrorCheck userHasDirectImportErrorCheck() {
            return new UserHasDirectImportErrorCheck(v8SharedLibraryProvider.get());
        }

        static events.EventModule accessEventModule(ApplicationComponentImpl impl) {
            return impl.eventModule;
        }

        static Provider accessUserAlertsProvider(ApplicationComponentImpl impl) {
            return impl.userAlertsProvider;
        }


        // Creates every provider of this component; the number selects the binding the provider builds.
        private void initialize(events.EventModule eventModule, ApplicationContextModule appModule,
                ynab.app.budget.BudgetModule budgetModule,
                ynab.app.category_wizard.CategoryWizardRepositoryFactory categoryWizardRepositoryFactory,
                ynab.app.dev.SettingsFactory settingsFactory, app.debug.DebugDataStoreProvider debugDataStoreProvider,
                ynab.app.slik.SlikModule slikModule, CategorySectionsUseCaseFactory transactionModule) {
            // The ids do not follow the order of the fields or of the assignments (gson takes 2
            // and is assigned before budgetContext, which takes 1), so only the number ties a
            // field to its binding; swapping or reusing an id hands the field a different binding
            // without any compile error, because every provider here has the same raw type.
            permissionRequestRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 0));
            gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 2));
            budgetContextProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 1));
            // This is the only provider not wrapped by DoubleCheck or ProviderDelegate, so each
            // get() goes straight to the switching provider with id 3.
            widgetIntentBuilderProvider = new SwitchingProvider<>(self, 3);
            userStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 5));
            // Like defaults (29) and object (34), this id is wrapped with
            // ProviderDelegate.delegate rather than DoubleCheck.provider, so changing the wrapper
            // changes how get() reaches the binding.
            connectivityTrackerProvider = SingleCheck.provider(new SwitchingProvider<>(self, 6));
            analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 4));
            messagingAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 7));
            okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 9));
            v8SharedLibraryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 8));
            appThemeSettingProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 10));
            helpServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 11));
            familyFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 13));
            userSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 12));
            googleSignInProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 14));
            appLockProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 15));
            sqliteDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 17));
            applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 18));
            budgetSwitcherProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 16));
            sharedLibraryStarterProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 19));
            activityTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 21));
            syncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 20));
            dateChangeListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 22));
            deepLinkParserProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 25));
            navigationHubImplProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 24));
            lifeboatProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 23));
            budgetAlertsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 27));
            userAlertsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 28));
            defaultsProvider = SingleCheck.provider(new SwitchingProvider<>(self, 29));
            deletedNotificationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 30));
            notificationsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 26));
            tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 31));
            migratorProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 32));
            logStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 33));
            syncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 34));
            authContextProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 35));
            queryDriverProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 38));
            databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 37));
            authNavigationHubProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 36));
            pendingEditResultProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 39));
            dispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 40));
            reviewRelayProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 41));
            policyAgreementSyncProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 42));
            joinFamilyFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 44));
            authServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 43));
            signInWithAppleConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 45));
            budgetToggleStateProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 48));
            budgetTabEditNotifierProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 49));
            budgetTabProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 47));
            focusedViewsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 46));
            asyncTracerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 50));
            budgetTabEditorStateRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 51));
            ynabFormatsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 52));
            bulkAssignRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 54));
            bulkAssignEditorStateRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 53));
            bulkAssignReloadNotifierProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 55));
            categoryWizardRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 56));
            appAreaRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 57));
            bottomViewControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 58));
        }

        /**
         * Reads databaseProvider at call time, so the repository is built on whatever database
         * that provider returns.
         */
        private app.budget.PrivacyPolicyAgreementRepository privacyPolicyAgreementRepository() {
            return app.privacypolicy.PolicyAgreementModule.INSTANCE.provideAgreementRepository(databaseProvider.get(), slikRuntime());
        }

        static Provider accessAppThemeSettingProvider(ApplicationComponentImpl impl) {
            return impl.appThemeSettingProvider;
        }

        static Provider accessUserSessionManagerProvider(ApplicationComponentImpl impl) {
            return impl.userSessionManagerProvider;
        }


        /**
         * Sets the adapter's fields in place and returns the same instance, so the caller can
         * inject into an adapter it has already built.
         */
        private ynab.overview.tabs.accounts.AccountListAdapter injectAccountListAdapter(
                ynab.overview.tabs.accounts.AccountListAdapter accountListAdapter) {
            // The value passed is built by amountFormatter() on each injection, not
            // taken from a provider field.
            ynab.overview.tabs.accounts.AccountsMembersInjector.injectUserProvider(accountListAdapter, amountFormatter());
            ynab.overview.tabs.accounts.AccountsMembersInjector.injectWidgetListener(accountListAdapter, widgetIntentBuilderProvider.get());
            ynab.overview.tabs.accounts.AccountsMembersInjector.injectNavigator(accountListAdapter, analyticsTrackerProvider.get());
            ynab.overview.tabs.accounts.AccountsMembersInjector.injectLogger(accountListAdapter, messagingAnalyticsProvider.get());
            return accountListAdapter;
        }

        private ynab.app.category.CategoryNameResolver categoryRepository() {
            return categoryNameResolver();
        }

        static ApplicationContextModule accessApplicationModule(ApplicationComponentImpl impl) {
            return impl.appModule;
        }

        static Provider accessYnabFormatsProvider(ApplicationComponentImpl impl) {
            return impl.ynabFormatsProvider;
        }

        static LocationPermissionBannerPrefs accessLocationPermissionBannerPrefs(ApplicationComponentImpl impl) {
            return impl.locationPermissionBannerPrefs();
        }

        /**
         * Fills the application's fields in place and returns the same instance; the argument
         * expressions run top to bottom, so this order is the order in which these bindings are
         * first requested.
         */
        private App injectAppMembers(App app) {
            AppInjections.injectWidgetUpdater(app, widgetUpdater());
            // A new WidgetWorkScheduler is built here and is reachable only through the app field.
            AppInjections.injectWidgetConfigurator(app, new ynab.app.widget.WidgetWorkScheduler());
            AppInjections.injectLoggingSetup(app, analyticsTrackerProvider.get());
            AppInjections.injectAppDependency(app, appThemeSettingProvider.get());
            AppInjections.injectThemes(app, theming.ThemeModule.provideThemes(eventModule));
            AppInjections.injectAppTheme(app, theming.ThemeSettingsProvider.provideAppTheme(eventModule));
            AppInjections.injectHelpService(app, helpServiceProvider.get());
            // logOutUseCase() and the other factory calls in this method build their objects at this
            // point, so the app keeps the instances created here rather than sharing them with
            // later callers.
            AppInjections.injectUserSessionUseCase(app, logOutUseCase());
            AppInjections.injectUri(app, baseUri());
            AppInjections.injectSharedLibraryStarter(app, sharedLibraryStarterProvider.get());
            AppInjections.injectSyncScheduler(app, syncSchedulerProvider.get());
            AppInjections.injectDateChangeListener(app, dateChangeListenerProvider.get());
            AppInjections.injectAppSettings(app, userSessionManagerProvider.get());
            AppInjections.injectLifeboat(app, lifeboatProvider.get());
            AppInjections.injectShortcuts(app, shortcuts());
            AppInjections.injectNotifications(app, notificationsProvider.get());
            AppInjections.injectMessageHandler(app, tokenStoreProvider.get());
            AppInjections.injectBudgetAlerts(app, budgetAlertsProvider.get());
            AppInjections.injectUserAlerts(app, userAlertsProvider.get());
            AppInjections.injectBudgetSwitcher(app, budgetSwitcherProvider.get());
            AppInjections.injectBudgetReader(app, budgetReader());
            AppInjections.injectSharedLibraryEvents(app, sharedLibraryEventFlow());
            AppInjections.injectAppLifecycleListener(app, activityTrackerProvider.get());
            AppInjections.injectMigrator(app, migratorProvider.get());
            AppInjections.injectAppLock(app, appLockProvider.get());
            AppInjections.injectLogStarter(app, logStarter());
            // The log tree is built on logStorageProvider, and the same provider is passed again
            // as the startup handler below.
            AppInjections.injectTimberTree(app, logTree());
            AppInjections.injectStartupHandler(app, logStorageProvider.get());
            AppInjections.injectFlagsResolver(app, preRegistrationFlagsResolver());
            AppInjections.injectCoroutineScope(app, applicationScopeProvider.get());
            // Takes the dispatcher straight from CoroutineDispatcherProvider, not from
            // dispatcherProvider; changing one source leaves the other as it is.
            AppInjections.injectCoroutineDispatcher(app, CoroutineDispatcherProvider.provideCoroutineDispatcher());
            AppInjections.injectLifecycleSetup(app, messagingAnalyticsProvider.get());
            AppInjections.injectFeatureFlagRefresh(app, refreshLocalFeatureFlagsFromDatabaseUseCase());
            AppInjections.injectCoreSetup(app, workerFactory());
            return app;
        }

        /**
         * Looked up from the application context on every call; the returned preferences object is
         * not kept here.
         */
        private SharedPreferences widgetPreferences() {
            return WidgetPreferencesProvider.provideWidgetPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        static Provider accessAuthContextProvider(ApplicationComponentImpl impl) {
            return impl.authContextProvider;
        }

        static AccountSettingsStore accessAccountSettingsStore(ApplicationComponentImpl impl) {
            return impl.accountSettingsStore();
        }

        static ynab.app.inappreview.ReviewRequestStore accessInAppReviewStore(ApplicationComponentImpl impl) {
            return impl.inAppReviewStorage();
        }

        /**
         * Sets only the data repository; the provider is changed in place and then returned.
         */
        private CategoriesListWidgetProvider injectCategoriesListWidgetProvider2(CategoriesListWidgetProvider provider) {
            ynab.app.widget.CategoriesListWidgetProvider_MembersInjector.injectDataRepository(provider, widgetCategoryStore());
            return provider;
        }

        /**
         * A new store is built on every call, so the two widget injectors and
         * accessWidgetCategoryStore each get their own instance over the same preferences and user
         * store.
         */
        private ynab.app.widget.WidgetCategoryStore widgetCategoryStore() {
            return new ynab.app.widget.WidgetCategoryStore(widgetPreferences(), userStoreProvider.get());
        }

        static Provider accessAuthNavigationHubProvider(ApplicationComponentImpl impl) {
            return impl.authNavigationHubProvider;
        }

        static String accessBudgetId(ApplicationComponentImpl impl) {
            return impl.currentBudgetId();
        }


        /**
         * The receiver gets the shared analytics tracker and is returned as the same instance.
         */
        private ContentSharedBroadcastReceiver injectContentSharedBroadcastReceiver2(ContentSharedBroadcastReceiver receiver) {
            ContentSharedBroadcastReceiverMembersInjector.injectAnalytics(receiver, analyticsTrackerProvider.get());
            return receiver;
        }

        /**
         * A new updater is built on every call; the one handed to the app in injectApp is separate
         * from the ones returned by accessWidgetUpdater.
         */
        private WidgetUpdater widgetUpdater() {
            return new WidgetUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(appModule), sharedLibraryEventFlow());
        }

        static Provider accessBottomViewControllerProvider(ApplicationComponentImpl impl) {
            return impl.bottomViewControllerProvider;
        }

        static AlarmManager accessAlarmManager(ApplicationComponentImpl impl) {
            return impl.alarmManager();
        }

        static SharedPrefsSpendingBreakdownFilteringStorage accessSpendingBreakdownFilteringStorage(ApplicationComponentImpl impl) {
            return impl.spendingBreakdownFilteringStorage();
        }

        /**
         * Both values come from provider fields, so the receiver shares the defaults and
         * deleted-notification store with everything else that reads those fields.
         */
        private NotificationDeletedReceiver injectNotificationDeletedReceiver2(NotificationDeletedReceiver receiver) {
            ynab.app.notifications.NotificationDeletedReceiverFieldInjector.injectDeletedReceiverSecondDependency(receiver, defaultsProvider.get());
            ynab.app.notifications.NotificationDeletedReceiverFieldInjector.injectDeletedReceiverDependency(receiver,
                    deletedNotificationStoreProvider.get());
            return receiver;
        }

        static Provider accessBudgetAlertsProvider(ApplicationComponentImpl impl) {
            return impl.budgetAlertsProvider;
        }


        static ynab.app.start.StartLauncher accessStartLauncher(ApplicationComponentImpl impl) {
            return impl.startLauncher();
        }

        /**
         * Sets the analytics tracker and messaging analytics on the receiver and returns the same
         * instance.
         */
        private NotificationPermissionChangedReceiver injectNotificationPermissionChangedReceiver2(
                NotificationPermissionChangedReceiver receiver) {
            ynab.app.notifications.NotificationPermissionChangedReceiverFieldInjector.injectPermissionChangedDependency(receiver,
                    analyticsTrackerProvider.get());
            ynab.app.notifications.NotificationPermissionChangedReceiverFieldInjector.injectPermissionChangedSecondDependency(receiver,
                    messagingAnalyticsProvider.get());
            return receiver;
        }

        static Provider accessBudgetContextProvider(ApplicationComponentImpl impl) {
            return impl.budgetContextProvider;
        }

        static BudgetReader accessBudgetReader(ApplicationComponentImpl impl) {
            return impl.budgetReader();
        }

        static ynab.app.widget.WidgetCategoryStore accessWidgetCategoryStore(ApplicationComponentImpl impl) {
            return impl.widgetCategoryStore();
        }

        /**
         * Changed in place and returned, with a fresh store from widgetCategoryStore() like the
         * list widget.
         */
        private SingleCategoryWidgetProvider injectSingleCategoryWidgetProvider2(SingleCategoryWidgetProvider provider) {
            ynab.app.widget.CategoriesListWidgetProvider_MembersInjector.injectDataRepository(provider, widgetCategoryStore());
            return provider;
        }

        static Provider accessBudgetSwitcherProvider(ApplicationComponentImpl impl) {
            return impl.budgetSwitcherProvider;
        }

        static ynab.app.category.CategoryNameResolver accessCategoryNameResolver(ApplicationComponentImpl impl) {
            return impl.categoryNameResolver();
        }

        static WidgetUpdater accessWidgetUpdater(ApplicationComponentImpl impl) {
            return impl.widgetUpdater();
        }

        /**
         * Each injection builds a new currency formatter and category name resolver, while the
         * budget context comes from the shared provider.
         */
        private ynab.app.transactions.TransactionListAdapter injectTransactionListAdapter(
                ynab.app.transactions.TransactionListAdapter transactionListAdapter) {
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectAmountFormatter(transactionListAdapter,
                    amountFormatter());
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectBudgetContext(transactionListAdapter,
                    budgetContextProvider.get());
            ynab.app.transactions.TransactionListActivity_MembersInjector.injectCategoryPrettifier(transactionListAdapter,
                    categoryNameResolver());
            return transactionListAdapter;
        }

        static Provider accessBudgetTabEditNotifierProvider(ApplicationComponentImpl impl) {
            return impl.budgetTabEditNotifierProvider;
        }

        static kotlinx.datetime.Clock accessClock(ApplicationComponentImpl impl) {
            return impl.clock();
        }

        /**
         * A new store is built on every call from the shared Gson and the application context.
         */
        private AccountSettingsStore accountSettingsStore() {
            return new AccountSettingsStore(gsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }


        /**
         * This injects into the adapter passed in and returns that same instance. The budget repo
         * is resolved at injection time. The category repository comes from categoryRepository()
         * on each call, not from a stored field.
         */
        private TxnRecyclerViewAdapter injectTxnRecyclerViewAdapter2(TxnRecyclerViewAdapter txnRecyclerViewAdapter) {
            TxnRecyclerViewAdapterMembersInjector.injectBudgetRepository(txnRecyclerViewAdapter, this.budgetContextProvider.get());
            TxnRecyclerViewAdapterMembersInjector.injectCategoryRepository(txnRecyclerViewAdapter, categoryRepository());
            return txnRecyclerViewAdapter;
        }

        /**
         * This returns the provider itself, not an instance, so the caller decides when, or
         * whether, the repo is built.
         */
        static Provider accessBudgetTabEditorStateRepo(ApplicationComponentImpl component) {
            return component.budgetTabEditorStateRepoProvider;
        }

        static ConnectivityManager accessConnectivityManager(ApplicationComponentImpl component) {
            return component.connectivityManager();
        }

        /**
         * The active budget's id, recomputed on every call from the current BudgetContext the
         * provider returns; nothing here stores it.
         */
        private String currentBudgetId() {
            return BudgetNameProvider.provideBudgetName(this.budgetModule, this.budgetContextProvider.get());
        }

        /**
         * The module is called again on every use, and nothing in this component keeps the
         * JsBridge it returns.
         */
        private js.JsBridge slikRuntime() {
            return ProvideScriptRuntime.provideScriptRuntime(this.slikModule, this.v8SharedLibraryProvider.get());
        }

        @Override
        public void inject(App app) {
            injectAppMembers(app);
        }

        @Override
        public void injectAccountsAdapter(AccountListAdapter accountListAdapter) {
            injectAccountListAdapter(accountListAdapter);
        }

        /**
         * Each call creates a new builder bound to this component, so separate services get
         * separate child components.
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(this.self);
        }

        @Override
        public void injectContentSharedBroadcastReceiver(ContentSharedBroadcastReceiver contentSharedBroadcastReceiver) {
            injectContentSharedBroadcastReceiver2(contentSharedBroadcastReceiver);
        }

        @Override
        public void injectTransactionsAdapter(TransactionListAdapter transactionListAdapter) {
            injectTransactionListAdapter(transactionListAdapter);
        }

        @Override
        public void injectCategoriesListWidgetProvider(CategoriesListWidgetProvider categoriesListWidgetProvider) {
            injectCategoriesListWidgetProvider2(categoriesListWidgetProvider);
        }

        @Override
        public void injectNotificationDeletedReceiver(NotificationDeletedReceiver notificationDeletedReceiver) {
            injectNotificationDeletedReceiver2(notificationDeletedReceiver);
        }

        @Override
        public void injectSingleCategoryWidgetProvider(SingleCategoryWidgetProvider singleCategoryWidgetProvider) {
            injectSingleCategoryWidgetProvider2(singleCategoryWidgetProvider);
        }

        @Override
        public void injectNotificationPermissionChangedReceiver(NotificationPermissionChangedReceiver notificationPermissionChangedReceiver) {
            injectNotificationPermissionChangedReceiver2(notificationPermissionChangedReceiver);
        }

        /**
         * This always returns an empty ImmutableSet. Callers see no flags, and any attempt to add
         * to it throws UnsupportedOperationException.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public PermissionRequestRepo getPermissionRequestRepo() {
            return this.permissionRequestRepoProvider.get();
        }

        @Override
        public void injectTxnRecyclerViewAdapter(TxnRecyclerViewAdapter txnRecyclerViewAdapter) {
            injectTxnRecyclerViewAdapter2(txnRecyclerViewAdapter);
        }

        /**
         * This makes a fresh builder on every call, always tied to this same application
         * component.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.self);
        }

        private ApplicationComponentImpl(EventModule eventModule, ApplicationContextModule appModule, BudgetModule budgetModule,
                CategoryWizardRepositoryFactory categoryWizardModule, SettingsFactory devModule,
                DebugDataStoreProvider storageModule, SlikModule slikModule, CategorySectionsUseCaseFactory transactionModule) {
            // self is set first because the service and activity-retained builders receive
            // this.self and use it to reach back into this component.
            this.self = this;
            this.appModule = appModule;
            this.budgetModule = budgetModule;
            this.eventModule = eventModule;
            this.devModule = devModule;
            this.slikModule = slikModule;
            this.transactionModule = transactionModule;
            this.categoryWizardModule = categoryWizardModule;
            this.storageModule = storageModule;
            // All module fields are assigned above before this call, so anything initFactories
            // creates can already read them through this component.
            initialize(eventModule, appModule, budgetModule, categoryWizardModule, devModule, storageModule,
                    slikModule, transactionModule);
        }

        // Builds the binding selected by providerId.
        private static final class SwitchingProvider<T> implements Provider<T> {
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
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule));
                    case 1:
                        // The Gson instance comes from the gson provider (case 2). BudgetRepo
                        // shares that instance's configuration with YNABFormats (case 52) and the
                        // shared library (case 8).
                        return (T) new BudgetContext(
                                this.applicationComponentImpl.gsonProvider.get());
                    case 2:
                        return (T) ynab.utils.GsonProvider.INSTANCE.getGson();
                    case 3:
                        return (T) new AccountWidgetActivity.WidgetIntentBuilder(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.baseUri(),
                                this.applicationComponentImpl.currentBudgetId());
                    case 4:
                        return (T) app.analytics.factory.AnalyticsFactory.INSTANCE.createAnalyticsClient(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get(),
                                AnalyticsConfigProvider.provideAnalyticsConfig(),
                                this.applicationComponentImpl.connectivityTrackerProvider.get());
                    case 5:
                        return (T) new SharedPrefsUserStore(this.applicationComponentImpl.defaultSharedPreferences());
                    case 6:
                        return (T) new app.network2.ConnectivityChecker(
                                ApplicationComponentImpl.accessConnectivityManager(this.applicationComponentImpl));
                    case 7:
                        return (T) app.analytics.factory.AnalyticsFactory.INSTANCE.createTracker(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get());
                    case 8:
                        // The shared library is built from the HTTP client (case 9), the analytics
                        // tracker (case 4) and Gson (case 2). Whichever of those providers has not run yet runs now, before the
                        // library is created.
                        return (T) new V8SharedLibrary(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule), this.applicationComponentImpl.baseUri(), this.applicationComponentImpl.okHttpClientProvider.get(), ynab.sharedlibrary.v8.Config.DEFAULT.INSTANCE, this.applicationComponentImpl.analyticsTrackerProvider.get(), ClockProvider2.provideClock(), this.applicationComponentImpl.gsonProvider.get());
                    case 9:
                        return (T) app.network.NetworkModule.INSTANCE.provideHttpClient(SettingsStoreProvider.provideSettingsStore());
                    case 10:
                        return (T) new AppThemeSetting(new AppThemePreferences(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule)),
                                ThemeSettingsProvider.provideAppTheme(this.applicationComponentImpl.eventModule));
                    case 11:
                        return (T) new HelpService(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get(),
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationComponentImpl.appModule),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 12:
                        // UserSessionManager takes eight dependencies. Among them, HelpService and
                        // FamilyFactory each resolve V8SharedLibrary, so the shared library is
                        // built before the session manager if it does not exist yet.
                        return (T) new UserSessionManager(
                                this.applicationComponentImpl.analyticsTrackerProvider.get(),
                                this.applicationComponentImpl.messagingAnalyticsProvider.get(),
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get(),
                                this.applicationComponentImpl.accountSettingsStore(),
                                this.applicationComponentImpl.familyFactoryProvider.get(),
                                this.applicationComponentImpl.budgetTabPreferences(),
                                this.applicationComponentImpl.focusedViewsStorage(),
                                this.applicationComponentImpl.helpServiceProvider.get());
                    case 13:
                        return (T) new FamilyFactory(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get());
                    case 14:
                        return (T) com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
                    case 15:
                        return (T) new AppLock(this.applicationComponentImpl.keyguardManager(), this.applicationComponentImpl.defaultSharedPreferences(), this.applicationComponentImpl.analyticsTrackerProvider.get());
                    case 16:
                        // Building a BudgetSwitcher resolves UserSessionManager (case 12) first,
                        // and through it HelpService (case 11) and FamilyFactory (case 13). Every
                        // case that asks for a BudgetSwitcher (22, 23, 27, 46, 47) pulls in that
                        // whole chain on its first call.
                        return (T) new BudgetSwitcher(
                                this.applicationComponentImpl.userSessionManagerProvider.get(),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.sqliteDatabaseProvider.get(),
                                this.applicationComponentImpl.budgetReader(),
                                this.applicationComponentImpl.applicationScopeProvider.get(),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher(),
                                this.applicationComponentImpl.budgetContextProvider.get());
                    case 17:
                        return (T) ynab.sharedlibrary.DatabaseProviderFactory.provideDatabase(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get());
                    case 18:
                        return (T) CoroutineScopeProvider.provideCoroutineScope();
                    case 19:
                        // The database is passed through DoubleCheck.a rather than resolved with get(),
                        // unlike the other constructors here that receive an SQLiteDatabase
                        // directly.
                        return (T) new SharedLibraryStarter(this.applicationComponentImpl.defaultSharedPreferences(),
                                DoubleCheck.lazy(this.applicationComponentImpl.sqliteDatabaseProvider),
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get(),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get());
                    case 20:
                        return (T) new SyncScheduler(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.activityTrackerProvider.get(),
                                this.applicationComponentImpl.migrateAndSyncUseCase());
                    case 21:
                        return (T) LifecycleProvider.provideLifecycle();
                    case 22:
                        return (T) new DateChangeListener(
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.alarmManager(),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.budgetSwitcherProvider.get());
                    case 23:
                        return (T) new Lifeboat(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule), this.applicationComponentImpl.sharedLibraryEventFlow(), this.applicationComponentImpl.activityTrackerProvider.get(), new ynab.app.PlayStoreLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule)), this.applicationComponentImpl.budgetSwitcherProvider.get(), (app.navigation.NavigationManager) this.applicationComponentImpl.navigationHubImplProvider.get(), this.applicationComponentImpl.navigationUris());
                    case 24:
                        return (T) new NavigationHubImpl(this.applicationComponentImpl.activityRedirector(),
                                this.applicationComponentImpl.logOutUseCase(),
                                this.applicationComponentImpl.activityTrackerProvider.get(),
                                DoubleCheck.lazy(this.applicationComponentImpl.widgetIntentBuilderProvider));
                    case 25:
                        return (T) StartFlowProvider.provideStartFlow();
                    case 26:
                        // Notifications depends on BudgetAlerts (27), UserAlerts (28) and
                        // DeletedNotificationStore (30).
                        return (T) new Notifications(this.applicationComponentImpl.notificationManager(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.budgetAlertsProvider.get(),
                                this.applicationComponentImpl.userAlertsProvider.get(),
                                this.applicationComponentImpl.navigationUris(),
                                this.applicationComponentImpl.deletedNotificationStoreProvider.get(),
                                this.applicationComponentImpl.applicationScopeProvider.get());
                    case 27:
                        return (T) new BudgetAlerts(
                                this.applicationComponentImpl.budgetSwitcherProvider.get(),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.sqliteDatabaseProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.getTxnsNeedingAttentionCountUseCase(),
                                this.applicationComponentImpl.applicationScopeProvider.get());
                    case 28:
                        return (T) new UserAlerts(this.applicationComponentImpl.sharedLibraryEventFlow(),
                                this.applicationComponentImpl.activityTrackerProvider.get());
                    case 29:
                        return (T) kotlinx.serialization.json.Json.Default;
                    case 30:
                        return (T) new DeletedNotificationStore(
                                this.applicationComponentImpl.defaultSharedPreferences(),
                                kotlinx.serialization.json.Json.Default);
                    case 31:
                        return (T) new TokenStore(
                                this.applicationComponentImpl.messagingAnalyticsProvider.get(),
                                this.applicationComponentImpl.helpServiceProvider.get());
                    case 32:
                        // The Migrator reads shared preferences, the V8 shared library and the
                        // notification manager at construction. Building it therefore builds the
                        // shared library too.
                        return (T) new Migrator(this.applicationComponentImpl.defaultSharedPreferences(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.notificationManager());
                    case 33:
                        return (T) ynab.app.log.LogModule.provideLogger();
                    case 34:
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public SyncScheduler.SyncWorker create(Context context, WorkerParameters parameters) {
                                return new SyncScheduler.SyncWorker(context, parameters,
                                        SwitchingProvider.getComponent(SwitchingProvider.this).syncSchedulerProvider.get());
                            }
                        };
                    case 35:
                        // Cases with no arguments (35, 39, 41, 49, 50, 55, 57) make a new object
                        // on every get(). Sharing, if any, depends on how the field that holds
                        // this provider was set up.
                        return (T) new AuthContext();
                    case 36:
                        return (T) new AuthNavigationHub(this.applicationComponentImpl.findDefaultBudgetUseCase(), this.applicationComponentImpl.loadBudgetUseCase(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 37:
                        return (T) ynab.app.slik.ProvideApiClient.provideApiClient(this.applicationComponentImpl.slikModule,
                                this.applicationComponentImpl.queryDriverProvider.get());
                    case 38:
                        return (T) ynab.sharedlibrary.StoreProviderFactory.provideStore(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get());
                    case 39:
                        return (T) new PendingEditResult();
                    case 40:
                        return (T) CoroutineDispatcherProvider.provideCoroutineDispatcher();
                    case 41:
                        return (T) new ReviewRelay();
                    case 42:
                        return (T) app.privacypolicy.PolicyAgreementModule.INSTANCE.provideSync(
                                (UserStore) this.applicationComponentImpl.userStoreProvider.get(),
                                this.applicationComponentImpl.checkPrivacyPolicyAgreementUseCase(),
                                this.applicationComponentImpl.recordPrivacyPolicyAgreementUseCase());
                    case 43:
                        return (T) ynab.app.login.AuthModule2.provideAuth(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.joinFamilyFactoryProvider.get(),
                                this.applicationComponentImpl.logOutUseCase(),
                                this.applicationComponentImpl.featureFlagStore(),
                                this.applicationComponentImpl.refreshLocalFeatureFlagsFromDatabaseUseCase());
                    case 44:
                        return (T) new JoinFamilyFactory(
                                this.applicationComponentImpl.v8SharedLibraryProvider.get());
                    case 45:
                        return (T) new SignInWithAppleConfiguration(this.applicationComponentImpl.resources().getString(ynab.app.R.string.sign_in_with_apple_client_id),
                                this.applicationComponentImpl.resources().getString(ynab.app.R.string.sign_in_with_apple_redirect_uri), SignInWithAppleConfiguration.Scope.EMAIL_AND_NAME);
                    case 46:
                        return (T) new FocusedViewsRepositoryImpl(
                                this.applicationComponentImpl.budgetSwitcherProvider.get(),
                                this.applicationComponentImpl.budgetTabProvider.get(),
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.sqliteDatabaseProvider.get(),
                                this.applicationComponentImpl.focusedViewsStorage(),
                                this.applicationComponentImpl.userSessionManagerProvider.get(),
                                CoroutineDispatcherProvider.provideCoroutineDispatcher());
                    case 47:
                        return (T) new BudgetTab(this.applicationComponentImpl.v8SharedLibraryProvider.get(), this.applicationComponentImpl.budgetSwitcherProvider.get(), this.applicationComponentImpl.budgetToggleStateProvider.get(), this.applicationComponentImpl.budgetTabEditNotifierProvider.get(), ClockProvider2.provideClock());
                    case 48:
                        return (T) new BudgetToggleState(this.applicationComponentImpl.budgetTabSettings());
                    case 49:
                        return (T) new BudgetTabEditNotifier();
                    case 50:
                        return (T) new AsyncTracer();
                    case 51:
                        return (T) new BudgetTabEditorStateRepo(
                                this.applicationComponentImpl.budgetTabProvider.get(),
                                this.applicationComponentImpl.dispatcherProvider.get());
                    case 52:
                        return (T) new YNABFormats(ynab.sharedlibrary.ConfigProviderFactory.provideConfig(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.appModule)), this.applicationComponentImpl.gsonProvider.get());
                    case 53:
                        return (T) new BulkAssignEditorStateRepo(
                                this.applicationComponentImpl.bulkAssignRepoProvider.get());
                    case 54:
                        return (T) new BulkAssignRepo(
                                this.applicationComponentImpl.budgetTabProvider.get(),
                                this.applicationComponentImpl.dispatcherProvider.get(),
                                this.applicationComponentImpl.focusedViewsRepository());
                    case 55:
                        return (T) new BulkAssignReloadNotifier();
                    case 56:
                        return (T) CategoryWizardModule.provideCategoryWizard(
                                this.applicationComponentImpl.categoryWizardModule,
                                this.applicationComponentImpl.v8SharedLibraryProvider.get(),
                                this.applicationComponentImpl.featureFlagStore());
                    case 57:
                        return (T) new AppAreaRepo();
                    case 58:
                        // A worked chain: BottomViewController needs BudgetTab (47), which needs
                        // BudgetSwitcher (16), which needs UserSessionManager (12), which needs
                        // HelpService (11). One get() here can build all of those. Because each
                        // case calls get() on its dependencies directly, two bindings that ask for
                        // each other would recurse without end.
                        return (T) new BottomViewController(
                                this.applicationComponentImpl.budgetTabProvider.get(),
                                this.applicationComponentImpl.bulkAssignRepoProvider.get(),
                                this.applicationComponentImpl.appAreaRepoProvider.get());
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
    private static final class ServiceCImpl extends MessagingComponent {
        private final ServiceCImpl self;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ServiceCImpl(ApplicationComponentImpl applicationComponentImpl, Service service) {
            this.self = this;
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public void injectService(MessagingService messagingService) {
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
                    this.applicationComponentImpl.notificationsProvider.get());
            MessagingServiceFieldInjector.injectTokenStore(messagingService,
                    this.applicationComponentImpl.tokenStoreProvider.get());
            MessagingServiceFieldInjector.injectStartDependency(messagingService,
                    this.applicationComponentImpl.deepLinkParserProvider.get());
            MessagingServiceFieldInjector.injectHandler(messagingService,
                    this.applicationComponentImpl.messagingAnalyticsProvider.get());
            MessagingServiceFieldInjector.injectHelpService(messagingService,
                    this.applicationComponentImpl.helpServiceProvider.get());
            return messagingService;
        }

        @Override
        public void injectWidgetListAdapterService(WidgetListAdapterService widgetListAdapterService) {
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
            return new WidgetDataRepository(this.applicationComponentImpl.widgetCategoryStore(), createBudgetManagerProvider(), this.applicationComponentImpl.dispatcherProvider.get());
        }

        private BudgetManagerProvider createBudgetManagerProvider() {
            return new BudgetManagerProvider(this.applicationComponentImpl.v8SharedLibraryProvider.get());
        }
    }

    /**
     * Activity-retained child component holding six providers, ids 0 to 5. It reaches
     * application-level bindings through applicationComponentImpl.
     */
    private static final class ActivityRetainedCImpl extends ScreenComponentBase {
        private Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;
        private Provider<kotlinx.coroutines.flow.MutableSharedFlow<kotlin.Unit>> editFlowProvider;
        private Provider<CategoryAmountEditor> categoryAmountEditorProvider;
        private Provider<InlineEditRepo> inlineEditRepoProvider;
        private Provider<kotlinx.coroutines.flow.MutableSharedFlow<kotlin.Unit>> selectionFlowProvider;
        private Provider<CategoryAmountEditor> editAmountEditorProvider;
        private final ActivityRetainedCImpl self;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityRetainedCImpl(ApplicationComponentImpl applicationComponentImpl, dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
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
        static Provider accessInlineEditRepo(ActivityRetainedCImpl component) {
            return component.inlineEditRepoProvider;
        }

        static Provider accessSelectionFlow(ActivityRetainedCImpl component) {
            return component.selectionFlowProvider;
        }

        static Provider accessEditAmountEditor(ActivityRetainedCImpl component) {
            return component.editAmountEditorProvider;
        }

        static Provider accessCategoryAmountEditor(ActivityRetainedCImpl component) {
            return component.categoryAmountEditorProvider;
        }

        static Provider accessEditFlow(ActivityRetainedCImpl component) {
            return component.editFlowProvider;
        }

        /**
         * The ids 0 to 5 here must match the branches in SwitchingProvider.get(). Ids 2
         * and 5 both yield a CategoryAmountEditor, and ids 1 and 4 both yield the same flow type,
         * so swapping either pair still compiles but wires the wrong object.
         */
        private void initialize(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 0));
            this.editFlowProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 1));
            this.categoryAmountEditorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 2));
            this.inlineEditRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 3));
            this.selectionFlowProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 4));
            this.editAmountEditorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.applicationComponentImpl, this.self, 5));
        }

        /**
         * The builder is tied both to the application component and to this retained component, so
         * activities built from it can reach bindings at either level.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(this.applicationComponentImpl, this.self);
        }

        /**
         * Goes through provider 0, so what comes back is whatever that id's branch produces.
         */
        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return this.activityRetainedLifecycleProvider.get();
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ActivityRetainedCImpl activityRetainedComponentImpl;
            private final int providerId;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.providerId = i;
            }

            /**
             * Only ids 0 to 5 are valid; any other id throws AssertionError with that id.
             */
            @Override
            public T get() {
                int i = this.providerId;
                if (i == 0) {
                    return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
                if (i == 1) {
                    return (T) UserFlowProvider.getUserFlow();
                }
                if (i == 2) {
                    // The same inputs are used as for id 5, but a different factory builds the
                    // editor. This instance and editAmountEditor are not interchangeable.
                    return (T) CategoryAmountEditorFactory.INSTANCE.createEditor(this.applicationComponentImpl.budgetStateFlow(), this.applicationComponentImpl.v8SharedLibraryProvider.get());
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
                    return (T) CategoryAmountEditorAlternateFactory.createEditor(this.applicationComponentImpl.budgetStateFlow(), this.applicationComponentImpl.v8SharedLibraryProvider.get());
                }
                throw new AssertionError(this.providerId);
            }
        }
    }

    private static final class ViewModelCImpl extends CoreAppBase {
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
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<ContactViewModel> contactViewModelProvider;
    private Provider<CreateAccountViewModel> createAccountViewModelProvider;
    private Provider<CurrencySettingsViewModel> currencySettingsViewModelProvider;
    private Provider<DevOptionsMenuViewModel> devOptionsMenuViewModelProvider;
    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    private final ViewModelCImpl viewModelCImpl = this;
    /**
     * Every application-level binding used below is read through this reference when each object
     * is built. Nothing is copied into local fields first, so what a factory receives is whatever
     * the parent returns at that moment.
     */
    private final ApplicationComponentImpl applicationComponentImpl;
    private final ActivityRetainedCImpl activityRetainedComponentImpl;
    /**
     * Final and assigned once, so every object given this owner sees the same one for the
     * component's whole lifetime.
     */
    private final androidx.lifecycle.SavedStateHandle savedStateHandle;

    /**
     * The static accessors in this class take the component explicitly and delegate to an instance
     * factory. No caching sits between the accessor and the constructor, so each call builds a new
     * object. A caller that needs one shared instance must keep it itself.
     */
    static GetBudgetPickerItemsUseCase accessBudgetPickerItemsUseCase(ViewModelCImpl impl) {
      return impl.newGetBudgetPickerItemsUseCase();
    }

    /**
     * The budget id and tab router are read when this runs. A collapser built before the current
     * budget changes keeps whatever getBudgetId returned at construction.
     */
    private BudgetSectionCollapser newBudgetSectionCollapser() {
      return new BudgetSectionCollapser(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.budgetTabPreferences());
    }

    // A new factory over the application context for each billing view model.
    static app.billing.BillingClientFactory getBillingClientFactory(ViewModelCImpl impl) {
      return new app.billing.BillingClientFactory(ApplicationContextModule_ProvideContextFactory.provideContext(impl.applicationComponentImpl.appModule));
    }

    static GetBudgetSettingsUseCase accessBudgetSettingsUseCase(ViewModelCImpl impl) {
      return impl.newGetBudgetSettingsUseCase();
    }

    private CompleteCategoryWizardUseCase newCompleteCategoryWizardUseCase() {
      // Each cast narrows a provider's result to the constructor's parameter type. A binding of
      // the wrong type fails with ClassCastException when this method runs, not at compile time.
      return new CompleteCategoryWizardUseCase(applicationComponentImpl.categoryWizardRepositoryProvider.get(), applicationComponentImpl.loadBudgetUseCase(), (UserStore) applicationComponentImpl.userStoreProvider.get());
    }

    static SubCategoryLoader accessSubCategoryLoader(ViewModelCImpl impl) {
      return impl.newSubCategoryLoader();
    }

    private CreateBudgetUseCase newCreateBudgetUseCase() {
      // The budget reader goes in as returned, with no get() call. The other four arguments come
      // from providers and are fetched at construction. The order follows the CreateBudgetUseCase
      // constructor.
      return new CreateBudgetUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetReader(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.gsonProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get());
    }

    static GetClosedAccountsUseCase accessClosedAccountsUseCase(ViewModelCImpl impl) {
      return impl.newGetClosedAccountsUseCase();
    }

    private CreateMasterCategoryUseCase newCreateMasterCategoryUseCase() {
      return new CreateMasterCategoryUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static GetCurrencySettingsUseCase accessCurrencySettingsUseCase(ViewModelCImpl impl) {
      return impl.newGetCurrencySettingsUseCase();
    }

    private CreateSubCategoryUseCase newCreateSubCategoryUseCase() {
      return new CreateSubCategoryUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static DeviceIdReader accessDeviceIdReader(ViewModelCImpl impl) {
      return impl.newDeviceIdReader();
    }

    private DeleteBudgetUseCase newDeleteBudgetUseCase() {
      return new DeleteBudgetUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static GetFamilyReminderUseCase accessFamilyReminderUseCase(ViewModelCImpl impl) {
      return impl.newGetFamilyReminderUseCase();
    }

    private DevOptionsRepository newDevOptionsRepository() {
      return new DevOptionsRepository(applicationComponentImpl.dataStore());
    }

    static GetFamilyViewStateModelUseCase accessFamilyViewStateModelUseCase(ViewModelCImpl impl) {
      return impl.newGetFamilyViewStateModelUseCase();
    }

    private DeveloperOptions newDeveloperOptions() {
      // Ten arguments in constructor order. Every provider-backed one is fetched with get() at the
      // moment DeveloperOptions is built. The review use case comes from this component's own
      // factory rather than from the parent.
      return new DeveloperOptions(applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.locationPermissionBannerPrefs(), applicationComponentImpl.reviewRelayProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get(), createShouldRequestReviewUseCase(), applicationComponentImpl.syncSchedulerProvider.get(), applicationComponentImpl.activityTrackerProvider.get(), (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.permissionRequestRepoProvider.get(), applicationComponentImpl.applicationScopeProvider.get());
    }

    static GetHiddenCategoriesItemsUseCase accessHiddenCategoriesItemsUseCase(ViewModelCImpl impl) {
      return impl.newGetHiddenCategoriesItemsUseCase();
    }

    private FreshStartUseCase newFreshStartUseCase() {
      // The clock comes from the static ClockProvider factory, not the application component.
      // Changing the component's bindings therefore does not change the clock FreshStartUseCase
      // sees.
      return new FreshStartUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetReader(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get(), ClockProvider2.provideClock());
    }

    static GetInviteAndManageMembersViewStateUseCase accessInviteAndManageMembersViewStateUseCase(ViewModelCImpl impl) {
      return impl.newGetInviteAndManageMembersViewStateUseCase();
    }

    private GetAccountTypeAndBalanceCheck newGetAccountTypeAndBalanceCheck() {
      // Bound to the budget id current at construction, like the other database-backed checks
      // here. Rebuild it to query a different budget.
      return new GetAccountTypeAndBalanceCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static GetInviteMemberViewStateUseCase accessInviteMemberViewStateUseCase(ViewModelCImpl impl) {
      return impl.newGetInviteMemberViewStateUseCase();
    }

    private GetAgeOfMoneyUseCase newGetAgeOfMoneyUseCase() {
      return new GetAgeOfMoneyUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static GetLastPayeeIdForDebtAccountIdUseCase accessLastPayeeIdForDebtAccountIdUseCase(ViewModelCImpl impl) {
      return impl.newGetLastPayeeIdForDebtAccountIdUseCase();
    }

    /**
     * This type shares its simple name with the imported reports GetAgeOfMoneyUseCase. The
     * reflect-tab variant is spelled out in full to keep the two apart, and both are built from
     * the same three arguments.
     */
    private ynab.overview.tabs.reflect.features.ageofmoney.data.GetAgeOfMoneyUseCase newReflectionsGetAgeOfMoneyUseCase() {
      return new ynab.overview.tabs.reflect.features.ageofmoney.data.GetAgeOfMoneyUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static GetMasterCategoriesUseCase accessMasterCategoriesUseCase(ViewModelCImpl impl) {
      return impl.newGetMasterCategoriesUseCase();
    }

    private GetBudgetPickerItemsUseCase newGetBudgetPickerItemsUseCase() {
      // The dispatcher comes from the static CoroutineDispatcherProvider factory, not from the
      // component's CoroutineDispatcher binding. The two sources are independent, so overriding
      // one leaves use cases built from the other unchanged.
      return new GetBudgetPickerItemsUseCase((UserStore) applicationComponentImpl.userStoreProvider.get(), applicationComponentImpl.findAvailableBudgetsUseCase(), applicationComponentImpl.clock(), applicationComponentImpl.resources(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    static GetMonthlySubCategoryBudget accessMonthlySubCategoryBudget(ViewModelCImpl impl) {
      return impl.newGetMonthlySubCategoryBudget();
    }

    private GetBudgetSettingsUseCase newGetBudgetSettingsUseCase() {
      // Uses the same static dispatcher source as GetBudgetPickerItemsUseCase. Gson comes before
      // the dispatcher in this constructor.
      return new GetBudgetSettingsUseCase(applicationComponentImpl.budgetReader(), applicationComponentImpl.gsonProvider.get(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    static GetPlanManagerNameViewStateUseCase accessPlanManagerNameViewStateUseCase(ViewModelCImpl impl) {
      return impl.newGetPlanManagerNameViewStateUseCase();
    }

    private SubCategoryLoader newSubCategoryLoader() {
      // No dispatcher is passed, unlike most database readers built here.
      return new SubCategoryLoader(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    static GetSavedTargetDetailsUseCase accessSavedTargetDetailsUseCase(ViewModelCImpl impl) {
      return impl.newGetSavedTargetDetailsUseCase();
    }

    private GetClosedAccountsUseCase newGetClosedAccountsUseCase() {
      // The database is fetched through the component, but the dispatcher comes from the static
      // factory, so the two are not replaced together.
      return new GetClosedAccountsUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    static GetTransactionsUseCase accessTransactionsUseCase(ViewModelCImpl impl) {
      return impl.newGetTransactionsUseCase();
    }

    private GetCurrencySettingsUseCase newGetCurrencySettingsUseCase() {
      // Gson comes after the dispatcher here, the reverse of GetBudgetSettingsUseCase. Positions
      // follow each constructor, not a shared pattern.
      return new GetCurrencySettingsUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.budgetReader(), applicationComponentImpl.dispatcherProvider.get(), applicationComponentImpl.gsonProvider.get());
    }

    static HelpRequestMetaDataFactory accessHelpRequestMetaDataFactory(ViewModelCImpl impl) {
      return impl.newHelpRequestMetaDataFactory();
    }

    private DeviceIdReader newDeviceIdReader() {
      return new DeviceIdReader(applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    static LoadAccountFilterListUseCase accessLoadAccountFilterListUseCase(ViewModelCImpl impl) {
      return impl.createLoadAccountFilterListUseCase();
    }

    private GetFamilyReminderUseCase newGetFamilyReminderUseCase() {
      return new GetFamilyReminderUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.familyFactoryProvider.get());
    }

    /**
     * The net-worth variant of LoadAccountFilterListUseCase. It is fully qualified because the
     * imported reflect-tab type has the same simple name.
     */
    static ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase accessNetworthLoadAccountFilterListUseCase(ViewModelCImpl impl) {
      return impl.createNetworthLoadAccountFilterListUseCase();
    }

    private GetFamilyViewStateModelUseCase newGetFamilyViewStateModelUseCase() {
      // getDispatcher is passed as returned, with no get() call or cast. The database readers
      // instead use the CoroutineDispatcher provider. All four family view-state use cases are
      // built from this same pair.
      return new GetFamilyViewStateModelUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    static LoadUserAccountsUseCase accessLoadUserAccountsUseCase(ViewModelCImpl impl) {
      return impl.createLoadUserAccountsUseCase();
    }

    private GetHiddenCategoriesItemsUseCase newGetHiddenCategoriesItemsUseCase() {
      return new GetHiddenCategoriesItemsUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.dispatcherProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static LogInUseCase accessLogInUseCase(ViewModelCImpl impl) {
      return impl.createLogInUseCase();
    }

    private GetInviteAndManageMembersViewStateUseCase newGetInviteAndManageMembersViewStateUseCase() {
      return new GetInviteAndManageMembersViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    static MoveAccountUseCase accessMoveAccountUseCase(ViewModelCImpl impl) {
      return impl.createMoveAccountUseCase();
    }

    private GetInviteMemberViewStateUseCase newGetInviteMemberViewStateUseCase() {
      return new GetInviteMemberViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    static PerformPendingCalculationsUseCase accessPerformPendingCalculationsUseCase(
        ViewModelCImpl impl) {
      return impl.createPerformPendingCalculationsUseCase();
    }

    private GetLastPayeeIdForDebtAccountIdUseCase newGetLastPayeeIdForDebtAccountIdUseCase() {
      return new GetLastPayeeIdForDebtAccountIdUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static ResetBudgetUseCase accessResetBudgetUseCase(ViewModelCImpl impl) {
      return impl.createResetBudgetUseCase();
    }

    private GetMasterCategoriesUseCase newGetMasterCategoriesUseCase() {
      return new GetMasterCategoriesUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static RunCalcsAndRefreshUseCase accessRunCalcsAndRefreshUseCase(ViewModelCImpl impl) {
      return impl.createRunCalcsAndRefreshUseCase();
    }

    private GetMonthlySubCategoryBudget newGetMonthlySubCategoryBudget() {
      // Like SubCategoryLoader, this takes only the budget id and database, with no dispatcher.
      return new GetMonthlySubCategoryBudget(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    static RunSyncAndCalcsUseCase accessRunSyncAndCalcsUseCase(ViewModelCImpl impl) {
      return impl.createRunSyncAndCalcsUseCase();
    }

    private GetOverspentCategoryCountUseCase newGetOverspentCategoryCountUseCase() {
      // The clock again comes from the static factory. The constructor order here is budget id,
      // clock, database, dispatcher, with the clock second rather than last as in
      // FreshStartUseCase.
      return new GetOverspentCategoryCountUseCase(applicationComponentImpl.currentBudgetId(), ClockProvider2.provideClock(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static SendHelpRequestUseCase accessSendHelpRequestUseCase(ViewModelCImpl impl) {
      return impl.createSendHelpRequestUseCase();
    }

    private GetPlanManagerNameViewStateUseCase newGetPlanManagerNameViewStateUseCase() {
      return new GetPlanManagerNameViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    /**
     * Returns the owner stored at construction. Unlike the other static accessors here, repeated
     * calls give the same object.
     */
    static androidx.lifecycle.SavedStateHandle accessLifecycleOwner(ViewModelCImpl impl) {
      return impl.savedStateHandle;
    }

    static SetCategoryPinnedUseCase accessSetCategoryPinnedUseCase(ViewModelCImpl impl) {
      return impl.createSetCategoryPinnedUseCase();
    }

    private GetSavedTargetDetailsUseCase newGetSavedTargetDetailsUseCase() {
      return new GetSavedTargetDetailsUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    static AcceptInviteHelper accessAcceptInviteHelper(ViewModelCImpl impl) {
      return impl.createAcceptInviteHelper();
    }

    static SetTargetSnoozedUseCase accessSetTargetSnoozedUseCase(ViewModelCImpl impl) {
      return impl.createSetTargetSnoozedUseCase();
    }

    private GetTransactionsUseCase newGetTransactionsUseCase() {
      // The budget id is third here, after the dispatcher and database, unlike most readers where
      // it comes first. Two dispatcher-like values are passed: getDispatcher first, and the static
      // factory's dispatcher last.
      return new GetTransactionsUseCase(applicationComponentImpl.dispatcherProvider.get(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.currentBudgetId(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    /**
     * The reflect-tab filter store. The net-worth one is a separate type, AccountFilterStore2,
     * with its own accessor below.
     */
    static AccountFilterStore accessAccountFilterStore(ViewModelCImpl impl) {
      return impl.createAccountFilterStore();
    }

    static ShouldRequestReviewUseCase accessShouldRequestReviewUseCase(ViewModelCImpl impl) {
      return impl.createShouldRequestReviewUseCase();
    }

    private HelpRequestMetaDataFactory newHelpRequestMetaDataFactory() {
      return new HelpRequestMetaDataFactory((UserStore) applicationComponentImpl.userStoreProvider.get());
    }

    /**
     * The net-worth filter store, kept apart from the reflect-tab AccountFilterStore so filters
     * chosen in one screen do not leak into the other through this component.
     */
    static AccountFilterStore2 accessNetworthAccountFilterStore(ViewModelCImpl impl) {
      return impl.createNetworthAccountFilterHelper();
    }

    static SignUpUseCase accessSignUpUseCase(ViewModelCImpl impl) {
      return impl.createSignUpUseCase();
    }

    private HighestInflowFromPrevious60DaysCheck newHighestInflowFromPrevious60DaysCheck() {
      // The budget id is read once here, so the check runs against the budget that was current
      // when it was built. It shares its argument shape with GetAccountTypeAndBalanceCheck.
      return new HighestInflowFromPrevious60DaysCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    static AccountWarningActionMessageBuilder accessAccountWarningActionMessageBuilder(
        ViewModelCImpl impl) {
      return impl.createAccountWarningActionMessageBuilder();
    }

    static SnapshotHelper accessSnapshotHelper(ViewModelCImpl impl) {
      return impl.createSnapshotHelper();
    }

        // Each switching provider builds the dependency selected by its index.
        private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycle) {
            // The index is the only link between a field and what its provider builds. Assignment
            // order here does not matter: 17 is set before 16 below. Renumbering one side without
            // the other makes a field silently yield the wrong type.
            accountFilterViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 0);
            networthAccountFilterViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 1);
            accountWidgetViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 2);
            accountsDashboardViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 3);
            addAccountsIntroductionViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 4);
            autoAssignBottomSheetViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 5);
            balanceInputViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 6);
            billingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 7);
            budgetPickerViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 8);
            budgetSettingsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 9);
            budgetViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 10);
            bulkAssignBottomSheetViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 11);
            bulkAssignViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 12);
            categoryDeleteViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 13);
            categoryWizardViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 14);
            closedAccountsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 15);
            // Only this provider is wrapped in DoubleCheck. The first Retrofit built is kept and
            // returned by later get() calls on this component. Every SendHelpRequestUseCase built
            // here therefore shares that one instance. The other fields are plain
            // SwitchingProviders, so what they return per call depends only on the code behind
            // their index.
            retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 17));
            contactViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 16);
            createAccountViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 18);
            currencySettingsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 19);
            devOptionsMenuViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 20);
            forgotPasswordViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 21);
            freshStartViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 22);
            goalEditFlowViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 23);
            hiddenCategoriesViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 24);
            howItWorksViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 25);
            inviteMemberViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 26);
            keypadViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 27);
            landingPageViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 28);
            logInViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 29);
            manageViewsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 30);
            memberListViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 31);
            newCategoryViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 32);
            otpBackupViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 33);
            otpConfirmationViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 34);
            otpDisabledViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 35);
            overviewViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 36);
            planManagerNameViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 37);
            privacyPolicyUpdateViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 38);
            recentMovesSelectionViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 39);
            reflectionsRepositoryProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 40);
            reportDashboardViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 41);
            resetPasswordViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 42);
            selectInvitePathViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 43);
            spendingBreakdownCategoryFilteringViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 44);
            spendingBreakdownDetailsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 45);
            startViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 46);
            transactionsListViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 47);
            validateInviteCodeViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 48);
            welcomeViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 49);
        }

        /**
         * Package-level access points for SwitchingProvider. Each one delegates to a private
         * factory on the given component. Where the factory is shown, a new object is built on
         * every call.
         */
        static AcknowledgePurchaseUseCase accessAcknowledgePurchaseUseCase(ViewModelCImpl component) {
            return component.createAcknowledgePurchaseUseCase();
        }

        static StartDependencies accessStartHelper(ViewModelCImpl component) {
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
            return new LoadAccountFilterListUseCase(applicationComponentImpl.currentBudgetId(),
                    applicationComponentImpl.budgetSwitcherProvider.get(),
                    applicationComponentImpl.sqliteDatabaseProvider.get(),
                    applicationComponentImpl.dispatcherProvider.get());
        }

        static AccountSummaryQuery accessAccountHelper(ViewModelCImpl component) {
            return component.createAccountHelper();
        }

        static UseNewTargetEditingFlowUseCase accessUseNewTargetEditingFlowUseCase(ViewModelCImpl component) {
            return component.createNewTargetEditingFlowUseCase();
        }

        /**
         * This builds its own AccountFilterStore2 through createNetworthAccountFilterHelper. Every
         * use case made here gets a fresh filter store rather than a shared one.
         */
        private ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase createNetworthLoadAccountFilterListUseCase() {
            return new ynab.overview.tabs.reports.individual.networth.accountfiltering.LoadAccountFilterListUseCase(applicationComponentImpl.sqliteDatabaseProvider
                    .get(), applicationComponentImpl.dispatcherProvider.get(),
                    applicationComponentImpl.currentBudgetId(), createNetworthAccountFilterHelper(),
                    applicationComponentImpl.amountFormatter());
        }

        static WipeActiveBudgetUseCase accessWipeActiveBudgetUseCase(ViewModelCImpl component) {
            return component.createWipeActiveBudgetUseCase();
        }

        /**
         * The user session is taken from UserSessionProvider at the moment of creation, not
         * through the application component.
         */
        private LoadUserAccountsUseCase createLoadUserAccountsUseCase() {
            return new LoadUserAccountsUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sharedLibraryDispatcher(),
                    applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.getTxnsNeedingAttentionCountUseCase(),
                    applicationComponentImpl.v8SharedLibraryProvider.get(), UserSessionProvider.provideUserSession());
        }

        static BudgetKeypadCollaborator accessBudgetKeypadCollaborator(ViewModelCImpl component) {
            return component.createBudgetKeypadCollaborator();
        }

        /**
         * Depends on the JS dispatcher, the auth context and the join-family factory. All three
         * come from the application component, so the helper does not depend on the fragment
         * component.
         */
        private AcceptInviteHelper createAcceptInviteHelper() {
            return new AcceptInviteHelper(applicationComponentImpl.stringResolver(), applicationComponentImpl.authContextProvider.get(),
                    applicationComponentImpl.joinFamilyFactoryProvider.get(), applicationComponentImpl.sharedLibraryDispatcher());
        }

        private LogInUseCase createLogInUseCase() {
            return new LogInUseCase(applicationComponentImpl.authServiceProvider.get(),
                    applicationComponentImpl.analyticsTrackerProvider.get());
        }

        static BulkAssignKeypadCollaborator accessBulkAssignKeypadCollaborator(ViewModelCImpl component) {
            return component.createBulkAssignKeypadCollaborator();
        }

        /**
         * The context comes from the application module, not from the fragment-level component.
         * The store therefore holds no reference tied to a single screen.
         */
        private AccountFilterStore createAccountFilterStore() {
            return new AccountFilterStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule),
                    applicationComponentImpl.currentBudgetId());
        }

        private MoveAccountUseCase createMoveAccountUseCase() {
            return new MoveAccountUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.sharedLibraryDispatcher());
        }

        static CanFreshStartUseCase accessCanFreshStartUseCase(ViewModelCImpl component) {
            return component.createCanFreshStartUseCase();
        }

        /**
         * This is the net-worth counterpart of createAccountFilterStore, with the same inputs and
         * a separate store class.
         */
        private ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2 createNetworthAccountFilterHelper() {
            return new ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule),
                    applicationComponentImpl.currentBudgetId());
        }

        private PerformPendingCalculationsUseCase createPerformPendingCalculationsUseCase() {
            return new PerformPendingCalculationsUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static InlineEditFilter accessBudgetTabHelper(ViewModelCImpl component) {
            return component.createInlineEditHelper();
        }

        private AccountWarningActionMessageBuilder createAccountWarningActionMessageBuilder() {
            return new AccountWarningActionMessageBuilder(applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.stringResolver(),
                    applicationComponentImpl.widgetIntentBuilderProvider.get());
        }

        /**
         * UserSessionManager is obtained from getAppSettings and cast. The cast fails at build
         * time if that provider yields another type.
         */
        private ResetBudgetUseCase createResetBudgetUseCase() {
            return new ResetBudgetUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.budgetReader(), applicationComponentImpl.budgetSwitcherProvider.get(),
                    applicationComponentImpl.userSessionManagerProvider.get());
        }

        static CategoryDeleteHelper accessCategoryDeleteHelper(ViewModelCImpl component) {
            return component.createCategoryDeleteHelper();
        }

        /**
         * Gson and UserStore come from application-level providers. Only the V8 library and
         * context are passed besides them, so this use case needs nothing from the fragment scope.
         */
        private AcknowledgePurchaseUseCase createAcknowledgePurchaseUseCase() {
            return new AcknowledgePurchaseUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.gsonProvider.get(),
                    (UserStore) applicationComponentImpl.userStoreProvider.get());
        }

        /**
         * Every call builds a new RunCalcsAndRefreshUseCase. Both keypad collaborators and any
         * other caller get separate instances, not a shared one.
         */
        private RunCalcsAndRefreshUseCase createRunCalcsAndRefreshUseCase() {
            return new RunCalcsAndRefreshUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.analyticsTrackerProvider.get(),
                    applicationComponentImpl.dispatcherProvider.get(), createEditHelper(),
                    applicationComponentImpl.budgetTabProvider.get());
        }

        static BudgetSectionCollapser accessBudgetTabEditor(ViewModelCImpl component) {
            return component.newBudgetSectionCollapser();
        }

        /**
         * Reads accounts for the budget id passed in at construction.
         */
        private AccountSummaryQuery createAccountHelper() {
            return new AccountSummaryQuery(applicationComponentImpl.sqliteDatabaseProvider.get(),
                    applicationComponentImpl.currentBudgetId());
        }

        private RunSyncAndCalcsUseCase createRunSyncAndCalcsUseCase() {
            return new RunSyncAndCalcsUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static CompleteCategoryWizardUseCase accessCompleteCategoryWizardUseCase(ViewModelCImpl component) {
            return component.newCompleteCategoryWizardUseCase();
        }


        /**
         * The retrofitProvider field must already be set, which requires initProviders to have run.
         * Otherwise retrofitProvider.get() throws NullPointerException.
         */
        private SendHelpRequestUseCase createSendHelpRequestUseCase() {
            return new SendHelpRequestUseCase(applicationComponentImpl.budgetContextProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule),
                    applicationComponentImpl.sqliteDatabaseProvider.get(),
                    (UserStore) applicationComponentImpl.userStoreProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get(),
                    retrofitProvider.get(), applicationComponentImpl.logStorageProvider.get(), newHelpRequestMetaDataFactory(),
                    applicationComponentImpl.sharedLibraryDirectory(), newDeviceIdReader(), applicationComponentImpl.gsonProvider.get(),
                    CoroutineDispatcherProvider.provideCoroutineDispatcher());
        }

        static CreateBudgetUseCase accessCreateBudgetUseCase(ViewModelCImpl component) {
            return component.newCreateBudgetUseCase();
        }

        /**
         * Each of the three budget checks below is built fresh. They are passed straight into
         * ShouldRequestReviewUseCase and are not shared between review decisions.
         */
        private BudgetHasHealthyAmountOfHistoryCheck createBudgetHealthyHistoryCheck() {
            return new BudgetHasHealthyAmountOfHistoryCheck(applicationComponentImpl.currentBudgetId(),
                    applicationComponentImpl.sqliteDatabaseProvider.get(),
                    applicationComponentImpl.dispatcherProvider.get());
        }

        private SetCategoryPinnedUseCase createSetCategoryPinnedUseCase() {
            return new SetCategoryPinnedUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static CreateMasterCategoryUseCase accessCreateMasterCategoryUseCase(ViewModelCImpl component) {
            return component.newCreateMasterCategoryUseCase();
        }

        /**
         * Unlike the other two checks, this one also takes a clock. Its result can depend on the
         * current time as well as the stored data.
         */
        private BudgetHasOverAssignmentCheck createBudgetOverAssignmentCheck() {
            return new BudgetHasOverAssignmentCheck(applicationComponentImpl.currentBudgetId(), ClockProvider2.provideClock(),
                    applicationComponentImpl.sqliteDatabaseProvider.get(),
                    applicationComponentImpl.dispatcherProvider.get());
        }

        private SetTargetSnoozedUseCase createSetTargetSnoozedUseCase() {
            return new SetTargetSnoozedUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static CreateSubCategoryUseCase accessCreateSubCategoryUseCase(ViewModelCImpl component) {
            return component.newCreateSubCategoryUseCase();
        }

        private BudgetHasRecentActivityCheck createBudgetRecentActivityCheck() {
            return new BudgetHasRecentActivityCheck(applicationComponentImpl.currentBudgetId(),
                    applicationComponentImpl.sqliteDatabaseProvider.get(),
                    applicationComponentImpl.dispatcherProvider.get());
        }

        /**
         * The constructor is positional, and several arguments are checks of similar shape. Keep
         * their order matched to ShouldRequestReviewUseCase's parameter list, or the checks will
         * be swapped without any compile error.
         */
        private ShouldRequestReviewUseCase createShouldRequestReviewUseCase() {
            return new ShouldRequestReviewUseCase(AppModule.INSTANCE.provideAppVersionCode(), createBudgetHealthyHistoryCheck(), createBudgetOverAssignmentCheck(),
                    createBudgetRecentActivityCheck(), ClockProvider2.provideClock(), applicationComponentImpl.getAccountTypeAndBalanceCheck(), applicationComponentImpl.getAgeOfMoneyUseCase(),
                    applicationComponentImpl.getOverspentCategoryCountUseCase(), newHighestInflowFromPrevious60DaysCheck(), applicationComponentImpl.inAppReviewStorage(), createDirectImportErrorCheck());
        }

        static DeleteBudgetUseCase accessDeleteBudgetUseCase(ViewModelCImpl component) {
            return component.newDeleteBudgetUseCase();
        }

        /**
         * This mixes application-scoped providers with fragment-scoped ones: the
         * CategoryAmountEditor, the InlineEditRepo and the edit flow. A collaborator built here is
         * tied to the activityRetainedComponentImpl of this instance. It also builds its own
         * RunCalcsAndRefreshUseCase and UseNewTargetEditingFlowUseCase on each call.
         */
        private BudgetKeypadCollaborator createBudgetKeypadCollaborator() {
            return new BudgetKeypadCollaborator(applicationComponentImpl.analyticsTrackerProvider.get(),
                    applicationComponentImpl.budgetTabProvider.get(),
                    applicationComponentImpl.budgetTabEditorStateRepoProvider.get(),
                    activityRetainedComponentImpl.categoryAmountEditorProvider.get(),
                    applicationComponentImpl.budgetTabEditNotifierProvider.get(),
                    activityRetainedComponentImpl.inlineEditRepoProvider.get(),
                    (kotlinx.coroutines.flow.MutableSharedFlow) activityRetainedComponentImpl.editFlowProvider.get(),
                    (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(),
                    createRunCalcsAndRefreshUseCase(), applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.asyncTracerProvider.get(), createNewTargetEditingFlowUseCase());
        }

        /**
         * The Apple sign-in helper is passed without .get() or a cast, unlike the auth service and
         * tracker beside it.
         */
        private SignUpUseCase createSignUpUseCase() {
            return new SignUpUseCase(applicationComponentImpl.authServiceProvider.get(),
                    applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.logOutUseCase());
        }

        static DevOptionsRepository accessDevOptionsRepository(ViewModelCImpl component) {
            return component.newDevOptionsRepository();
        }

        /**
         * The CategoryAmountEditor here comes from getEditAmountEditorProvider. The budget keypad
         * uses getCategoryAmountEditorProvider instead. Keep each collaborator on its own provider
         * when editing either one.
         */
        private BulkAssignKeypadCollaborator createBulkAssignKeypadCollaborator() {
            return new BulkAssignKeypadCollaborator(applicationComponentImpl.bulkAssignRepoProvider.get(),
                    applicationComponentImpl.bulkAssignReloadNotifierProvider.get(),
                    activityRetainedComponentImpl.editAmountEditorProvider.get(),
                    applicationComponentImpl.bulkAssignEditorStateRepoProvider.get(),
                    (kotlinx.coroutines.flow.MutableSharedFlow) activityRetainedComponentImpl.editFlowProvider.get(),
                    (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(),
                    createRunCalcsAndRefreshUseCase(), applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        /**
         * Shares getCategoryBalanceLoader with createRunCalcsAndRefreshUseCase. Both read balances
         * through the same source.
         */
        private SnapshotHelper createSnapshotHelper() {
            return new SnapshotHelper(createEditHelper(), applicationComponentImpl.v8SharedLibraryProvider.get(),
                    applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.currentBudgetId());
        }

        static DeveloperOptions accessDeveloperOptions(ViewModelCImpl component) {
            return component.newDeveloperOptions();
        }

        /**
         * Needs only the V8 library. Whether a fresh start is allowed is decided entirely through
         * that library.
         */
        private CanFreshStartUseCase createCanFreshStartUseCase() {
            return new CanFreshStartUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        private ViewModelCImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedComponentImpl,
                androidx.lifecycle.SavedStateHandle savedStateHandleParam, dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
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
            return new ynab.app.start.StartDependencies(applicationComponentImpl.v8SharedLibraryProvider
                    .get(), applicationComponentImpl.authServiceProvider.get(), applicationComponentImpl.findAvailableBudgetsUseCase(), newDeleteBudgetUseCase(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.defaultsProvider.get(), applicationComponentImpl.budgetToggleStateProvider.get(), applicationComponentImpl.refreshLocalFeatureFlagsFromDatabaseUseCase());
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
            return new UseNewTargetEditingFlowUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

          /**
           * Returns a CategoryBalanceLoader, not an edit helper. It is built fresh per call from
           * the application module value, the database and a budget reader obtained at call time.
           */
          private ynab.app.edit.CategoryBalanceLoader createEditHelper() {
            return new ynab.app.edit.CategoryBalanceLoader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.budgetReader());
        }

        /**
         * New check per call; it reads only the shared library.
         */
        private UserHasDirectImportErrorCheck createDirectImportErrorCheck() {
            return new UserHasDirectImportErrorCheck(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        /**
         * Each helper gets its own run-calcs-and-refresh use case, because
         * createRunCalcsAndRefreshUseCase is invoked once per helper.
         */
        private CategoryDeleteHelper createCategoryDeleteHelper() {
            return new CategoryDeleteHelper(applicationComponentImpl.v8SharedLibraryProvider.get(), createRunCalcsAndRefreshUseCase());
        }

        /**
         * Built fresh per call. The budget switcher and app settings come from the application
         * component's lazy providers.
         */
        private WipeActiveBudgetUseCase createWipeActiveBudgetUseCase() {
            return new WipeActiveBudgetUseCase(applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.userSessionManagerProvider.get());
        }

        // View model providers, keyed by view model class
        @Override
          public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
          // Hilt looks up the factory for a requested view model class in this map. The size hint
          // of 49 equals the number of entries put below, so adding or removing an entry should
          // change it too. The two AccountFilterViewModel classes come from different packages and
          // are separate keys; ImmutableMap throws at build() on a duplicate key, and it rejects
          // null values. Every provider field read here must therefore be assigned before this
          // runs.
          return dagger.internal.LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(49).put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_networthaccountfiltering_AccountFilterViewModel, accountFilterViewModelProvider).put(LazyClassKeyProvider.ynab_overview_tabs_reports_individual_networth_accountfiltering_AccountFilterViewModel, networthAccountFilterViewModelProvider).put(LazyClassKeyProvider.ynab_app_web_AccountWidgetViewModel, accountWidgetViewModelProvider).put(LazyClassKeyProvider.ynab_overview_tabs_accounts_AccountsDashboardViewModel, accountsDashboardViewModelProvider).put(LazyClassKeyProvider.ynab_guidance_addAccountsIntroduction_AddAccountsIntroductionViewModel, addAccountsIntroductionViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bottomsheets_AutoAssignBottomSheetViewModel, autoAssignBottomSheetViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_reconciliation_BalanceInputViewModel, balanceInputViewModelProvider).put(LazyClassKeyProvider.ynab_billing_BillingViewModel, billingViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_budgetpicker_BudgetPickerViewModel, budgetPickerViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_budgetsettings_BudgetSettingsViewModel, budgetSettingsViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_BudgetViewModel, budgetViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bulkassign_bottomsheet_BulkAssignBottomSheetViewModel, bulkAssignBottomSheetViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_bulkassign_BulkAssignViewModel, bulkAssignViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_category_CategoryDeleteViewModel, categoryDeleteViewModelProvider)
              .put(LazyClassKeyProvider.ynab_category_wizard_presentation_CategoryWizardViewModel, categoryWizardViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_closedaccounts_ClosedAccountsViewModel, closedAccountsViewModelProvider)

              .put(LazyClassKeyProvider.ynab_app_contact_ContactViewModel, contactViewModelProvider).put(LazyClassKeyProvider.ynab_auth_fragments_CreateAccountViewModel, createAccountViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_currencysettings_CurrencySettingsViewModel, currencySettingsViewModelProvider)
              .put(LazyClassKeyProvider.ynab_developer_options_menu_DevOptionsMenuViewModel, devOptionsMenuViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_ForgotPasswordViewModel, forgotPasswordViewModelProvider).put(LazyClassKeyProvider.ynab_app_freshstart_FreshStartViewModel, freshStartViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_goals_GoalEditFlowViewModel, goalEditFlowViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_budget_hiddencategories_HiddenCategoriesViewModel, hiddenCategoriesViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_HowItWorksViewModel, howItWorksViewModelProvider).put(LazyClassKeyProvider.ynab_family_InviteMemberViewModel, inviteMemberViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_keypad_KeypadViewModel, keypadViewModelProvider).put(LazyClassKeyProvider.ynab_auth_fragments_LandingPageViewModel, landingPageViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_LogInViewModel, logInViewModelProvider).put(LazyClassKeyProvider.ynab_focusedviews_manageviews_ManageViewsViewModel, manageViewsViewModelProvider)
              .put(LazyClassKeyProvider.ynab_family_MemberListViewModel, memberListViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_category_create_NewCategoryViewModel, newCategoryViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpBackupViewModel, otpBackupViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpConfirmationViewModel, otpConfirmationViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_OtpDisabledViewModel, otpDisabledViewModelProvider).put(LazyClassKeyProvider.ynab_overview_OverviewViewModel, overviewViewModelProvider)
              .put(LazyClassKeyProvider.ynab_family_PlanManagerNameViewModel, planManagerNameViewModelProvider)
              .put(LazyClassKeyProvider.ynab_privacypolicy_ui_PrivacyPolicyUpdateViewModel, privacyPolicyUpdateViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_moneymoves_RecentMovesSelectionViewModel, recentMovesSelectionViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_ReflectionsRepository, reflectionsRepositoryProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reports_overview_ReportDashboardViewModel, reportDashboardViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_ResetPasswordViewModel, resetPasswordViewModelProvider)
              .put(LazyClassKeyProvider.ynab_auth_fragments_SelectInvitePathViewModel, selectInvitePathViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_spendingbreakdownfiltering_SpendingBreakdownCategoryFilteringViewModel, spendingBreakdownCategoryFilteringViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_reflect_features_spendingbreakdown_SpendingBreakdownDetailsViewModel, spendingBreakdownDetailsViewModelProvider)
              .put(LazyClassKeyProvider.ynab_app_start_StartViewModel, startViewModelProvider)
              .put(LazyClassKeyProvider.ynab_overview_tabs_accounts_TransactionsListViewModel, transactionsListViewModelProvider).put(LazyClassKeyProvider.ynab_auth_fragments_ValidateInviteCodeViewModel, validateInviteCodeViewModelProvider)
              .put(LazyClassKeyProvider.ynab_family_WelcomeViewModel, welcomeViewModelProvider).build());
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
        private static final class SwitchingProvider<T> implements Provider<T> {
          private final ApplicationComponentImpl applicationComponentImpl;

          private final ActivityRetainedCImpl activityRetainedComponentImpl;

          private final ViewModelCImpl viewModelCImpl;

          // Selects which binding get() creates
          private final int index;

            /**
             * Keeps all three component levels so that whichever binding the index selects can
             * draw on application-wide, activity-retained or per-view-model dependencies.
             */
            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedComponentImpl,
                ViewModelCImpl viewModelCImpl, int index) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.index = index;
            this.appComponent = applicationComponentImpl;
            this.activity = activityRetainedComponentImpl;
            this.appImpl = viewModelCImpl;
            this.providerId = index;
          }

            /**
             * The three component references every case draws its arguments from; all are final,
             * so the provider is tied to the component that created it.
             */
            private final ApplicationComponentImpl appComponent;

            private final ActivityRetainedCImpl activity;

            private final ViewModelCImpl appImpl;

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
                                    ViewModelCImpl.accessAccountFilterStore(appImpl),
                                    appComponent.analyticsTrackerProvider.get(),
                                    appComponent.budgetContextProvider.get(), ViewModelCImpl.accessLoadAccountFilterListUseCase(appImpl), (NavigationManager) appComponent.navigationHubImplProvider.get());

                case 1:
                // Net-worth variant of the account filter: it uses the net-worth filter store and
                // a load use case instead of the budget repo and navigation that case 0 uses.
                return (T) new ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel(
                                    ViewModelCImpl.accessNetworthAccountFilterStore(appImpl), appComponent.analyticsTrackerProvider.get(), ViewModelCImpl.accessNetworthLoadAccountFilterListUseCase(appImpl));

                case 2:
                return (T) new AccountWidgetViewModel(appComponent.v8SharedLibraryProvider.get());

                case 3:
                // Account reordering and sync both come from this component's use cases; only the
                // budget switcher is application-wide.
                return (T) new AccountsDashboardViewModel(
                    ViewModelCImpl.accessLoadUserAccountsUseCase(appImpl),
                    ViewModelCImpl.accessMoveAccountUseCase(appImpl),
                    ViewModelCImpl.accessRunSyncAndCalcsUseCase(appImpl),
                    appComponent.budgetSwitcherProvider.get()
                );

                case 4:
                return (T) new AddAccountsIntroductionViewModel(appComponent.analyticsTrackerProvider.get());


                case 5:
                // The budget tab value comes from the focused-views repo provider, cast to
                // BudgetTab; cases 10 and 36 take it the same way.
                return (T) new AutoAssignBottomSheetViewModel(
                                    appComponent.dispatcherProvider.get(),
                                    appComponent.budgetTabProvider.get(),
                                    appComponent.budgetTabEditorStateRepoProvider.get(),
                                    ViewModelCImpl.accessRunCalcsAndRefreshUseCase(appImpl)
                );

                case 6:
                // Takes this component's lifecycle owner alongside the app-wide amount formatter,
                // so the owner passed in belongs to this screen.
                return (T) new BalanceInputViewModel(
                        ViewModelCImpl.accessLifecycleOwner(appImpl), appComponent.amountFormatter(), appImpl.createAccountHelper());

                case 7:
                // The dispatcher, clock and locale come from static providers rather than the
                // component, and a new BillingQueries is created for every view model built.
                return (T) new BillingViewModel(
                                    appImpl.createAcknowledgePurchaseUseCase(),
                                    (UserStore) appComponent.userStoreProvider.get(),
                                    ViewModelCImpl.getBillingClientFactory(appImpl),
                                    CoroutineDispatcherProvider.provideCoroutineDispatcher(),
                                    ClockProvider2.provideClock(),
                                    (NavigationManager) appComponent.navigationHubImplProvider.get(), appComponent.analyticsTrackerProvider.get(), new BillingQueries(),
                                    LocaleProvider.provideLocale(),
                                    appComponent.featureFlagStore()
                );

                case 8:
                // The logging store is passed without .get(), so it is obtained directly rather
                // than through a provider.
                return (T) new BudgetPickerViewModel(
                          (NavigationManager) appComponent.navigationHubImplProvider.get(),
                              appComponent.v8SharedLibraryProvider.get(),
                            appComponent.budgetSwitcherProvider.get(),
                            ViewModelCImpl.accessBudgetPickerItemsUseCase(appImpl),
                            appComponent.loadBudgetUseCase(),
                            ViewModelCImpl.accessResetBudgetUseCase(appImpl),
                            appImpl.createWipeActiveBudgetUseCase(),
                            appComponent.analyticsTrackerProvider.get()
                );

                case 9:
                // Takes budget formats from this component and app-wide formats from the
                // application component, together with both create and delete budget use cases.
                return (T) new BudgetSettingsViewModel(
                            appImpl.newCreateBudgetUseCase(),
                            appImpl.newDeleteBudgetUseCase(),
                            ViewModelCImpl.accessBudgetSettingsUseCase(appImpl),
                            appComponent.saveBudgetSettingsUseCase(),
                            ViewModelCImpl.accessFamilyReminderUseCase(appImpl),
                            appComponent.ynabFormatsProvider,
                                appComponent.dispatcherProvider.get(),
                                (NavigationManager) appComponent.navigationHubImplProvider.get(), ViewModelCImpl.accessLifecycleOwner(appImpl), appComponent.v8SharedLibraryProvider.get()
                );

                case 10:
                // The longest argument list here; every position matters because several
                // parameters share types such as dispatchers and use cases. Row filter, row
                // transformer and first-run navigator are created fresh for each view model, while
                // the category amount editor, inline edit repo and edit flow come from the
                // activity level.
                return (T) new BudgetViewModel(
                        appComponent.currentBudgetId(),
                        appComponent.budgetTabProvider.get(),
                        appComponent.budgetTabEditNotifierProvider.get(),
                        appComponent.dispatcherProvider.get(),
                        appComponent.getBudgetMonthRangeUseCase(),
                        appComponent.budgetContextProvider.get(),
                        ClockProvider2.provideClock(),
                            ViewModelCImpl.accessDeveloperOptions(appImpl), (NavigationManager) appComponent.navigationHubImplProvider.get(), appComponent.budgetSwitcherProvider.get(),
                            activity.categoryAmountEditorProvider.get(),
                        ViewModelCImpl.accessRunSyncAndCalcsUseCase(appImpl),
                        activity.inlineEditRepoProvider.get(),
                            appComponent.budgetToggleStateProvider.get(),
                        ViewModelCImpl.accessCurrencySettingsUseCase(appImpl),
                        (kotlinx.coroutines.flow.MutableSharedFlow) activity.editFlowProvider.get(),
                        appComponent.analyticsTrackerProvider.get(),
                        ViewModelCImpl.accessRunCalcsAndRefreshUseCase(appImpl),
                        ViewModelCImpl.accessBudgetTabHelper(appImpl),
                        new BudgetRowFilter(),
                        new BudgetRowTransformer(),
                        appComponent.helpServiceProvider.get(),
                        new BudgetFtueNavigator(),
                            appComponent.appThemeSettingProvider.get(),
                        theming.ThemeModule.provideThemes(appComponent.eventModule),
                        ViewModelCImpl.accessBudgetTabEditor(appImpl),
                            appComponent.asyncTracerProvider.get(),
                        appComponent.focusedViewsRepository(),
                            ViewModelCImpl.accessSubCategoryLoader(appImpl),
                        ViewModelCImpl.accessLastPayeeIdForDebtAccountIdUseCase(appImpl),
                        ViewModelCImpl.accessMonthlySubCategoryBudget(appImpl),
                        ViewModelCImpl.accessSetCategoryPinnedUseCase(appImpl),
                        ViewModelCImpl.accessSetTargetSnoozedUseCase(appImpl),
                            appComponent.budgetTabEditorStateRepoProvider.get(),
                        ViewModelCImpl.accessSavedTargetDetailsUseCase(appImpl),
                        ViewModelCImpl.accessUseNewTargetEditingFlowUseCase(appImpl),
                        appComponent.featureFlagStore()
                );

                case 11:
                // Editor state, repo and reload notifier all come from application-level
                // providers, so this sheet works on the same bulk-assign state that the other
                // holders of those providers see.
                return (T) new BulkAssignBottomSheetViewModel(
                        appComponent.bulkAssignEditorStateRepoProvider.get(),
                        appComponent.bulkAssignRepoProvider.get(),
                        appComponent.bulkAssignReloadNotifierProvider.get(),
                        appComponent.dispatcherProvider.get()
                );

                case 12:
                // Uses the activity's edit-amount editor provider, not the category amount editor
                // provider used in case 10; both are cast to CategoryAmountEditor, so swapping
                // them would still compile.
                return (T) new BulkAssignViewModel(
                        appComponent.amountFormatter(),
                            appComponent.bulkAssignRepoProvider.get(),
                        activity.editAmountEditorProvider.get(),
                        appComponent.dispatcherProvider.get(),
                            (NavigationManager) appComponent.navigationHubImplProvider.get(),
                            appComponent.budgetSwitcherProvider.get(),
                            (kotlinx.coroutines.flow.MutableSharedFlow) activity.editFlowProvider.get(),
                            appComponent.bulkAssignReloadNotifierProvider.get(),
                        ViewModelCImpl.accessRunCalcsAndRefreshUseCase(appImpl),
                            appComponent.analyticsTrackerProvider.get()
                );

                case 13:
                return (T) new CategoryDeleteViewModel(
                        ViewModelCImpl.accessCategoryDeleteHelper(appImpl),
                        appComponent.stringResolver()
                );

                case 14:
                return (T) new CategoryWizardViewModel(
                        appComponent.categoryWizardRepositoryProvider.get(),
                        appImpl.newCompleteCategoryWizardUseCase(),
                        (UserStore) appComponent.userStoreProvider.get(),
                        appImpl.newDevOptionsRepository()
                );

                case 15:
                return (T) new ClosedAccountsViewModel(
                        appComponent.budgetSwitcherProvider.get(),
                        ViewModelCImpl.accessClosedAccountsUseCase(appImpl), (NavigationManager) appComponent.navigationHubImplProvider.get()
                );

                case 16:
                return (T) new ContactViewModel(
                        ViewModelCImpl.accessSendHelpRequestUseCase(appImpl)
                );

                case 17:
                // Returns the Retrofit the network module builds, not a new view model, using the
                // shared HTTP client and the server's URL (its calls name their api/v1/ paths).
                return (T) app.network.NetworkModule.INSTANCE.provideRetrofit(
                        appComponent.okHttpClientProvider.get(),
                        appComponent.baseUri());

                case 18:
                // The Context passed to the auth view models comes from the application module,
                // not from an activity.
                return (T) new CreateAccountViewModel(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(),
                        ViewModelCImpl.accessSignUpUseCase(appImpl),
                        appComponent.categoryWizardRepositoryProvider.get(),
                        appComponent.analyticsTrackerProvider.get()
                );

                case 19:
                return (T) new CurrencySettingsViewModel(
                        appComponent.v8SharedLibraryProvider.get(),
                        appComponent.ynabFormatsProvider,
                        ViewModelCImpl.accessCurrencySettingsUseCase(appImpl),
                        appComponent.saveBudgetSettingsUseCase(),
                            appComponent.budgetSwitcherProvider.get(), appComponent.defaultsProvider.get());

                case 20:
                return (T) new DevOptionsMenuViewModel(
                        appImpl.newDevOptionsRepository()
                );

                case 21:
                // Unlike the create-account view model, this one takes the auth service directly
                // and does no navigation through NavigationManager.
                return (T) new ForgotPasswordViewModel(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authServiceProvider.get(),
                        appComponent.authNavigationHubProvider.get()
                );

                case 22:
                // Both fresh-start use cases come from this component; the dispatcher is app-wide.
                return (T) new FreshStartViewModel(
                        appComponent.dispatcherProvider.get(),
                        appImpl.createCanFreshStartUseCase(),
                        appImpl.newFreshStartUseCase()
                );

                case 23:
                // The goal editor shares the budget tab editor state repo with the budget and
                // auto-assign view models, through the same provider.
                return (T) new GoalEditFlowViewModel(
                        appComponent.v8SharedLibraryProvider.get(),
                        appComponent.appAreaRepoProvider.get(),
                        appComponent.budgetTabEditorStateRepoProvider.get(),
                        appComponent.dispatcherProvider.get(),
                        ViewModelCImpl.accessLifecycleOwner(appImpl)
                );

                case 24:
                return (T) new HiddenCategoriesViewModel(
                        appComponent.analyticsTrackerProvider.get(),
                        appComponent.budgetSwitcherProvider.get(),
                            ViewModelCImpl.accessHiddenCategoriesItemsUseCase(appImpl),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(),
                        appComponent.v8SharedLibraryProvider.get()
                );

                case 25:
                return (T) new HowItWorksViewModel(
                            appComponent.authNavigationHubProvider.get(), appComponent.analyticsTrackerProvider.get());


                case 26:
                // The selection flow comes from the activity level; the member list in case 31
                // takes the same provider.
                return (T) new InviteMemberViewModel(
                        appComponent.dispatcherProvider.get(),
                        ViewModelCImpl.accessInviteMemberViewStateUseCase(appImpl),
                        ViewModelCImpl.accessFamilyViewStateModelUseCase(appImpl),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(), (kotlinx.coroutines.flow.MutableSharedFlow) activity.selectionFlowProvider.get(),
                        appComponent.reviewPrompter()
                );

                case 27:
                // Two keypad collaborators, budget and bulk assign, are passed in that order; both
                // come from this component.
                return (T) new KeypadViewModel(
                          appComponent.appAreaRepoProvider.get(),
                            appImpl.createBudgetKeypadCollaborator(),
                            appImpl.createBulkAssignKeypadCollaborator(),
                        appComponent.dispatcherProvider.get()
                );

                case 28:
                return (T) new LandingPageViewModel(
                        appComponent.authContextProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(),
                        appComponent.analyticsTrackerProvider.get(),
                        appComponent.featureFlagStore()
                );

                case 29:
                // The log-out use case is also passed to the OTP backup, OTP confirmation and
                // invite-path view models, all from the application component.
                return (T) new LogInViewModel(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(),
                        ViewModelCImpl.accessLogInUseCase(appImpl),
                        appComponent.logOutUseCase()
                );

                case 30:
                return (T) new ManageViewsViewModel(appComponent.focusedViewsRepository());

                case 31:
                return (T) new MemberListViewModel(
                        appComponent.dispatcherProvider.get(),
                        ViewModelCImpl.accessInviteAndManageMembersViewStateUseCase(appImpl),
                        (NavigationManager) appComponent.navigationHubImplProvider.get(), (kotlinx.coroutines.flow.MutableSharedFlow) activity.selectionFlowProvider.get(), appComponent.stringResolver());

                case 32:
                return (T) new NewCategoryViewModel(
                          appComponent.analyticsTrackerProvider.get(),
                            appComponent.stringResolver(),
                            ViewModelCImpl.accessMasterCategoriesUseCase(appImpl),
                            appImpl.newCreateMasterCategoryUseCase(),
                            appImpl.newCreateSubCategoryUseCase(),
                            ViewModelCImpl.accessPerformPendingCalculationsUseCase(appImpl)
                );

                case 33:
                return (T) new OtpBackupViewModel(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authServiceProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        ViewModelCImpl.accessLogInUseCase(appImpl),
                        appComponent.logOutUseCase()
                );

                case 34:
                // Also takes the accept-invite helper, shared in shape with the OTP-disabled and
                // invite-path view models.
                return (T) new OtpConfirmationViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authServiceProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        appComponent.stringResolver(),
                        ViewModelCImpl.accessAcceptInviteHelper(appImpl),
                        ViewModelCImpl.accessLogInUseCase(appImpl),
                        appComponent.logOutUseCase()
                );

                case 35:
                return (T) new OtpDisabledViewModel(
                        appComponent.authContextProvider.get(), appComponent.authNavigationHubProvider.get(),
                        appComponent.stringResolver(),
                        ViewModelCImpl.accessAcceptInviteHelper(appImpl)
                );

                case 36:
                // The Context here also comes from the application module, passed between the
                // permission request repo and the feature flags.
                return (T) new OverviewViewModel(
                        appComponent.appAreaRepoProvider.get(),
                        appComponent.bottomViewControllerProvider.get(),
                            appComponent.budgetAlertsProvider.get(),
                            appComponent.budgetTabProvider.get(),
                            appComponent.analyticsTrackerProvider.get(),
                            appComponent.permissionRequestRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule),
                            appComponent.featureFlagStore()
                );

                case 37:
                return (T) new PlanManagerNameViewModel(
                        appComponent.dispatcherProvider.get(),
                        ViewModelCImpl.accessPlanManagerNameViewStateUseCase(appImpl),
                        ViewModelCImpl.accessFamilyViewStateModelUseCase(appImpl),
                        (NavigationManager) appComponent.navigationHubImplProvider.get()
                );

                case 38:
                return (T) new PrivacyPolicyUpdateViewModel(
                        appComponent.policyAgreementSyncProvider.get(),
                            (NavigationManager) appComponent.navigationHubImplProvider.get());

                case 39:
                return (T) new RecentMovesSelectionViewModel(
                        appComponent.v8SharedLibraryProvider.get()
                );

                case 40:
                // Uses the same account filter store getter as case 0, so reflections data follows
                // that filter when the getter returns a shared store.
                return (T) new ReflectionsRepository(
                        appComponent.sqliteDatabaseProvider.get(),
                            appComponent.dispatcherProvider.get(),
                        appComponent.currentBudgetId(),
                        appComponent.budgetSwitcherProvider.get(),
                        ViewModelCImpl.accessAccountFilterStore(appImpl),
                        appImpl.newReflectionsGetAgeOfMoneyUseCase()
                );

                case 41:
                // Uses the net-worth filter store getter from case 1 and a separate age-of-money
                // use case from the one in case 40.
                return (T) new ReportDashboardViewModel(
                        appComponent.sqliteDatabaseProvider.get(),
                            appComponent.dispatcherProvider.get(),
                        appComponent.currentBudgetId(),
                            appComponent.budgetSwitcherProvider.get(),
                        ViewModelCImpl.accessNetworthAccountFilterStore(appImpl),
                        appImpl.newGetAgeOfMoneyUseCase(),
                        appComponent.stringResolver()
                );

                case 42:
                return (T) new ResetPasswordViewModel(
                        dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule),
                        appComponent.authContextProvider.get(),
                        appComponent.authServiceProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        appComponent.stringResolver()
                );

                case 43:
                return (T) new SelectInvitePathViewModel(
                        appComponent.authContextProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        appComponent.v8SharedLibraryProvider.get(),
                        appComponent.joinFamilyFactoryProvider.get(),
                        ViewModelCImpl.accessAcceptInviteHelper(appImpl),
                        appComponent.logOutUseCase()
                );

                case 44:
                // Takes the spending-breakdown categories use case and the spending-breakdown filtering
                // storage; the latter is also given to case 45.
                return (T) new SpendingBreakdownCategoryFilteringViewModel(
                        appComponent.currentBudgetId(),
                        appComponent.analyticsTrackerProvider.get(),
                        appComponent.fetchSpendingBreakdownCategoriesUseCase(),
                            appComponent.spendingBreakdownFilteringStorage(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get()
                );

                case 45:
                // Two clock arguments are passed: one from the static ClockProvider2 and one from
                // the application component; keep each in its own position.
                return (T) new SpendingBreakdownDetailsViewModel(
                        appComponent.currentBudgetId(),
                        appComponent.budgetContextProvider.get(),
                        ClockProvider2.provideClock(),
                        appComponent.fetchSpendingBreakdownUseCase(),
                        appComponent.spendingBreakdownFilteringStorage(),
                        ViewModelCImpl.accessSubCategoryLoader(appImpl),
                        appComponent.getSpendingBreakdownViewableMonthRangeUseCase(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get()
                );

                case 46:
                // The test-prep service and help request metadata factory come from this
                // component; the user session comes from the application component.
                return (T) new StartViewModel(
                        appComponent.v8SharedLibraryProvider.get(),
                        ViewModelCImpl.accessHelpRequestMetaDataFactory(appImpl),
                        ViewModelCImpl.accessDeviceIdReader(appImpl),
                        appComponent.userSessionManagerProvider.get(),
                        appComponent.budgetSwitcherProvider.get(),
                        ViewModelCImpl.accessStartHelper(appImpl));

                case 47:
                // Receives the lifecycle owner and a review relay plus a should-request-review use
                // case, so the review prompt depends on both.
                return (T) new TransactionsListViewModel(
                            ViewModelCImpl.accessTransactionsUseCase(appImpl),
                            appComponent.v8SharedLibraryProvider.get(),
                            appComponent.currentBudgetId(), appComponent.resources(),
                            appComponent.budgetSwitcherProvider.get(),
                            appComponent.accountSettingsStore(),
                        appImpl.createAccountWarningActionMessageBuilder(),
                            appComponent.reviewRelayProvider.get(),
                        appComponent.getCategorySectionsUseCase(),
                        ViewModelCImpl.accessRunSyncAndCalcsUseCase(appImpl),
                        ViewModelCImpl.accessLifecycleOwner(appImpl),
                        ViewModelCImpl.accessShouldRequestReviewUseCase(appImpl)
                );

                case 48:
                return (T) new ValidateInviteCodeViewModel(
                        appComponent.authContextProvider.get(),
                        appComponent.authServiceProvider.get(),
                        appComponent.authNavigationHubProvider.get(),
                        appComponent.dispatcherProvider.get()
                );

                case 49:
                // Built only from the dispatcher, family factory and navigation; no family data
                // sync is passed here, unlike the invite and member-list view models.
                return (T) new WelcomeViewModel(
                        appComponent.dispatcherProvider.get(),
                        appComponent.familyFactoryProvider.get(),
                        (NavigationManager) appComponent.navigationHubImplProvider.get()
                );

                default:
                // Reached only for an id with no case; the id is carried in the error so the bad
                // pairing can be traced.
                throw new AssertionError(providerId);
                }
            }
        }


    // Fully qualified view model class names, kept as strings.
    private static final class LazyClassKeyProvider {
      /**
       * Each entry must be the full package and class name. The simple name alone is not unique
       * here: AccountFilterViewModel appears in both the networth and the reflect packages.
       */
      static String ynab_app_start_StartViewModel = "ynab.app.start.StartViewModel";
      static String ynab_family_PlanManagerNameViewModel = "ynab.family.PlanManagerNameViewModel";
      static String ynab_app_web_AccountWidgetViewModel = "ynab.app.web.AccountWidgetViewModel";
      static String ynab_auth_fragments_OtpConfirmationViewModel = "ynab.auth.fragments.OtpConfirmationViewModel";
      static String ynab_overview_tabs_budget_bottomsheets_AutoAssignBottomSheetViewModel = "ynab.overview.tabs.budget.bottomsheets.AutoAssignBottomSheetViewModel";
      static String ynab_auth_fragments_ValidateInviteCodeViewModel = "ynab.auth.fragments.ValidateInviteCodeViewModel";
      static String ynab_guidance_addAccountsIntroduction_AddAccountsIntroductionViewModel = "ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionViewModel";
      static String ynab_app_moneymoves_RecentMovesSelectionViewModel = "ynab.app.moneymoves.RecentMovesSelectionViewModel";
      static String ynab_overview_tabs_accounts_TransactionsListViewModel = "ynab.overview.tabs.accounts.TransactionsListViewModel";
      static String ynab_app_category_create_NewCategoryViewModel = "ynab.app.category.create.NewCategoryViewModel";
      static String ynab_overview_tabs_accounts_AccountsDashboardViewModel = "ynab.overview.tabs.accounts.AccountsDashboardViewModel";
      static String ynab_family_WelcomeViewModel = "ynab.family.WelcomeViewModel";
      static String ynab_category_wizard_presentation_CategoryWizardViewModel = "ynab.category_wizard.presentation.CategoryWizardViewModel";
      static String ynab_overview_tabs_budget_hiddencategories_HiddenCategoriesViewModel = "ynab.overview.tabs.budget.hiddencategories.HiddenCategoriesViewModel";
      static String ynab_auth_fragments_OtpDisabledViewModel = "ynab.auth.fragments.OtpDisabledViewModel";
      static String ynab_overview_tabs_budget_goals_GoalEditFlowViewModel = "ynab.overview.tabs.budget.goals.GoalEditFlowViewModel";
      static String ynab_family_MemberListViewModel = "ynab.family.MemberListViewModel";
      static String ynab_overview_tabs_reflect_features_spendingbreakdownfiltering_SpendingBreakdownCategoryFilteringViewModel = "ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownCategoryFilteringViewModel";
      static String ynab_app_closedaccounts_ClosedAccountsViewModel = "ynab.app.closedaccounts.ClosedAccountsViewModel";
      static String ynab_app_category_CategoryDeleteViewModel = "ynab.app.category.CategoryDeleteViewModel";
      /**
       * Shares the simple name AccountFilterViewModel with
       * reflectNetWorthAccountFilterViewModelClass. Only the package part tells them apart, so
       * compare these names in full.
       */
      static String ynab_overview_tabs_reports_individual_networth_accountfiltering_AccountFilterViewModel = "ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterViewModel";
      static String ynab_app_freshstart_FreshStartViewModel = "ynab.app.freshstart.FreshStartViewModel";
      static String ynab_auth_fragments_CreateAccountViewModel = "ynab.auth.fragments.CreateAccountViewModel";
      static String ynab_privacypolicy_ui_PrivacyPolicyUpdateViewModel = "ynab.privacypolicy.ui.PrivacyPolicyUpdateViewModel";
      static String ynab_overview_tabs_budget_bulkassign_bottomsheet_BulkAssignBottomSheetViewModel = "ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetViewModel";
      static String ynab_auth_fragments_ForgotPasswordViewModel = "ynab.auth.fragments.ForgotPasswordViewModel";
      static String ynab_overview_tabs_budget_currencysettings_CurrencySettingsViewModel = "ynab.overview.tabs.budget.currencysettings.CurrencySettingsViewModel";
      static String ynab_overview_tabs_reflect_features_networthaccountfiltering_AccountFilterViewModel = "ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterViewModel";
      static String ynab_auth_fragments_LogInViewModel = "ynab.auth.fragments.LogInViewModel";
      static String ynab_app_contact_ContactViewModel = "ynab.app.contact.ContactViewModel";
      static String ynab_family_InviteMemberViewModel = "ynab.family.InviteMemberViewModel";
      static String ynab_focusedviews_manageviews_ManageViewsViewModel = "ynab.focusedviews.manageviews.ManageViewsViewModel";
      static String ynab_overview_tabs_budget_bulkassign_BulkAssignViewModel = "ynab.overview.tabs.budget.bulkassign.BulkAssignViewModel";
      static String ynab_auth_fragments_HowItWorksViewModel = "ynab.auth.fragments.HowItWorksViewModel";
      static String ynab_overview_OverviewViewModel = "ynab.overview.OverviewViewModel";
      static String ynab_overview_keypad_KeypadViewModel = "ynab.overview.keypad.KeypadViewModel";
      static String ynab_auth_fragments_SelectInvitePathViewModel = "ynab.auth.fragments.SelectInvitePathViewModel";
      static String ynab_app_budgetpicker_BudgetPickerViewModel = "ynab.app.budgetpicker.BudgetPickerViewModel";
      static String ynab_billing_BillingViewModel = "ynab.billing.BillingViewModel";
      static String ynab_auth_fragments_ResetPasswordViewModel = "ynab.auth.fragments.ResetPasswordViewModel";
      static String ynab_overview_tabs_reflect_features_spendingbreakdown_SpendingBreakdownDetailsViewModel = "ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownDetailsViewModel";
      static String ynab_app_reconciliation_BalanceInputViewModel = "ynab.app.reconciliation.BalanceInputViewModel";
      static String ynab_auth_fragments_OtpBackupViewModel = "ynab.auth.fragments.OtpBackupViewModel";
      static String ynab_overview_tabs_budget_BudgetViewModel = "ynab.overview.tabs.budget.BudgetViewModel";
      static String ynab_overview_tabs_reflect_ReflectionsRepository = "ynab.overview.tabs.reflect.ReflectionsRepository";
      static String ynab_auth_fragments_LandingPageViewModel = "ynab.auth.fragments.LandingPageViewModel";
      static String ynab_developer_options_menu_DevOptionsMenuViewModel = "ynab.developer_options.menu.DevOptionsMenuViewModel";
      static String ynab_overview_tabs_reports_overview_ReportDashboardViewModel = "ynab.overview.tabs.reports.overview.ReportDashboardViewModel";
      static String ynab_app_budgetsettings_BudgetSettingsViewModel = "ynab.app.budgetsettings.BudgetSettingsViewModel";
    }
    }

  /**
   * Builds per-activity objects from the application and activity-retained components, and fills
   * the fields of each supported activity type through its inject or bind method.
   */
  private static final class ActivityCImpl extends ApplicationComponent2 {

    private Provider<TransactionViewModelFactory> transactionHelperProvider;

    private Provider<TransactionMatchViewModelFactory> matchHelperProvider;

    /**
     * Always refers to this same instance. It exists so the builders and provider switches below
     * can be handed the activity component explicitly.
     */
    private final ActivityCImpl activityComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    /**
     * These static accessors only forward to the private factories, so code that holds an
     * ActivityCImpl can build these objects. Each call returns a new instance and never a
     * cached one.
     */
    static LocationDetector accessLocationDetector(ActivityCImpl instance) {
      return instance.newLocationDetector();
    }

    static NearbyPayeesFinder accessNearbyPayeesFinder(ActivityCImpl instance) {
      return instance.newNearbyPayeesFinder();
    }

    static ShouldRequestReviewUseCase accessShouldRequestReview(ActivityCImpl instance) {
      return instance.newShouldRequestReviewUseCase();
    }

    static SnapshotHelper accessSnapshotHelper(ActivityCImpl instance) {
      return instance.newSnapshotHelper();
    }

    static WebApiHeaders accessWebHelper(ActivityCImpl instance) {
      return instance.newWebHelper();
    }

    static TransactionWorkflow accessTransactionWorkflow(ActivityCImpl instance) {
      return instance.newTransactionWorkflow();
    }

    private LocationDetector newLocationDetector() {
      return new LocationDetector(AppModule.INSTANCE.provideFusedLocationClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule)));
    }

    private NearbyPayeesFinder newNearbyPayeesFinder() {
      // Takes its dispatcher from DispatcherModule directly, while the review checks below use the
      // application's dispatcher provider. Changing one source leaves the other as it was.
      // TransactionStore follows the same pattern as this method.
      return new NearbyPayeesFinder(applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.currentBudgetId(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    /**
     * Each call builds all eight checks and use cases afresh, each with its own budget id,
     * database and dispatcher lookups. A caller that keeps the use case keeps those checks; a
     * caller that asks again gets new ones.
     */
    private ShouldRequestReviewUseCase newShouldRequestReviewUseCase() {
      return new ShouldRequestReviewUseCase(AppModule.INSTANCE.provideAppVersionCode(), newHealthyHistoryCheck(), newOverAssignmentCheck(), newRecentActivityCheck(), ClockProvider2.provideClock(), newAccountTypeAndBalanceCheck(), newAgeOfMoneyUseCase(), newOverspentCategoryCountUseCase(), newHighestInflowCheck(), applicationComponentImpl.inAppReviewStorage(), newUserHasDirectImportErrorCheck());
    }

    /**
     * Builds a new CategoryBalanceLoader through newEditHelper on each call, alongside the
     * application-level library, analytics tracker and budget id.
     */
    private SnapshotHelper newSnapshotHelper() {
      return new SnapshotHelper(newEditHelper(), applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.currentBudgetId());
    }

    /**
     * Each call creates its own DeviceIdReader, so every WebApiHeaders built here reads the device
     * id through a separate reader over the same database.
     */
    private WebApiHeaders newWebHelper() {
      return new WebApiHeaders(applicationComponentImpl.userStoreProvider.get(), newDeviceIdReader());
    }

    /**
     * The review checks all follow one pattern: budget id, database from its provider, and the
     * application dispatcher. The over-assignment and overspent-count variants also take a clock.
     * Constructor argument order differs between them, so copy it per class rather than from a
     * neighbour.
     */
    private BudgetHasHealthyAmountOfHistoryCheck newHealthyHistoryCheck() {
      return new BudgetHasHealthyAmountOfHistoryCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    private BudgetHasOverAssignmentCheck newOverAssignmentCheck() {
      return new BudgetHasOverAssignmentCheck(applicationComponentImpl.currentBudgetId(), ClockProvider2.provideClock(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    private BudgetHasRecentActivityCheck newRecentActivityCheck() {
      return new BudgetHasRecentActivityCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    /**
     * Returns a CategoryBalanceLoader despite the method name. It is built from the application
     * module value, the database and the budget reader, and it is new on each call.
     */
    private CategoryBalanceLoader newEditHelper() {
      return new CategoryBalanceLoader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.budgetReader());
    }

    /**
     * Every editor gets its own SnapshotHelper and TransactionStore, so snapshot and store state
     * is not shared between editors built by separate calls.
     */
    private TransactionEditor newTransactionEditor() {
      return new TransactionEditor(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.amountFormatter(), newSnapshotHelper(), newTransactionStore(), applicationComponentImpl.budgetSwitcherProvider.get());
    }

    private TransactionStore newTransactionStore() {
      return new TransactionStore(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    /**
     * Builds a whole new object tree on every call: a NearbyPayeesFinder, a TransactionEditor with
     * its own SnapshotHelper, CategoryBalanceLoader and TransactionStore, a
     * ShouldRequestReviewUseCase with eight checks, and a DeletePayeeLocationUseCase. Two
     * workflows share none of the objects made by this component's new* methods. Only what comes
     * through the application component's getters and providers can be common to them.
     */
    private TransactionWorkflow newTransactionWorkflow() {
      return new TransactionWorkflow(applicationComponentImpl.analyticsTrackerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule), applicationComponentImpl.pendingEditResultProvider.get(), applicationComponentImpl.sharedLibraryDispatcher(), newNearbyPayeesFinder(), newTransactionEditor(), ClockProvider2.provideClock(), applicationComponentImpl.syncSchedulerProvider.get(), applicationComponentImpl.amountFormatter(), newShouldRequestReviewUseCase(), applicationComponentImpl.reviewRelayProvider.get(), newDeletePayeeLocationUseCase(), (javax.inject.Provider<GetCategorySectionsUseCase>) () -> applicationComponentImpl.getCategorySectionsUseCase());
    }

    private ChangeSessionTokenUseCase newChangeSessionTokenUseCase() {
      return new ChangeSessionTokenUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.userSessionManagerProvider.get(), applicationComponentImpl.loadBudgetUseCase(), applicationComponentImpl.logOutUseCase());
    }

    private DeletePayeeLocationUseCase newDeletePayeeLocationUseCase() {
      return new DeletePayeeLocationUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    private UserHasDirectImportErrorCheck newUserHasDirectImportErrorCheck() {
      return new UserHasDirectImportErrorCheck(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    private GetAccountTypeAndBalanceCheck newAccountTypeAndBalanceCheck() {
      return new GetAccountTypeAndBalanceCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    private GetAgeOfMoneyUseCase newAgeOfMoneyUseCase() {
      return new GetAgeOfMoneyUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    private DeviceIdReader newDeviceIdReader() {
      return new DeviceIdReader(applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    private GetOverspentCategoryCountUseCase newOverspentCategoryCountUseCase() {
      return new GetOverspentCategoryCountUseCase(applicationComponentImpl.currentBudgetId(), ClockProvider2.provideClock(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    private HighestInflowFromPrevious60DaysCheck newHighestInflowCheck() {
      return new HighestInflowFromPrevious60DaysCheck(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    // The last argument selects which factory the switching provider builds.
    private void initialize(final Activity activityParam) {
      // Both bindTransactionActivity and bindTransactionMatchActivity call get() on these two
      // fields, so this must run before either bind method; otherwise the field is still null and
      // the bind throws NullPointerException.
      this.transactionHelperProvider = SingleCheck.provider(new SwitchingProvider<TransactionViewModelFactory>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0));
      // This uses the same SwitchingProvider class as the line above, with only the last argument
      // changed, so the two ids must stay different or both fields would build the same factory.
      this.matchHelperProvider = SingleCheck.provider(new SwitchingProvider<TransactionMatchViewModelFactory>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 1));
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Unlike the view model builders, the fragment builder also receives this activity
      // component, so fragment components can reach activity-level objects.
      return new FragmentCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Like getHiltInternalFactoryFactory(), this returns a new builder each time, scoped to the
      // application and activity-retained components only.
      return new ViewModelCBuilder(applicationComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * A new ViewModelCBuilder is built on every call. It is given only the application
     * and activity-retained components, not this activity component, so view models built through
     * it cannot reach per-activity objects.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(applicationComponentImpl, activityRetainedComponentImpl));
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
    public void injectActivity(final CategoryChooserActivity activity) {
    }

    @Override
    public void injectActivity(final DevFeatureFlagsActivity activity) {
      this.bindDevFeatureFlagsActivity(activity);
    }

    @Override
    public void inject(final CategoryDeleteActivity activity) {
    }

    @Override
    public void inject(final CategoryWizardActivity activity) {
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
      return new LaunchSourceResolver(applicationComponentImpl.messagingAnalyticsProvider.get());
    }

    /**
     * Every bind method sets fields on the activity it is given and returns that same instance.
     * None of them creates an activity. The fields they set are independent of one another, so
     * their order within a method carries no meaning.
     */
    private BillingActivity bindBillingActivity(final BillingActivity instance) {
      BillingActivityInjections.injectFeature(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      BillingActivityInjections.injectGlobalService(instance, this.applicationComponentImpl.featureFlagStore());
      return instance;
    }

    /**
     * Database and budget id come from the application component, so they reflect whatever it
     * holds when the bind runs.
     */
    private TransactionActivity bindTransactionActivity(final TransactionActivity instance) {
      TransactionActivityFieldInjector.injectNavigator(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      TransactionActivityFieldInjector.injectEventFlow(instance, this.applicationComponentImpl.sharedLibraryEventFlow());
      // This is the only value here that comes from this component's own provider field. The
      // location detector on the next line is built new for each bind.
      TransactionActivityFieldInjector.injectOptions(instance, this.transactionHelperProvider.get());
      TransactionActivityFieldInjector.injectLocationDetector(instance, newLocationDetector());
      TransactionActivityFieldInjector.injectTransactionId(instance, this.applicationComponentImpl.currentBudgetId());
      TransactionActivityFieldInjector.injectDatabase(instance, this.applicationComponentImpl.sqliteDatabaseProvider.get());
      return instance;
    }

    private WidgetConfigurationActivity bindWidgetConfigurationActivity(
        final WidgetConfigurationActivity instance) {
      WidgetConfigurationActivity_MembersInjector.injectDataRepository(instance, this.applicationComponentImpl.widgetCategoryStore());
      WidgetConfigurationActivity_MembersInjector.injectWidgetUpdater(instance, this.applicationComponentImpl.widgetUpdater());
      WidgetConfigurationActivity_MembersInjector.injectBudgetRepository(instance, this.applicationComponentImpl.budgetContextProvider.get());
      return instance;
    }

    private UserAccountSettingsActivity bindUserAccountSettingsActivity(
        final UserAccountSettingsActivity instance) {
      UserAccountSettingsActivity_MembersInjector.injectSyncScheduler(instance, this.applicationComponentImpl.syncSchedulerProvider.get());
      // Gets a fresh WebApiHeaders, not one shared with AccountWidgetActivity or any earlier bind.
      UserAccountSettingsActivity_MembersInjector.injectPresenter(instance, newWebHelper());
      UserAccountSettingsActivity_MembersInjector.injectNavigator(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      UserAccountSettingsActivity_MembersInjector.injectUri(instance, this.applicationComponentImpl.baseUri());
      UserAccountSettingsActivity_MembersInjector.injectChangeSessionToken(instance, newChangeSessionTokenUseCase());
      UserAccountSettingsActivity_MembersInjector.injectStartRepository(instance, this.applicationComponentImpl.navigationUris());
      UserAccountSettingsActivity_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      return instance;
    }

    private AuthActivity bindAuthActivity(final AuthActivity instance) {
      AuthActivityFieldInjector.injectAuthContext(instance, this.applicationComponentImpl.authContextProvider.get());
      AuthActivityFieldInjector.injectSignInClient(instance, this.applicationComponentImpl.googleSignInProvider.get());
      AuthActivityFieldInjector.injectNavigationHub(instance, this.applicationComponentImpl.authNavigationHubProvider.get());
      return instance;
    }

    private DevFeatureFlagsActivity bindDevFeatureFlagsActivity(final DevFeatureFlagsActivity instance) {
      DevFeatureFlagsFieldInjector.injectRepository(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      DevFeatureFlagsFieldInjector.injectPreferences(instance, this.applicationComponentImpl.featureFlagStore());
      return instance;
    }

    /**
     * All values come from the application component or AppModule. Nothing here is built by this
     * activity component, so an OverviewActivity bound twice receives the same sources both times.
     */
    private OverviewActivity bindOverviewActivity(final OverviewActivity instance) {
      OverviewActivityMembersInjector.injectNavigator(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      OverviewActivityMembersInjector.injectLogger(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      OverviewActivityMembersInjector.injectUserProvider(instance, this.applicationComponentImpl.amountFormatter());
      OverviewActivityMembersInjector.injectEditSession(instance, this.applicationComponentImpl.pendingEditResultProvider.get());
      OverviewActivityMembersInjector.injectRequestCode(instance, AppModule.INSTANCE.provideAppVersionCode());
      OverviewActivityMembersInjector.injectClock(instance, ClockProvider2.provideClock());
      OverviewActivityMembersInjector.injectReviewPrompter(instance, this.applicationComponentImpl.inAppReviewStorage());
      OverviewActivityMembersInjector.injectReviewRequester(instance, this.applicationComponentImpl.reviewRelayProvider.get());
      OverviewActivityMembersInjector.injectSettingsStore(instance, this.applicationComponentImpl.policyAgreementSyncProvider.get());
      return instance;
    }

    /**
     * The start flow and analytics tracker come from the application component; the launch source
     * resolver is the only new object.
     */
    private StartActivity bindStartActivity(final StartActivity instance) {
      StartActivityInjections.injectState(instance, this.applicationComponentImpl.startLauncher());
      StartActivityInjections.injectNavigator(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      StartActivityInjections.injectRouter(instance, launchSourceResolver());
      return instance;
    }

    private CategoryWizardActivity bindCategoryWizardActivity(
        final CategoryWizardActivity instance) {
      CategoryWizardActivityInjection.setWizardFactory(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      return instance;
    }

    private PrivacyPolicyUpdateActivity bindPrivacyPolicyUpdateActivity(
        final PrivacyPolicyUpdateActivity instance) {
      PrivacyPolicyFieldInjector.injectProvider(instance, this.applicationComponentImpl.policyAgreementSyncProvider.get());
      return instance;
    }

    private TransactionMatchActivity bindTransactionMatchActivity(
        final TransactionMatchActivity instance) {
      TransactionMatchActivity_MembersInjector.injectViewModelFactory(instance, this.applicationComponentImpl.amountFormatter());
      TransactionMatchActivity_MembersInjector.injectCategoryRepository(instance, this.applicationComponentImpl.categoryNameResolver());
      // Reads the per-component match provider, so initProviders must already have run on this
      // instance.
      TransactionMatchActivity_MembersInjector.injectSessionStore(instance, this.matchHelperProvider.get());
      return instance;
    }

    private AccountWidgetActivity bindAccountWidgetActivity(final AccountWidgetActivity instance) {
      // Gets a fresh WebApiHeaders, built the same way as for UserAccountSettingsActivity.
      AccountWidgetActivity_MembersInjector.injectPresenter(instance, newWebHelper());
      AccountWidgetActivity_MembersInjector.injectNavigator(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      AccountWidgetActivity_MembersInjector.injectUri(instance, this.applicationComponentImpl.baseUri());
      AccountWidgetActivity_MembersInjector.injectImageUri(instance, this.applicationComponentImpl.sharedLibraryUri());
      AccountWidgetActivity_MembersInjector.injectRepository(instance, this.applicationComponentImpl.userSessionManagerProvider.get());
      AccountWidgetActivity_MembersInjector.injectBudgetReader(instance, this.applicationComponentImpl.budgetReader());
      AccountWidgetActivity_MembersInjector.injectDispatcher(instance, CoroutineDispatcherProvider.provideCoroutineDispatcher());
      return instance;
    }

    /**
     * AppAuthActivity receives the same three AuthActivityFieldInjector values as
     * bindAuthActivity, plus the app lock and the start flow. Any change to what auth activities
     * receive has to be made in both methods to keep them in step.
     */
    private AppAuthActivity bindAppAuthActivity(final AppAuthActivity instance) {
      AuthActivityFieldInjector.injectAuthContext(instance, this.applicationComponentImpl.authContextProvider.get());
      AuthActivityFieldInjector.injectSignInClient(instance, this.applicationComponentImpl.googleSignInProvider.get());
      AuthActivityFieldInjector.injectNavigationHub(instance, this.applicationComponentImpl.authNavigationHubProvider.get());
      AppAuthActivityMembers.injectAppLock(instance, this.applicationComponentImpl.appLockProvider.get());
      AppAuthActivityMembers.injectStartup(instance, this.applicationComponentImpl.startLauncher());
      return instance;
    }

    /**
     * The app lock is the same provider-backed value used by bindAppAuthActivity. The keyguard
     * manager comes straight from the application component, not through a provider.
     */
    private AppLockActivity bindAppLockActivity(final AppLockActivity instance) {
      AppLockActivityFieldInjector.injectAnalytics(instance, this.applicationComponentImpl.analyticsTrackerProvider.get());
      AppLockActivityFieldInjector.injectAppLock(instance, this.applicationComponentImpl.appLockProvider.get());
      AppLockActivityFieldInjector.injectKeyguardManager(instance, this.applicationComponentImpl.keyguardManager());
      AppLockActivityFieldInjector.injectNavigationHub(instance, this.applicationComponentImpl.navigationHubImplProvider.get());
      return instance;
    }

    /**
     * Fields are assigned before initProviders runs, so anything that method builds from this
     * instance sees both parent components already set.
     */
    private ActivityCImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      initialize(activityParam);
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
       * The reconciliation's balance input view model. The map lookup depends on the value matching
       * the class name character for character.
       */
      static String ReconciliationViewModelName = "ynab.app.reconciliation.BalanceInputViewModel";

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
    public void injectActivity(StartActivity startActivity) {
      bindStartActivity(startActivity);
    }

    @Override
    public void injectTransactionMatchActivity(TransactionMatchActivity transactionMatchActivity) {
      bindTransactionMatchActivity(transactionMatchActivity);
    }

    @Override
    public void injectActivity(ContactActivity contactActivity) {
    }

    @Override
    public void inject(HelpActivity helpActivity) {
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
    public void inject(BudgetPickerActivity budgetPickerActivity) {
    }

    @Override
    public void inject(NewCategoryActivity newCategoryActivity) {
    }

    @Override
    public void injectBalanceInputActivity(BalanceInputActivity balanceInputActivity) {
    }

    @Override
    public void injectOverspentActivity(OverspentActivity overspentActivity) {
    }

    @Override
    public void injectActivity(
        PrivacyPolicyUpdateActivity privacyPolicyUpdateActivity) {
      bindPrivacyPolicyUpdateActivity(privacyPolicyUpdateActivity);
    }

    @Override
    public void injectWidgetConfigurationActivity(
        WidgetConfigurationActivity widgetConfigurationActivity) {
      bindWidgetConfigurationActivity(widgetConfigurationActivity);
    }

    @Override
    public void inject(AccountChooserActivity accountChooserActivity) {
    }

    @Override
    public void inject(BillingActivity billingActivity) {
      bindBillingActivity(billingActivity);
    }

    @Override
    public void inject(GuidanceActivity guidanceActivity) {
    }

    @Override
    public void inject(AppAuthActivity appAuthActivity) {
      bindAppAuthActivity(appAuthActivity);
    }

    @Override
    public void injectActivity(OverviewActivity overviewActivity) {
      bindOverviewActivity(overviewActivity);
    }

    /**
     * The Hilt view-model keys of this activity: each listed class is a Hilt view model, so each maps to
     * true.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The expected size of 49 matches the 49 put calls below. It is only a sizing hint for the
      // builder, but it should be kept in step when names are added or removed.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(49)
          .put(ViewModelClassNames.ReflectNetWorthAccountFilterViewModelName, true)
          .put(ViewModelClassNames.NetWorthAccountFilterViewModelName, true)
          .put(ViewModelClassNames.AccountWidgetViewModelName, true)
          .put(ViewModelClassNames.AccountsDashboardViewModelName, true)
          .put(ViewModelClassNames.AddAccountsIntroductionViewModelName, true)
          .put(ViewModelClassNames.AutoAssignViewModelName, true)
          .put(ViewModelClassNames.ReconciliationViewModelName, true)
          .put(ViewModelClassNames.BillingViewModelName, true)
          .put(ViewModelClassNames.BudgetPickerViewModelName, true)
          .put(ViewModelClassNames.BudgetSettingsViewModelName, true)
          .put(ViewModelClassNames.BudgetViewModelName, true)
          .put(ViewModelClassNames.BulkAssignBottomSheetViewModelName, true)
          .put(ViewModelClassNames.BulkAssignViewModelName, true)
          .put(ViewModelClassNames.CategoryDeleteViewModelName, true)
          .put(ViewModelClassNames.CategoryWizardViewModelName, true)
          .put(ViewModelClassNames.ClosedAccountsViewModelName, true)
          .put(ViewModelClassNames.ContactViewModelName, true)
          .put(ViewModelClassNames.CreateAccountViewModelName, true)
          .put(ViewModelClassNames.CurrencySettingsViewModelName, true)
          .put(ViewModelClassNames.DevOptionsMenuViewModelName, true)
          .put(ViewModelClassNames.ForgotPasswordViewModelName, true)
          .put(ViewModelClassNames.FreshStartViewModelName, true)
          .put(ViewModelClassNames.GoalEditFlowViewModelName, true)
          .put(ViewModelClassNames.HiddenCategoriesViewModelName, true)
          .put(ViewModelClassNames.HowItWorksViewModelName, true)
          .put(ViewModelClassNames.InviteMemberViewModelName, true)
          .put(ViewModelClassNames.KeypadViewModelName, true)
          .put(ViewModelClassNames.LandingPageViewModelName, true)
          .put(ViewModelClassNames.LogInViewModelName, true)
          .put(ViewModelClassNames.ManageViewsViewModelName, true)
          .put(ViewModelClassNames.MemberListViewModelName, true)
          .put(ViewModelClassNames.NewCategoryViewModelName, true)
          .put(ViewModelClassNames.OtpBackupViewModelName, true)
          .put(ViewModelClassNames.OtpConfirmationViewModelName, true)
          .put(ViewModelClassNames.OtpDisabledViewModelName, true)
          .put(ViewModelClassNames.OverviewViewModelName, true)
          .put(ViewModelClassNames.PlanManagerNameViewModelName, true)
          .put(ViewModelClassNames.PrivacyPolicyUpdateViewModelName, true)
          .put(ViewModelClassNames.RecentMovesSelectionViewModelName, true)
          .put(ViewModelClassNames.ReflectionsRepositoryName, true)
          .put(ViewModelClassNames.ReportDashboardViewModelName, true)
          .put(ViewModelClassNames.ResetPasswordViewModelName, true)
          .put(ViewModelClassNames.SelectInvitePathViewModelName, true)
          .put(ViewModelClassNames.SpendingBreakdownCategoryFilteringViewModelName, true)
          .put(ViewModelClassNames.SpendingBreakdownDetailsViewModelName, true)
          .put(ViewModelClassNames.StartViewModelName, true)
          .put(ViewModelClassNames.TransactionsListViewModelName, true)
          .put(ViewModelClassNames.ValidateInviteCodeViewModelName, true)
          .put(ViewModelClassNames.WelcomeViewModelName, true).build());
    }

    /**
     * Every call returns a new builder, wired to this component's application, retained and
     * activity scopes.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    // Builds the view model factory selected by providerId.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedCImpl activityComponent;

      private final ActivityCImpl activityComponentImpl;

      private final int providerId;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedCImpl activityComponent, ActivityCImpl activityComponentImpl,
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
              return new TransactionViewModel(ActivityCImpl.accessTransactionWorkflow(activityComponentImpl), transactionSource, transactionDigest);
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
              return new TransactionMatchViewModel(memo, applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get(), applicationComponentImpl.currentBudgetId());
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
  private static final class ViewCImpl extends ReflectComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private final ViewCImpl viewComponentImpl = this;

    private ViewCImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedComponentImpl,
        ActivityCImpl activityComponentImpl, View viewParam) {

      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void inject(AgeOfMoneyChart ageOfMoneyChart) {
    }

    @Override
    public void injectWidget(NetWorthWidget netWorthWidget) {
      // Only the field injector's side effect matters here; the returned instance is not used.
      injectWidget2(netWorthWidget);
    }

    @Override
    public void inject(NetWorthChart netWorthChart) {
      injectNetWorthFeatureView(netWorthChart);
    }

    /**
     * Returns the same instance it was given, after the provider field has been set.
     */
    private NetWorthWidget injectWidget2(NetWorthWidget instance) {
      // The callback is passed as returned by getCallback, without calling get(), so the view
      // receives the callback object itself.
      NetWorthWidgetFieldInjector.injectProvider(instance, applicationComponentImpl.amountFormatter());
      return instance;
    }

    private NetWorthChart injectNetWorthFeatureView(NetWorthChart instance) {
      NetWorthChartFieldInjector.injectField(instance, applicationComponentImpl.amountFormatter());
      return instance;
    }
  }

  /**
   * Fragment-scoped component. It injects fragment fields and builds use cases from
   * application-level dependencies.
   */
  private static final class FragmentCImpl extends FragmentComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private final FragmentCImpl fragmentComponentImpl = this;

    private Provider<ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory> selectPrinoNorViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory> setTargetAmountViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory> ageOfMoneyViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory> netWorthDetailsViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory> reflectionsOverviewViewModelFactoryProvider;

    private Provider<ynab.app.account.EditAccountViewModelFactory> editAccountViewModelFactoryProvider;

    private Provider<ynab.app.accountchooser.AccountChooserViewModelFactory> accountChooserViewModelFactoryProvider;

    private Provider<ynab.app.accountsummary.AccountSummaryViewModelFactory> accountSummaryViewModelFactoryProvider;

    private Provider<ynab.app.reconciliation.ReconciliationViewModelFactory> reconciliationViewModelFactoryProvider;

    private Provider<ynab.app.categorydetails.CategoryDetailsViewModelFactory> categoryDetailsViewModelFactoryProvider;

    /**
     * Typed for CategoryMovesViewModelFactory. Go by the type, not the field name.
     */
    private Provider<ynab.app.moneymoves.CategoryMovesViewModelFactory> categoryMovesViewModelFactoryProvider;

    /**
     * Typed for RecentMovesViewModelFactory. Go by the type, not the field name.
     */
    private Provider<ynab.app.moneymoves.RecentMovesViewModelFactory> recentMovesViewModelFactoryProvider;

    private Provider<ynab.app.movemoney.MoveMoneyViewModelFactory> moveMoneyViewModelFactoryProvider;

    private Provider<ynab.app.overspentcategories.OverspentViewModelFactory> overspentViewModelFactoryProvider;

    private Provider<ynab.app.settings.SettingsViewModelFactory> settingsViewModelFactoryProvider;

    private Provider<ynab.auth.fragments.AcceptInviteViewModelFactory> acceptInviteViewModelFactoryProvider;

    /**
     * Typed for MemberDetailsViewModelFactory.
     */
    private Provider<ynab.family.MemberDetailsViewModelFactory> memberDetailsViewModelFactoryProvider;

    /**
     * Typed for PendingInviteDetailsViewModelFactory.
     */
    private Provider<ynab.family.PendingInviteDetailsViewModelFactory> pendingInviteDetailsViewModelFactoryProvider;

    /**
     * Typed for SharedBudgetMemberListViewModelFactory.
     */
    private Provider<ynab.family.SharedBudgetMemberListViewModelFactory> sharedBudgetMemberListViewModelFactoryProvider;

    /**
     * Typed for TransferBudgetViewModelFactory. injectTransferBudgetFragment reads it.
     */
    private Provider<ynab.family.TransferBudgetViewModelFactory> transferBudgetViewModelFactoryProvider;

    private Provider<ynab.focusedviews.editview.EditViewViewModelFactory> editViewViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory> loanAccountDetailsViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory> loanOverviewViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory> editGoalDetailsViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory> selectGoalTypeViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory> setGoalAmountViewModelFactoryProvider;

    private Provider<ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory> editTargetViewModelFactoryProvider;

    /**
     * The user provider is passed as returned by getCallback. Logger and shared library are
     * resolved with get() at injection time, so the fragment keeps those exact instances.
     */
    private TransactionsListFragment injectTransactionsListFragment(
        TransactionsListFragment instance) {
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.injectUserProvider(instance, applicationComponentImpl.amountFormatter());
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.injectLogger(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.injectNavigator(instance, applicationComponentImpl.featureFlagStore());
      ynab.overview.tabs.accounts.TransactionsListFragmentMembersInjector.injectSharedLibrary(instance, applicationComponentImpl.v8SharedLibraryProvider.get());
      return instance;
    }

    /**
     * The logger and navigator are set before the callback. Each setter is independent, so the
     * order carries no dependency.
     */
    private TransactionFragment injectTransactionFragment2(TransactionFragment instance) {
      TransactionFragmentFieldInjector.injectLogger(instance, applicationComponentImpl.featureFlagStore());
      TransactionFragmentFieldInjector.injectNavigator(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      TransactionFragmentFieldInjector.injectViewModelFactory(instance, applicationComponentImpl.amountFormatter());
      return instance;
    }

    /**
     * The budget switcher is resolved with get() here. The category store is passed as returned by
     * getCategoryStore, without get().
     */
    private SplitDetailFragment injectSplitDetailFragment(SplitDetailFragment instance) {
      SplitDetailFieldInjector.injectBudgetSwitcher(instance, applicationComponentImpl.budgetSwitcherProvider.get());
      SplitDetailFieldInjector.injectCategory(instance, applicationComponentImpl.categoryNameResolver());
      return instance;
    }

    private TransactionBottomSheetDialogFragment injectTransactionBottomSheetDialogFragment(
        TransactionBottomSheetDialogFragment instance) {
      TransactionBottomSheetFieldInjector.injectNavigator(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      return instance;
    }

    private SignInWithAppleFragment injectSignInWithAppleFragment2(SignInWithAppleFragment instance) {
      SignInWithAppleFragmentSetter.injectConfiguration(instance, applicationComponentImpl.signInWithAppleConfigurationProvider.get());
      return instance;
    }

    /**
     * Calls get() on transferBudgetViewModelFactoryProvider at injection time, so that provider must already be
     * assigned when a TransferBudgetFragment is injected.
     */
    private TransferBudgetFragment injectTransferBudgetFragment(TransferBudgetFragment instance) {
      TransferBudgetFragmentInjections.injectFragmentDependency(instance, transferBudgetViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Every call builds a new use case. The family factory is resolved with get() when the use
     * case is created.
     */
    private GetFamilyViewStateModelUseCase createGetFamilyViewStateModelUseCase() {
      return new GetFamilyViewStateModelUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    /**
     * Same dependencies as createGetFamilyViewStateModelUseCase, and likewise a new instance on
     * every call.
     */
    private GetShouldShowWelcomeScreenUseCase createGetShouldShowWelcomeScreenUseCase() {
      return new GetShouldShowWelcomeScreenUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    private GetSubCategoryInspectorUseCase createGetSubCategoryInspectorUseCase() {
      return new GetSubCategoryInspectorUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    /**
     * Budget id and database are captured when the use case is built. An instance created before a
     * budget change keeps the earlier id.
     */
    private GetMonthlySubCategoryBudget createSubCategoryUseCase() {
      return new GetMonthlySubCategoryBudget(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    /**
     * Captures budget id, database and database dispatcher at construction. Build a fresh use case
     * to pick up a different budget.
     */
    private GetLastPayeeIdForDebtAccountIdUseCase createGetLastPayeeIdForDebtAccountIdUseCase() {
      return new GetLastPayeeIdForDebtAccountIdUseCase(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
    }

    /**
     * Depends only on the shared library resolved via get(). A new use case is built on every
     * call.
     */
    private GetSavedTargetDetailsUseCase createGetSavedTargetDetailsUseCase() {
      return new GetSavedTargetDetailsUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

        // Each factory provider is cached; the index picks what the switching provider builds.
        private void initialize(Fragment fragment) {
            // Must run before any inject method that reads a ...Provider field. Until then those
            // fields are null and their get() calls throw NullPointerException. It also hands the
            // three outer component fields to every SwitchingProvider, so those must already be
            // assigned when it runs.
            editAccountViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 0));
            accountChooserViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 1));
            accountSummaryViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 2));
            reconciliationViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 3));
            categoryDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 4));
            categoryMovesViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 5));
            recentMovesViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 6));
            moveMoneyViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 7));
            overspentViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 8));
            settingsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 9));
            acceptInviteViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 10));
            memberDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 11));
            pendingInviteDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 12));
            sharedBudgetMemberListViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 13));
            transferBudgetViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 14));
            editViewViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 15));
            loanAccountDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 16));
            loanOverviewViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 17));
            editGoalDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 18));
            selectGoalTypeViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 19));
            setGoalAmountViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 20));
            editTargetViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 21));
            // From here the assignment order departs from the field declarations. Indexes 22 to 26
            // feed the five fields declared at the top of the class.
            selectPrinoNorViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 22));
            setTargetAmountViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 23));
            ageOfMoneyViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 24));
            netWorthDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 25));
            reflectionsOverviewViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, 26));
        }

        /**
         * Each inject method fills the fragment's injectable members and returns the same
         * instance. This lets a caller inject and use the fragment in one expression.
         */
        private TxnSplitFragment injectTxnSplitFragment(TxnSplitFragment fragment) {
            // Both values come from direct calls on the application component rather than from a
            // provider field. This method therefore does not depend on initialize having run.
            ynab.app.edit.TxnSplitFieldInjector.injectFactory(fragment, applicationComponentImpl.amountFormatter());
            ynab.app.edit.TxnSplitFieldInjector.injectCategory(fragment, applicationComponentImpl.categoryNameResolver());
            return fragment;
        }

        private AcceptInviteFragment injectAcceptInviteFragment2(AcceptInviteFragment fragment) {
            // The view model factory comes from a field set in initialize. Calling this before
            // initialize throws NullPointerException.
            ynab.auth.fragments.AcceptInviteFragmentSetter.injectFirstDependency(fragment, acceptInviteViewModelFactoryProvider.get());
            // The cast fixes the provider's result to the sign-in client type. A provider yielding
            // anything else throws ClassCastException here, at injection, rather than at first
            // use.
            ynab.auth.fragments.AcceptInviteFragmentSetter.injectSignInClient(fragment, applicationComponentImpl.googleSignInProvider.get());
            ynab.auth.fragments.AcceptInviteFragmentSetter.injectNavigationHub(fragment, applicationComponentImpl.authNavigationHubProvider.get());
            return fragment;
        }

        /**
         * A new LogInUseCase is built on every call, and nothing here keeps the instance. The
         * service and tracker are read from their providers again each time.
         */
        private LogInUseCase createLogInUseCase() {
            return new LogInUseCase(applicationComponentImpl.authServiceProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get());
        }

        private AccountChooserFragment injectAccountChooserFragment(AccountChooserFragment fragment) {
            ynab.app.accountchooser.AccountChooserFragmentInjections.injectAccountChooserDependency(fragment, accountChooserViewModelFactoryProvider.get());
            ynab.app.accountchooser.AccountChooserFragmentInjections.injectViewModelProvider(fragment, applicationComponentImpl.amountFormatter());
            return fragment;
        }

        /**
         * Unlike the other use cases built here, this one also takes state from the activity
         * component: the selected month. The instance is therefore bound to the activity component
         * this fragment component holds, not only to the application.
         */
        private MoveMoneyUseCase createMoveMoneyUseCase() {
            return new MoveMoneyUseCase(applicationComponentImpl.v8SharedLibraryProvider.get(), ActivityCImpl.accessSnapshotHelper(activityComponentImpl), applicationComponentImpl.analyticsTrackerProvider.get());
        }

        /**
         * This fragment receives two view model factories from two separate initialize fields, its
         * own and the reconciliation one. Both fields must be set before this runs.
         */
        private AccountSummaryFragment injectAccountSummaryFragment(AccountSummaryFragment fragment) {
            ynab.app.accountsummary.AccountSummaryFragmentInjections.injectViewModelProvider(fragment, applicationComponentImpl.amountFormatter());
            // Both get() calls are on fields assigned in initialize, at indexes 2 and 3.
            ynab.app.accountsummary.AccountSummaryFragmentInjections.injectAccountSummaryDependency(fragment, accountSummaryViewModelFactoryProvider.get());
            ynab.app.accountsummary.AccountSummaryFragmentInjections.injectReconciliationDependency(fragment, reconciliationViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * This is the only use case here built from a store rather than from the shared library.
         * It needs no provider lookup or cast.
         */
        private PruneSpendingBreakdownFilteringDataUseCase createPruneSpendingBreakdownFilteringDataUseCase() {
            return new PruneSpendingBreakdownFilteringDataUseCase(applicationComponentImpl.spendingBreakdownFilteringStorage());
        }

        /**
         * Static accessors like this one let code outside this private class reach the private
         * create methods. They add no caching or checks of their own, so each call returns
         * whatever the create method produces at that moment.
         */
        static AcceptInviteHelper accessAcceptInviteHelper(FragmentCImpl component) {
            return component.createAcceptInviteHelper();
        }

        /**
         * All four dependencies come from the application component, and none comes from a
         * provider field of this class. This method does not depend on initialize having run.
         */
        private AccountsDashboardFragment injectAccountsDashboardFragment(AccountsDashboardFragment fragment) {
            ynab.overview.tabs.accounts.AccountsDashboardFragmentMembersInjector.injectWidgetListener(fragment, applicationComponentImpl.widgetIntentBuilderProvider.get());
            ynab.overview.tabs.accounts.AccountsDashboardFragmentMembersInjector.injectLogger(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            ynab.overview.tabs.accounts.AccountsDashboardFragmentMembersInjector.injectBudgetRepository(fragment, applicationComponentImpl.budgetContextProvider.get());
            ynab.overview.tabs.accounts.AccountsDashboardFragmentMembersInjector.injectNavigator(fragment, applicationComponentImpl.featureFlagStore());
            return fragment;
        }

        /**
         * Like the other shared-library use cases here, this takes only the V8SharedLibrary from
         * the application provider. A new use case is built per call.
         */
        private SetCategoryNameUseCase createSetCategoryNameUseCase() {
            return new SetCategoryNameUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        /**
         * This forwards straight to the create method; no instance is kept between calls.
         */
        static AcceptInviteUseCase accessAcceptInviteUseCase(FragmentCImpl component) {
            return component.createAcceptInviteUseCase();
        }

        private AddAccountsIntroductionFragment injectAddAccountsIntroductionFragment(AddAccountsIntroductionFragment fragment) {
            ynab.guidance.addAccountsIntroduction.AddAccountsIntroductionFragmentInjections.injectDependency(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            return fragment;
        }

        private SetCategoryNoteUseCase createSetCategoryNoteUseCase() {
            return new SetCategoryNoteUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static AccountEditor accessAccountEditor(FragmentCImpl component) {
            return component.createAccountEditor();
        }

        private AgeOfMoneyDetailsFragment injectAgeOfMoneyDetailsFragment(AgeOfMoneyDetailsFragment fragment) {
            ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsFieldInjector.injectField(fragment, ageOfMoneyViewModelFactoryProvider.get());
            return fragment;
        }

        private SetCategoryPinnedUseCase createSetCategoryPinnedUseCase() {
            return new SetCategoryPinnedUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static AccountStateProvider accessAccountStateProvider(FragmentCImpl component) {
            return component.createAccountStateProvider();
        }

        /**
         * This method uses no provider field of this class, so it is independent of initialize.
         */
        private BudgetFragment injectBudgetFragment2(BudgetFragment fragment) {
            ynab.overview.tabs.budget.BudgetFragmentMembersInjector.injectAccountWidgetLauncher(fragment, applicationComponentImpl.widgetIntentBuilderProvider.get());
            ynab.overview.tabs.budget.BudgetFragmentMembersInjector.injectAnalytics(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            ynab.overview.tabs.budget.BudgetFragmentMembersInjector.injectTracer(fragment, applicationComponentImpl.asyncTracerProvider.get());
            ynab.overview.tabs.budget.BudgetFragmentMembersInjector.injectFeatureFlags(fragment, applicationComponentImpl.featureFlagStore());
            return fragment;
        }

        private SetTargetDetailsUseCase createSetTargetDetailsUseCase() {
            return new SetTargetDetailsUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        /**
         * The AccountSummaryQuery handed out here is whatever createAccountDataSource returns. A
         * change to that method changes what every caller of this accessor receives.
         */
        static ynab.app.account.AccountSummaryQuery accessAccountSummaryQuery(FragmentCImpl component) {
            return component.createAccountDataSource();
        }

        /**
         * Five dependencies are injected here, all from the application component. None needs
         * initialize to have run.
         */
        private CategoryChooserFragment injectCategoryChooserFragment(CategoryChooserFragment fragment) {
            ynab.app.edit.CategoryChooserFieldInjector.injectRepository(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            ynab.app.edit.CategoryChooserFieldInjector.injectSectionsUseCase(fragment, applicationComponentImpl.getCategorySectionsUseCase());
            ynab.app.edit.CategoryChooserFieldInjector.injectEventSink(fragment, applicationComponentImpl.featureFlagStore());
            ynab.app.edit.CategoryChooserFieldInjector.injectSearchText(fragment, applicationComponentImpl.currentBudgetId());
            ynab.app.edit.CategoryChooserFieldInjector.injectEventFlow(fragment, applicationComponentImpl.sharedLibraryEventFlow());
            return fragment;
        }

        private SetTargetSnoozedUseCase createSetTargetSnoozedUseCase() {
            return new SetTargetSnoozedUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static CategoryHideDeleteWorkflow accessCategoryHideDeleteWorkflow(FragmentCImpl component) {
            return component.createCategoryHideDeleteWorkflow();
        }

        /**
         * The view model factory comes from the initialize field at index 4. The formatter and
         * tracker come from the application component.
         */
        private CategoryDetailsFragment injectCategoryDetailsFragment(CategoryDetailsFragment fragment) {
            ynab.app.categorydetails.CategoryDetailsFragmentSetters.setPresenter(fragment, categoryDetailsViewModelFactoryProvider.get());
            ynab.app.categorydetails.CategoryDetailsFragmentSetters.setHeaderSource(fragment, applicationComponentImpl.amountFormatter());
            ynab.app.categorydetails.CategoryDetailsFragmentSetters.setFilter(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            return fragment;
        }

        private UseNewTargetEditingFlowUseCase createUseNewTargetEditingFlowUseCase() {
            return new UseNewTargetEditingFlowUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
        }

        static DeleteTargetUseCase accessDeleteTargetUseCase(FragmentCImpl component) {
            return component.createDeleteTargetUseCase();
        }

        private CategoryMovesFragment injectCategoryMovesFragment2(CategoryMovesFragment fragment) {
            ynab.app.moneymoves.CategoryMovesFragmentFieldInjector.injectCategoryMovesDependency(fragment, categoryMovesViewModelFactoryProvider.get());
            return fragment;
        }

        static FetchInviteDetailsViewStateUseCase accessFetchInviteDetailsViewStateUseCase(FragmentCImpl component) {
            return component.createFetchInviteDetailsViewStateUseCase();
        }

        private ClosedAccountsFragment injectClosedAccountsFragment(ClosedAccountsFragment fragment) {
            ynab.app.closedaccounts.ClosedAccountsFragmentFieldInjector.injectFactory(fragment, applicationComponentImpl.amountFormatter());
            return fragment;
        }

        static FetchMemberDetailsViewStateUseCase accessFetchMemberDetailsViewStateUseCase(FragmentCImpl component) {
            return component.createFetchMemberDetailsViewStateUseCase();
        }

        /**
         * Only the user session is injected, from the application component.
         */
        private ContactActivity.SuccessDialogFragment injectContactFragment(ContactActivity.SuccessDialogFragment contactFragment) {
            ynab.app.contact.ContactFragmentFieldInjector.injectStore(contactFragment, applicationComponentImpl.userSessionManagerProvider.get());
            return contactFragment;
        }

        static FetchShareBudgetMemberListViewStateUseCase accessFetchShareBudgetMemberListViewStateUseCase(FragmentCImpl component) {
            return component.createFetchShareBudgetMemberListViewStateUseCase();
        }

        /**
         * This shares the sign-in client, navigation manager and auth navigation hub providers
         * with the log-in and accept-invite fragments.
         */
        private CreateAccountFragment injectCreateAccountFragment2(CreateAccountFragment fragment) {
            ynab.auth.fragments.CreateAccountFragmentSetter.injectSignInClient(fragment, applicationComponentImpl.googleSignInProvider.get());
            ynab.auth.fragments.CreateAccountFragmentSetter.injectSecondDependency(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            ynab.auth.fragments.CreateAccountFragmentSetter.injectNavigationHub(fragment, applicationComponentImpl.authNavigationHubProvider.get());
            return fragment;
        }

        static FetchTransferBudgetViewStateUseCase accessFetchTransferBudgetViewStateUseCase(FragmentCImpl component) {
            return component.createFetchTransferBudgetViewStateUseCase();
        }

        private DevOptionsMenuFragment injectDevOptionsMenuFragment2(DevOptionsMenuFragment fragment) {
            ynab.developer_options.menu.DevOptionsMenuFragmentMembers.injectDependency(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            return fragment;
        }

        static GetAccountsForTransactionUseCase accessAccountsForTransactionUseCase(FragmentCImpl component) {
            return component.createGetAccountsForTransactionUseCase();
        }

        /**
         * This fragment needs the field from initialize at index 0, plus the formatter and widget
         * updater from the application component.
         */
        private EditAccountFragment injectEditAccountFragment(EditAccountFragment fragment) {
            ynab.app.account.EditAccountFragmentInjections.injectEditAccountDependency(fragment, editAccountViewModelFactoryProvider.get());
            ynab.app.account.EditAccountFragmentInjections.injectViewModelProvider(fragment, applicationComponentImpl.amountFormatter());
            ynab.app.account.EditAccountFragmentInjections.injectWidgetCallback(fragment, applicationComponentImpl.widgetIntentBuilderProvider.get());
            return fragment;
        }

        static ynab.app.usecases.SubCategoryLoader accessSubCategoryLoader(FragmentCImpl component) {
            return component.createUseCase();
        }

        /**
         * This fragment receives the shared library itself rather than a use case built over it.
         */
        private EditFlagNamesFragment injectEditFlagNamesFragment(EditFlagNamesFragment fragment) {
            ynab.app.flags.EditFlagNamesFragmentMembers.injectSharedLibrary(fragment, applicationComponentImpl.v8SharedLibraryProvider.get());
            return fragment;
        }

        static GetFamilyViewStateModelUseCase accessFamilyViewStateModelUseCase(FragmentCImpl component) {
            return component.createGetFamilyViewStateModelUseCase();
        }

        private EditGoalDetailsFragment injectEditGoalDetailsFragment(EditGoalDetailsFragment fragment) {
            ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsDependencyInjector.injectDependency(fragment, editGoalDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        static GetLastPayeeIdForDebtAccountIdUseCase accessLastPayeeIdForDebtAccountIdUseCase(FragmentCImpl component) {
            return component.createGetLastPayeeIdForDebtAccountIdUseCase();
        }

        private EditTargetFragment injectEditTargetFragment2(EditTargetFragment fragment) {
            ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragmentInjections.injectDependency(fragment, editTargetViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The GetMonthlySubCategoryBudget handed out here is whatever createSubCategoryUseCase
         * returns. Keep the two return types in step when editing either method.
         */
        static ynab.app.usecases.GetMonthlySubCategoryBudget accessMonthlySubCategoryBudget(FragmentCImpl component) {
            return component.createSubCategoryUseCase();
        }

        private EditViewFragment injectEditViewFragment(EditViewFragment fragment) {
            ynab.focusedviews.editview.EditViewFragmentInjections.injectDependency(fragment, editViewViewModelFactoryProvider.get());
            return fragment;
        }

        static GetSavedTargetDetailsUseCase accessSavedTargetDetailsUseCase(FragmentCImpl component) {
            return component.createGetSavedTargetDetailsUseCase();
        }

        /**
         * Only the auth context is injected. The cast fails with ClassCastException if the
         * provider yields another type.
         */
        private EntryPointRouterFragment injectEntryPointRouterFragment2(EntryPointRouterFragment fragment) {
            ynab.auth.fragments.EntryPointRouterFragmentSetter.injectAuthContext(fragment, applicationComponentImpl.authContextProvider.get());
            return fragment;
        }

        static GetShouldShowWelcomeScreenUseCase accessShouldShowWelcomeScreenUseCase(FragmentCImpl component) {
            return component.createGetShouldShowWelcomeScreenUseCase();
        }

        /**
         * The support chat launcher is this fragment's only activity-level dependency; every other
         * value comes from the application component. Building it therefore needs a live activity
         * component as well.
         */
        private HelpFragment injectHelpFragment(HelpFragment fragment) {
            ynab.app.help.HelpFragmentMembers.injectAnalytics(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            ynab.app.help.HelpFragmentMembers.injectAppSettings(fragment, applicationComponentImpl.featureFlagStore());
            // The launcher comes from the activity component held by this fragment component, not
            // from the application component.
            ynab.app.help.HelpFragmentMembers.injectWebService(fragment, ActivityCImpl.accessWebHelper(activityComponentImpl));
            ynab.app.help.HelpFragmentMembers.injectContactService(fragment, applicationComponentImpl.helpServiceProvider.get());
            ynab.app.help.HelpFragmentMembers.injectUri(fragment, applicationComponentImpl.baseUri());
            ynab.app.help.HelpFragmentMembers.injectConnectivityTracker(fragment, applicationComponentImpl.connectivityTrackerProvider.get());
            return fragment;
        }

        static GetSubCategoryInspectorUseCase accessSubCategoryInspectorUseCase(FragmentCImpl component) {
            return component.createGetSubCategoryInspectorUseCase();
        }

        private LandingPageFragment injectLandingPageFragment2(LandingPageFragment fragment) {
            ynab.auth.fragments.LandingPageFragmentSetter.injectFirstDependency(fragment, applicationComponentImpl.analyticsTrackerProvider.get());
            ynab.auth.fragments.LandingPageFragmentSetter.injectSecondDependency(fragment, applicationComponentImpl.featureFlagStore());
            ynab.auth.fragments.LandingPageFragmentSetter.injectThirdDependency(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            return fragment;
        }

        /**
         * createLogInUseCase calls new, so each call to this accessor yields a separate
         * LogInUseCase.
         */
        static LogInUseCase accessLogInUseCase(FragmentCImpl component) {
            return component.createLogInUseCase();
        }

        private LoanAccountDetailsFragment injectLoanAccountDetailsFragment2(LoanAccountDetailsFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanAccountDetailsMembersInjector.injectViewModelFactory(fragment, loanAccountDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * createMoveMoneyUseCase calls new and reads the activity component's selected month
         * state. Each call yields a separate instance tied to that activity component.
         */
        static MoveMoneyUseCase accessMoveMoneyUseCase(FragmentCImpl component) {
            return component.createMoveMoneyUseCase();
        }

        /**
         * This fragment mixes a view model factory from initialize (index 17) with the navigation
         * manager from the application component.
         */
        private LoanOverviewFragment injectLoanOverviewFragment2(LoanOverviewFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanOverviewMembersInjector.injectViewModelFactory(fragment, loanOverviewViewModelFactoryProvider.get());
            ynab.overview.tabs.accounts.loan.LoanOverviewMembersInjector.injectHelper(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            return fragment;
        }

        static PruneSpendingBreakdownFilteringDataUseCase accessPruneSpendingBreakdownFilteringDataUseCase(FragmentCImpl component) {
            return component.createPruneSpendingBreakdownFilteringDataUseCase();
        }

        private LoanPlannerFragment injectLoanPlannerFragment2(LoanPlannerFragment fragment) {
            ynab.overview.tabs.accounts.loan.LoanPlannerMembersInjector.injectNavigationHub(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            return fragment;
        }

        static SetCategoryNameUseCase accessSetCategoryNameUseCase(FragmentCImpl component) {
            return component.createSetCategoryNameUseCase();
        }

        /**
         * The four values injected here come only from the application component, so this works
         * before initialize.
         */
        private LogInFragment injectLogInFragment2(LogInFragment fragment) {
            ynab.auth.fragments.LogInFragmentSetter.injectSignInClient(fragment, applicationComponentImpl.googleSignInProvider.get());
            ynab.auth.fragments.LogInFragmentSetter.injectFirstDependency(fragment, (app.navigation.NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            ynab.auth.fragments.LogInFragmentSetter.injectNavigationHub(fragment, applicationComponentImpl.authNavigationHubProvider.get());
            ynab.auth.fragments.LogInFragmentSetter.injectUri(fragment, applicationComponentImpl.baseUri());
            return fragment;
        }

        static SetCategoryNoteUseCase accessSetCategoryNoteUseCase(FragmentCImpl component) {
            return component.createSetCategoryNoteUseCase();
        }

        private MemberDetailsFragment injectMemberDetailsFragment2(MemberDetailsFragment fragment) {
            ynab.family.MemberDetailsFragmentMembers.injectDependency(fragment, memberDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        static SetCategoryPinnedUseCase accessSetCategoryPinnedUseCase(FragmentCImpl component) {
            return component.createSetCategoryPinnedUseCase();
        }

        /**
         * The Lifeboat comes from the application component's provider and is cast to Lifeboat.
         */
        private Lifeboat.ModalFragment injectLifeboatModalFragment(Lifeboat.ModalFragment modalFragment) {
            LifeboatInjections.injectLifeboat(modalFragment, applicationComponentImpl.lifeboatProvider.get());
            return modalFragment;
        }

        static SetTargetDetailsUseCase accessSetTargetDetailsUseCase(FragmentCImpl component) {
            return component.createSetTargetDetailsUseCase();
        }

        /**
         * The factory comes from the initialize field at index 7. This fails with
         * NullPointerException if initialize has not run.
         */
        private MoveMoneyFragment injectMoveMoneyFragment2(MoveMoneyFragment fragment) {
            ynab.app.movemoney.MoveMoneyFragmentFieldInjector.injectMoveMoneyDependency(fragment, moveMoneyViewModelFactoryProvider.get());
            return fragment;
        }

        static SetTargetSnoozedUseCase accessSetTargetSnoozedUseCase(FragmentCImpl component) {
            return component.createSetTargetSnoozedUseCase();
        }

        /**
         * The factory comes from the initialize field at index 25, one of the fields declared at
         * the top.
         */
        private NetWorthDetailsFragment injectNetWorthDetailsFragment(NetWorthDetailsFragment fragment) {
            ynab.overview.tabs.reflect.features.networth.NetWorthDetailsFieldInjector.injectField(fragment, netWorthDetailsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * createUseNewTargetEditingFlowUseCase calls new, so every call here returns a separate
         * instance.
         */
        static UseNewTargetEditingFlowUseCase accessUseNewTargetEditingFlowUseCase(FragmentCImpl component) {
            return component.createUseNewTargetEditingFlowUseCase();
        }

    /**
     * Only the help Uri is set here; the same getter also serves OtpConfirmationFragment, so both
     * screens link to one place.
     */
    private OtpBackupFragment injectOtpBackupFragment2(OtpBackupFragment instance) {
      ynab.auth.fragments.OtpBackupFragmentSetter.injectUri(instance, applicationComponentImpl.baseUri());
      return instance;
    }

    /**
     * A new helper is built on every call. The auth context and join-family factory are resolved
     * through get() at that moment, while resources and the shared-library dispatcher are passed as returned.
     */
    private AcceptInviteHelper createAcceptInviteHelper() {
      return new AcceptInviteHelper(applicationComponentImpl.stringResolver(), applicationComponentImpl.authContextProvider.get(), applicationComponentImpl.joinFamilyFactoryProvider.get(), applicationComponentImpl.sharedLibraryDispatcher());
    }

    private OtpConfirmationFragment injectOtpConfirmationFragment2(OtpConfirmationFragment instance) {
      ynab.auth.fragments.OtpConfirmationFragmentSetter.injectUri(instance, applicationComponentImpl.baseUri());
      return instance;
    }

    private AcceptInviteUseCase createAcceptInviteUseCase() {
      return new AcceptInviteUseCase(applicationComponentImpl.authServiceProvider.get());
    }

    /**
     * The amount formatter is set before the view-model factory; the factory comes from
     * overspentViewModelFactoryProvider.get() on each call.
     */
    private OverspentListFragment injectOverspentListFragment(OverspentListFragment instance) {
      OverspentListFragmentMembers.injectAmountFormatter(instance, applicationComponentImpl.amountFormatter());
      OverspentListFragmentMembers.injectViewModelFactory(instance, overspentViewModelFactoryProvider.get());
      return instance;
    }

    private AccountEditor createAccountEditor() {
      return new AccountEditor(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    /**
     * The location detector and nearby-payees finder come from the activity component, unlike the
     * other four values, which come from the application component. The budget id is passed in as
     * the filter.
     */
    private PayeeChooserFragment injectPayeeChooserFragment(PayeeChooserFragment instance) {
      PayeeChooserFieldInjector.injectBudgetSwitcher(instance, applicationComponentImpl.budgetSwitcherProvider.get());
      PayeeChooserFieldInjector.injectDatabase(instance, applicationComponentImpl.sqliteDatabaseProvider.get());
      PayeeChooserFieldInjector.injectFilter(instance, applicationComponentImpl.currentBudgetId());
      PayeeChooserFieldInjector.injectLocationDetector(instance, ActivityCImpl.accessLocationDetector(activityComponentImpl));
      PayeeChooserFieldInjector.injectPayeesFinder(instance, ActivityCImpl.accessNearbyPayeesFinder(activityComponentImpl));
      PayeeChooserFieldInjector.injectFlow(instance, applicationComponentImpl.locationPermissionBannerPrefs());
      return instance;
    }

    /**
     * The dispatcher comes from the static CoroutineDispatcherProvider, not from the application
     * component's getCoroutineDispatcher used by createGetAccountsForTransactionUseCase. Changing
     * one does not change the other.
     */
    private AccountStateProvider createAccountStateProvider() {
      return new AccountStateProvider(applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.currentBudgetId(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
    }

    private PendingInviteDetailsFragment injectPendingInviteDetailsFragment2(PendingInviteDetailsFragment instance) {
      PendingInviteDetailsFragmentMembers.injectDependency(instance, pendingInviteDetailsViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The budget id is passed as returned when the query is built, together with the database
     * resolved through get().
     */
    private AccountSummaryQuery createAccountDataSource() {
      return new AccountSummaryQuery(applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.currentBudgetId());
    }

    /**
     * The first field gets the analytics tracker and the second gets the recent-moves view-model
     * factory from recentMovesViewModelFactoryProvider.
     */
    private RecentMovesFragment injectRecentMovesFragment2(RecentMovesFragment instance) {
      RecentMovesFragmentFieldInjector.injectRecentMovesDependency(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      RecentMovesFragmentFieldInjector.injectRecentMovesSecondDependency(instance, recentMovesViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Each workflow gets its own CategoryStore from createCategoryStore(); stores are not shared
     * between workflow instances created here.
     */
    private CategoryHideDeleteWorkflow createCategoryHideDeleteWorkflow() {
      return new CategoryHideDeleteWorkflow(applicationComponentImpl.stringResolver(), createCategoryStore());
    }

    private RecentMovesSelectionFragment injectRecentMovesSelectionFragment2(RecentMovesSelectionFragment instance) {
      RecentMovesSelectionFragmentFieldInjector.injectRecentMovesSelectionDependency(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      return instance;
    }

    /**
     * The store and createDeleteTargetUseCase both resolve the V8 shared library through get() at
     * construction.
     */
    private CategoryStore createCategoryStore() {
      return new CategoryStore(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get());
    }

    private ReflectionsOverviewFragment injectReflectionsOverviewFragment(
        ReflectionsOverviewFragment instance) {
      ReflectionsOverviewModelInjector.injectModel(instance, reflectionsOverviewViewModelFactoryProvider.get());
      return instance;
    }

    private DeleteTargetUseCase createDeleteTargetUseCase() {
      return new DeleteTargetUseCase(applicationComponentImpl.v8SharedLibraryProvider.get());
    }

    private SelectGoalTypeFragment injectSelectGoalTypeFragment2(SelectGoalTypeFragment instance) {
      SelectGoalTypeFragmentInjections.injectDependency(instance, selectGoalTypeViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The four Fetch*ViewStateUseCase factories below take the same two arguments in the same
     * order: the IO dispatcher first, then the family factory.
     */
    private FetchInviteDetailsViewStateUseCase createFetchInviteDetailsViewStateUseCase() {
      return new FetchInviteDetailsViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    private SelectPrinoNorFragment injectSelectPrinoNorFragment(
        SelectPrinoNorFragment instance) {
      SelectPrinoNorFieldInjector.injectField(instance, selectPrinoNorViewModelFactoryProvider.get());
      return instance;
    }

    private FetchMemberDetailsViewStateUseCase createFetchMemberDetailsViewStateUseCase() {
      return new FetchMemberDetailsViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    private SetGoalAmountFragment injectSetGoalAmountFragment2(SetGoalAmountFragment instance) {
      SetGoalAmountFragmentInjections.injectDependency(instance, setGoalAmountViewModelFactoryProvider.get());
      return instance;
    }

    private FetchShareBudgetMemberListViewStateUseCase createFetchShareBudgetMemberListViewStateUseCase(
        ) {
      return new FetchShareBudgetMemberListViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    private SetTargetAmountFragment injectSetTargetAmountFragment(SetTargetAmountFragment instance) {
      SetTargetAmountFieldInjector.injectField(instance, setTargetAmountViewModelFactoryProvider.get());
      return instance;
    }

    private FetchTransferBudgetViewStateUseCase createFetchTransferBudgetViewStateUseCase() {
      return new FetchTransferBudgetViewStateUseCase(applicationComponentImpl.sharedLibraryDispatcher(), applicationComponentImpl.familyFactoryProvider.get());
    }

    /**
     * Six members are set, all from the application component except the view-model factory. A
     * second inject call on the same fragment sets every field again and calls get() again.
     */
    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragmentInjector.injectAnalytics(instance, applicationComponentImpl.analyticsTrackerProvider.get());
      SettingsFragmentInjector.injectMessaging(instance, applicationComponentImpl.messagingAnalyticsProvider.get());
      SettingsFragmentInjector.injectAccountWidgetBuilder(instance, applicationComponentImpl.widgetIntentBuilderProvider.get());
      SettingsFragmentInjector.injectMarketPlace(instance, new ynab.app.PlayStoreLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.appModule)));
      SettingsFragmentInjector.injectNavigationHub(instance, applicationComponentImpl.navigationHubImplProvider.get());
      SettingsFragmentInjector.injectViewModelFactory(instance, settingsViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The database and coroutine dispatcher are both resolved through get() when the use case is
     * built.
     */
    private GetAccountsForTransactionUseCase createGetAccountsForTransactionUseCase() {
      return new GetAccountsForTransactionUseCase(applicationComponentImpl.sqliteDatabaseProvider.get(), applicationComponentImpl.dispatcherProvider.get());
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
      return new SubCategoryLoader(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.sqliteDatabaseProvider.get());
    }

    private SharedBudgetMemberListFragment injectSharedBudgetMemberListFragment2(
        SharedBudgetMemberListFragment instance) {
      SharedBudgetMemberListFragmentMembers.injectDependency(instance, sharedBudgetMemberListViewModelFactoryProvider.get());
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
    public void injectLoanPlannerFragment(LoanPlannerFragment loanPlannerFragment) {
      injectLoanPlannerFragment2(loanPlannerFragment);
    }

    @Override
    public void injectLogInFragment(LogInFragment logInFragment) {
      injectLogInFragment2(logInFragment);
    }

    @Override
    public void injectRecentMovesFragment(RecentMovesFragment recentMovesFragment) {
      injectRecentMovesFragment2(recentMovesFragment);
    }

    /**
     * Returns a new builder on each call. It is tied to this component and its three parents, so
     * views built from it resolve through this fragment's scope.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    @Override
    public void inject(ReflectionsOverviewFragment reflectionsOverviewFragment) {
      injectReflectionsOverviewFragment(reflectionsOverviewFragment);
    }

    @Override
    public void inject(CategoryWizardFragment categoryWizardFragment) {
    }

    @Override
    public void injectOtpConfirmationFragment(OtpConfirmationFragment otpConfirmationFragment) {
      injectOtpConfirmationFragment2(otpConfirmationFragment);
    }

    @Override
    public void injectFragment(TxnSplitFragment txnSplitFragment) {
      injectTxnSplitFragment(txnSplitFragment);
    }

    @Override
    public void injectFragment(AccountsDashboardFragment accountsDashboardFragment) {
      injectAccountsDashboardFragment(accountsDashboardFragment);
    }

    @Override
    public void injectLoanAccountDetailsFragment(LoanAccountDetailsFragment loanAccountDetailsFragment) {
      injectLoanAccountDetailsFragment2(loanAccountDetailsFragment);
    }

    /**
     * The argument is ynab.app.settings.SettingsFragment, the imported type; the family variant
     * has its own overload further down.
     */
    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      injectHelpFragment(helpFragment);
    }

    @Override
    public void injectFragment(SplitDetailFragment splitDetailFragment) {
      injectSplitDetailFragment(splitDetailFragment);
    }

    @Override
    public void injectFragment(KeypadFragment keypadFragment) {
    }

    @Override
    public void injectEditErrorDialogFragment(EditErrorDialogFragment editErrorDialogFragment) {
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
    public void injectReorderGroupsDialogFragment(ReorderGroupsDialogFragment reorderGroupsDialogFragment) {
    }

    @Override
    public void injectWelcomeFragment(WelcomeFragment welcomeFragment) {
    }

    @Override
    public void inject(EditViewFragment editViewFragment) {
      injectEditViewFragment(editViewFragment);
    }

    @Override
    public void injectFragment(AllAccountTxnsFragment allAccountTxnsFragment) {
    }

    @Override
    public void injectCreateAccountFragment(CreateAccountFragment createAccountFragment) {
      injectCreateAccountFragment2(createAccountFragment);
    }

    @Override
    public void injectPendingInviteDetailsFragment(PendingInviteDetailsFragment pendingInviteDetailsFragment) {
      injectPendingInviteDetailsFragment2(pendingInviteDetailsFragment);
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
    public void injectMemberDetailsFragment(MemberDetailsFragment memberDetailsFragment) {
      injectMemberDetailsFragment2(memberDetailsFragment);
    }

    @Override
    public void inject(AddAccountsIntroductionFragment addAccountsIntroductionFragment) {
      injectAddAccountsIntroductionFragment(addAccountsIntroductionFragment);
    }

    @Override
    public void injectMoveMoneyFragment(MoveMoneyFragment moveMoneyFragment) {
      injectMoveMoneyFragment2(moveMoneyFragment);
    }

    @Override
    public void inject(AgeOfMoneyInspectorFragment ageOfMoneyInspectorFragment) {
    }

    @Override
    public void injectBottomSheet(TransactionBottomSheetDialogFragment transactionBottomSheetDialogFragment) {
      injectTransactionBottomSheetDialogFragment(transactionBottomSheetDialogFragment);
    }

    /**
     * The fully qualified parameter type keeps this overload apart from the
     * ynab.app.settings.SettingsFragment one. The caller's static type decides which runs.
     */
    @Override
    public void injectSettingsFragment(ynab.family.SettingsFragment settingsFragment) {
      injectFamilySettingsFragment(settingsFragment);
    }

    /**
     * Delegates to the activity component, so the fragment gets whatever its activity component
     * returns rather than a value of its own.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectFragment(AccountDetailsFragment accountDetailsFragment) {
    }

    @Override
    public void inject(AccountSummaryFragment accountSummaryFragment) {
      injectAccountSummaryFragment(accountSummaryFragment);
    }

    @Override
    public void injectOtpDisabledFragment(OtpDisabledFragment otpDisabledFragment) {
    }

    @Override
    public void injectHiddenCategoriesFragment(HiddenCategoriesFragment hiddenCategoriesFragment) {
    }

    @Override
    public void injectCategoryMovesFragment(CategoryMovesFragment categoryMovesFragment) {
      injectCategoryMovesFragment2(categoryMovesFragment);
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
    public void injectFragment(ContactActivity.SuccessDialogFragment successDialogFragment) {
      injectContactFragment(successDialogFragment);
    }

    @Override
    public void injectPlanManagerNameFragment(PlanManagerNameFragment planManagerNameFragment) {
    }

    @Override
    public void injectSetGoalAmountFragment(SetGoalAmountFragment setGoalAmountFragment) {
      injectSetGoalAmountFragment2(setGoalAmountFragment);
    }

    @Override
    public void injectFragment(NetWorthInspectorFragment netWorthInspectorFragment) {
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
    public void injectFragment(ReportDashboardFragment reportDashboardFragment) {
    }

    @Override
    public void injectTransactionFragment(TransactionFragment transactionFragment) {
      injectTransactionFragment2(transactionFragment);
    }

    @Override
    public void injectLandingPageFragment(LandingPageFragment landingPageFragment) {
      injectLandingPageFragment2(landingPageFragment);
    }

    @Override
    public void injectSelectGoalTypeFragment(SelectGoalTypeFragment selectGoalTypeFragment) {
      injectSelectGoalTypeFragment2(selectGoalTypeFragment);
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
    public void injectAcceptInviteFragment(AcceptInviteFragment acceptInviteFragment) {
      injectAcceptInviteFragment2(acceptInviteFragment);
    }

    @Override
    public void inject(MemberListFragment memberListFragment) {
    }

    @Override
    public void injectSelectInvitePathFragment(SelectInvitePathFragment selectInvitePathFragment) {
    }

    /**
     * The parameter name differs from its type, but the argument is a BudgetFragment and is passed
     * to injectBudgetFragment.
     */
    @Override
    public void injectBudgetFragment(BudgetFragment overviewDashboardFragment) {
      injectBudgetFragment2(overviewDashboardFragment);
    }

    @Override
    public void injectLoanOverviewFragment(LoanOverviewFragment loanOverviewFragment) {
      injectLoanOverviewFragment2(loanOverviewFragment);
    }

    @Override
    public void injectRecentMovesSelectionFragment(RecentMovesSelectionFragment recentMovesSelectionFragment) {
      injectRecentMovesSelectionFragment2(recentMovesSelectionFragment);
    }

    @Override
    public void injectFragment(TransactionsListFragment transactionsListFragment) {
      injectTransactionsListFragment(transactionsListFragment);
    }

    @Override
    public void inject(SelectPrinoNorFragment selectPrinoNorFragment) {
      injectSelectPrinoNorFragment(selectPrinoNorFragment);
    }

    @Override
    public void injectEditTargetFragment(EditTargetFragment editTargetFragment) {
      injectEditTargetFragment2(editTargetFragment);
    }

    @Override
    public void inject(BudgetSettingsFragment budgetSettingsFragment) {
    }

    @Override
    public void injectSignInWithAppleFragment(SignInWithAppleFragment signInWithAppleFragment) {
      injectSignInWithAppleFragment2(signInWithAppleFragment);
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
    public void injectHowItWorksFragment(HowItWorksFragment howItWorksFragment) {
    }

    @Override
    public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
    }

    @Override
    public void injectFragment(ClosedAccountsFragment closedAccountsFragment) {
      injectClosedAccountsFragment(closedAccountsFragment);
    }

    @Override
    public void inject(AccountChooserFragment accountChooserFragment) {
      injectAccountChooserFragment(accountChooserFragment);
    }

    @Override
    public void injectFragment(CategoryChooserFragment categoryChooserFragment) {
      injectCategoryChooserFragment(categoryChooserFragment);
    }

    @Override
    public void injectSharedBudgetMemberListFragment(SharedBudgetMemberListFragment sharedBudgetMemberListFragment) {
      injectSharedBudgetMemberListFragment2(sharedBudgetMemberListFragment);
    }

    /**
     * This is a distinct AccountFilterFragment from the reports package, written fully qualified
     * to avoid clashing with the imported one. No members are set for it.
     */
    @Override
    public void injectFragment(
        ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterFragment accountFilterFragment) {
    }

    private FragmentCImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedCImpl activityRetainedComponentImpl,
        ActivityCImpl activityComponentImpl, Fragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      // Runs after the three component fields are assigned, so anything built during
      // initialization that reads them sees them set.
      initialize(fragment);
    }

    /**
     * No members are injected into this fragment; the call returns without touching it.
     */
    @Override
    public void injectValidateInviteCodeFragment(
        final ValidateInviteCodeFragment validateInviteCodeFragment) {
    }

    /**
     * No members are injected into this fragment; the call returns without touching it.
     */
    @Override
    public void injectForgotPasswordFragment(final ForgotPasswordFragment forgotPasswordFragment) {
    }

    /**
     * Injection is delegated to a private helper that takes the same fragment.
     */
    @Override
    public void injectDevOptionsMenuFragment(final DevOptionsMenuFragment devOptionsMenuFragment) {
      injectDevOptionsMenuFragment2(devOptionsMenuFragment);
    }

    @Override
    public void injectFragment(final PayeeChooserFragment payeeChooserFragment) {
      injectPayeeChooserFragment(payeeChooserFragment);
    }

    @Override
    public void injectOtpBackupFragment(final OtpBackupFragment otpBackupFragment) {
      injectOtpBackupFragment2(otpBackupFragment);
    }

    /**
     * No members are injected into this bottom sheet; the call returns without touching it.
     */
    @Override
    public void inject(
        final BulkAssignBottomSheetFragment bulkAssignBottomSheetFragment) {
    }

    /**
     * The modal fragment is nested in Lifeboat and is injected through its own helper.
     */
    @Override
    public void inject(final Lifeboat.ModalFragment modalFragment) {
      injectLifeboatModalFragment(modalFragment);
    }

    @Override
    public void injectEntryPointRouterFragment(final EntryPointRouterFragment entryPointRouterFragment) {
      injectEntryPointRouterFragment2(entryPointRouterFragment);
    }

    /**
     * One provider class serves every factory in this component, chosen by id. It keeps references
     * to all four components so any case can reach application, activity-retained, activity or
     * fragment bindings, and those components stay reachable as long as the provider does.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedCImpl activityRetainedComponentImpl;

      private final ActivityCImpl activityComponentImpl;

      private final FragmentCImpl fragmentComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedCImpl activityRetainedComponentImpl,
          ActivityCImpl activityComponentImpl,
          FragmentCImpl fragmentComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.id = id;
      }

      /**
       * Each call builds a new anonymous factory; nothing here caches it, so callers that need one
       * shared factory must keep the returned object. The cast is unchecked: the id fixed at
       * construction must match the T the caller asked for, or the mismatch surfaces as a
       * ClassCastException where the result is used rather than here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ynab.app.account.EditAccountViewModelFactory
          // Dependencies are fetched inside the factory method, not when the factory is made, so
          // every view model gets whatever each provider returns at creation time.
          return (T) new EditAccountViewModelFactory() {
            @Override
            public EditAccountViewModel createViewModel(String id) {
              return new EditAccountViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), id, (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get());
            }
          };

          case 1: // ynab.app.accountchooser.AccountChooserViewModelFactory
          // Two ids reach this view model: the caller's id and the budget id read from the
          // application component at creation time.
          return (T) new AccountChooserViewModelFactory() {
            @Override
            public AccountChooserViewModel create(String id) {
              return new AccountChooserViewModel(id, applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.currentBudgetId(), fragmentComponentImpl.createGetAccountsForTransactionUseCase());
            }
          };

          case 2: // ynab.app.accountsummary.AccountSummaryViewModelFactory
          return (T) new AccountSummaryViewModelFactory() {
            // The header state flow comes from the caller; the dispatcher comes from a static
            // provider call, not from this component.
            @Override
            public AccountSummaryViewModel create(String id,
                kotlinx.coroutines.flow.Flow<? extends ReconciliationHeaderState> headerState) {
              return new AccountSummaryViewModel(id, applicationComponentImpl.budgetSwitcherProvider.get(), headerState, fragmentComponentImpl.createAccountDataSource(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
            }
          };

          case 3: // ynab.app.reconciliation.ReconciliationViewModelFactory
          // Besides the caller's id, this view model reads an account editor and an account state
          // provider built by the fragment component, and a zoned clock from a static provider.
          return (T) new ReconciliationViewModelFactory() {
            @Override
            public ReconciliationViewModel createViewModel(String id) {
              return new ReconciliationViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.amountFormatter(), applicationComponentImpl.stringResolver(), fragmentComponentImpl.createAccountDataSource(), applicationComponentImpl.budgetSwitcherProvider.get(), fragmentComponentImpl.createAccountEditor(), applicationComponentImpl.analyticsTrackerProvider.get(), fragmentComponentImpl.createAccountStateProvider(), ZonedClockProvider.provideZonedClock(), id);
            }
          };

          case 4: // ynab.app.categorydetails.CategoryDetailsViewModelFactory
          // The category details object is forwarded last, after seventeen component-supplied
          // dependencies; reordering the use case arguments must follow the view model constructor
          // exactly.
          return (T) new CategoryDetailsViewModelFactory() {
            @Override
            public CategoryDetailsViewModel create(CategoryDetails details) {
              return new CategoryDetailsViewModel(applicationComponentImpl.amountFormatter(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), ClockProvider2.provideClock(), fragmentComponentImpl.createUseCase(), fragmentComponentImpl.createGetLastPayeeIdForDebtAccountIdUseCase(), fragmentComponentImpl.createSubCategoryUseCase(), fragmentComponentImpl.createGetSavedTargetDetailsUseCase(), fragmentComponentImpl.createGetSubCategoryInspectorUseCase(), fragmentComponentImpl.createCategoryHideDeleteWorkflow(), applicationComponentImpl.navigationHubImplProvider.get(), fragmentComponentImpl.createSetCategoryNameUseCase(), fragmentComponentImpl.createSetCategoryNoteUseCase(), fragmentComponentImpl.createSetCategoryPinnedUseCase(), fragmentComponentImpl.createSetTargetSnoozedUseCase(), applicationComponentImpl.v8SharedLibraryProvider.get(), fragmentComponentImpl.createUseNewTargetEditingFlowUseCase(), details);
            }
          };

          case 5: // ynab.app.moneymoves.CategoryMovesViewModelFactory
          return (T) new CategoryMovesViewModelFactory() {
            @Override
            public CategoryMovesViewModel create(String id) {
              return new CategoryMovesViewModel(id, applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 6: // ynab.app.moneymoves.RecentMovesViewModelFactory
          return (T) new RecentMovesViewModelFactory() {
            @Override
            public RecentMovesViewModel create(String id) {
              return new RecentMovesViewModel(id, applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 7: // ynab.app.movemoney.MoveMoneyViewModelFactory
          // The snapshot helper is taken from the activity component, so this view model depends
          // on the activity that owns the fragment.
          return (T) new MoveMoneyViewModelFactory() {
            @Override
            public MoveMoneyViewModel create(MoveMoneyFragment.Configuration configuration) {
              return new MoveMoneyViewModel(applicationComponentImpl.amountFormatter(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.categoryNameResolver(), configuration, applicationComponentImpl.pendingEditResultProvider.get(), applicationComponentImpl.saveMoneyMoveUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.userStoreProvider.get(), activityComponentImpl.newSnapshotHelper());
            }
          };

          case 8: // ynab.app.overspentcategories.OverspentViewModelFactory
          // The month is chosen by the caller. The review check is taken from the activity
          // component while the in-app review manager comes from the application component.
          return (T) new OverspentViewModelFactory() {
            @Override
            public OverspentViewModel createViewModel(YearMonth month) {
              return new OverspentViewModel(month, applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.currentBudgetId(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.reviewRelayProvider.get(), activityComponentImpl.newShouldRequestReviewUseCase(), fragmentComponentImpl.createMoveMoneyUseCase(), applicationComponentImpl.getOverspentCategoriesUseCase(), applicationComponentImpl.amountFormatter());
            }
          };

          case 9: // ynab.app.settings.SettingsViewModelFactory
          // The flag is forwarded unchanged as the ninth constructor argument.
          return (T) new SettingsViewModelFactory() {
            @Override
            public SettingsViewModel createViewModel(boolean flag) {
              return new SettingsViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.budgetContextProvider.get(), applicationComponentImpl.currentBudgetId(), applicationComponentImpl.userSessionManagerProvider.get(), applicationComponentImpl.appLockProvider.get(), fragmentComponentImpl.createGetShouldShowWelcomeScreenUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), flag, applicationComponentImpl.stringResolver());
            }
          };

          case 10: // ynab.auth.fragments.AcceptInviteViewModelFactory
          // The context is taken from the application context module, not from the fragment or its
          // activity.
          return (T) new AcceptInviteViewModelFactory() {
            @Override
            public AcceptInviteViewModel create(boolean flag) {
              return new AcceptInviteViewModel(flag, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.appModule), applicationComponentImpl.authContextProvider.get(), applicationComponentImpl.authNavigationHubProvider.get(), applicationComponentImpl.navigationHubImplProvider.get(), fragmentComponentImpl.createAcceptInviteUseCase(), fragmentComponentImpl.createAcceptInviteHelper(), fragmentComponentImpl.createLogInUseCase(), applicationComponentImpl.logOutUseCase());
            }
          };

          case 11: // ynab.family.MemberDetailsViewModelFactory
          // The four family view models take the same set of dependencies and differ only in the
          // fetch use case and the view model type. The events provider comes from the
          // activity-retained component, not the application one.
          return (T) new MemberDetailsViewModelFactory() {
            @Override
            public MemberDetailsViewModel create(String id) {
              return new MemberDetailsViewModel(applicationComponentImpl.dispatcherProvider.get(), fragmentComponentImpl.createFetchMemberDetailsViewStateUseCase(), fragmentComponentImpl.createGetFamilyViewStateModelUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), activityRetainedComponentImpl.selectionFlowProvider.get(), id, applicationComponentImpl.stringResolver());
            }
          };

          case 12: // ynab.family.PendingInviteDetailsViewModelFactory
          return (T) new PendingInviteDetailsViewModelFactory() {
            @Override
            public PendingInviteDetailsViewModel create(String id) {
              return new PendingInviteDetailsViewModel(applicationComponentImpl.dispatcherProvider.get(), fragmentComponentImpl.createFetchInviteDetailsViewStateUseCase(), fragmentComponentImpl.createGetFamilyViewStateModelUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), activityRetainedComponentImpl.selectionFlowProvider.get(), id, applicationComponentImpl.stringResolver());
            }
          };

          case 13: // ynab.family.SharedBudgetMemberListViewModelFactory
          return (T) new SharedBudgetMemberListViewModelFactory() {
            @Override
            public SharedBudgetMemberListViewModel create(String id) {
              return new SharedBudgetMemberListViewModel(applicationComponentImpl.dispatcherProvider.get(), fragmentComponentImpl.createFetchShareBudgetMemberListViewStateUseCase(), fragmentComponentImpl.createGetFamilyViewStateModelUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), activityRetainedComponentImpl.selectionFlowProvider.get(), id, applicationComponentImpl.stringResolver());
            }
          };

          case 14: // ynab.family.TransferBudgetViewModelFactory
          return (T) new TransferBudgetViewModelFactory() {
            @Override
            public TransferBudgetViewModel create(String id) {
              return new TransferBudgetViewModel(applicationComponentImpl.dispatcherProvider.get(), fragmentComponentImpl.createFetchTransferBudgetViewStateUseCase(), fragmentComponentImpl.createGetFamilyViewStateModelUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), activityRetainedComponentImpl.selectionFlowProvider.get(), id, applicationComponentImpl.stringResolver());
            }
          };

          case 15: // ynab.focusedviews.editview.EditViewViewModelFactory
          return (T) new EditViewViewModelFactory() {
            @Override
            public EditViewViewModel create(String id) {
              return new EditViewViewModel(id, applicationComponentImpl.focusedViewsRepository(), applicationComponentImpl.navigationHubImplProvider.get());
            }
          };

          case 16: // ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory
          // The caller's id is passed last here, unlike most other factories, which pass it first
          // or near the end.
          return (T) new LoanAccountDetailsViewModelFactory() {
            @Override
            public LoanAccountDetailsViewModel createViewModel(String id) {
              return new LoanAccountDetailsViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.stringResolver(), id);
            }
          };

          case 17: // ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory
          // Uses the same saved target details and target editing flow use cases as the category
          // details factory, each built again through the fragment component.
          return (T) new LoanOverviewViewModelFactory() {
            @Override
            public LoanOverviewViewModel createViewModel(String id) {
              return new LoanOverviewViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.budgetTabProvider.get(), applicationComponentImpl.stringResolver(), id, fragmentComponentImpl.createGetSavedTargetDetailsUseCase(), (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), fragmentComponentImpl.createUseNewTargetEditingFlowUseCase());
            }
          };

          case 18: // ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory
          return (T) new EditGoalDetailsViewModelFactory() {
            @Override
            public EditGoalDetailsViewModel create(
                kotlinx.coroutines.flow.StateFlow<GoalEditFlowViewModel.EditorState> editorState,
                CategoryDetails details) {
              return new EditGoalDetailsViewModel(ClockProvider2.provideClock(), editorState, details, applicationComponentImpl.dispatcherProvider.get(), (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          // The callback is passed straight through; this factory does not call it.
          case 19: // ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory
          return (T) new SelectGoalTypeViewModelFactory() {
            @Override
            public SelectGoalTypeViewModel create(
                kotlinx.coroutines.flow.StateFlow<GoalEditFlowViewModel.EditorState> editorState,
                kotlin.jvm.functions.Function0<Unit> callback) {
              return new SelectGoalTypeViewModel(applicationComponentImpl.analyticsTrackerProvider.get(), editorState, applicationComponentImpl.dispatcherProvider.get(), (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), callback);
            }
          };

          case 20: // ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory
          // The amount comes first in the factory signature but third in the view model
          // constructor, after the IO value and the editor state.
          return (T) new SetGoalAmountViewModelFactory() {
            @Override
            public SetGoalAmountViewModel createViewModel(long amount,
                kotlinx.coroutines.flow.StateFlow<GoalEditFlowViewModel.EditorState> editorState,
                kotlin.jvm.functions.Function0<Unit> callback) {
              return new SetGoalAmountViewModel(applicationComponentImpl.amountFormatter(), editorState, amount, (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), callback, applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 21: // ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory
          // The configuration comes from the caller; the delete use case and the enabled check are
          // built by the fragment component at creation time.
          return (T) new EditTargetViewModelFactory() {
            @Override
            public EditTargetViewModel create(EditTargetFragment.Configuration configuration) {
              return new EditTargetViewModel(applicationComponentImpl.amountFormatter(), ClockProvider2.provideClock(), configuration, fragmentComponentImpl.createDeleteTargetUseCase(), applicationComponentImpl.navigationHubImplProvider.get(), fragmentComponentImpl.createSetTargetDetailsUseCase());
            }
          };

          case 22: // ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory
          // The argument order differs between the two signatures: the factory takes frequency,
          // amount, behavior, while the view model takes amount before frequency. Keep the mapping
          // by name when editing, since swapping the first two would not compile, but a future
          // same-typed pair would.
          return (T) new SelectPrinoNorViewModelFactory() {
            @Override
            public SelectPrinoNorViewModel create(TargetFrequency frequency, long amount,
                TargetNextPeriodBehavior behavior) {
              return new SelectPrinoNorViewModel(applicationComponentImpl.amountFormatter(), amount, frequency, behavior);
            }
          };

          case 23: // ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory
          // Only the amount comes from the caller; IO, analytics and the shared library come from
          // the application component.
          return (T) new SetTargetAmountViewModelFactory() {
            @Override
            public SetTargetAmountViewModel create(long amount) {
              return new SetTargetAmountViewModel(applicationComponentImpl.amountFormatter(), amount, (NavigationManager) applicationComponentImpl.navigationHubImplProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 24: // ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewModelFactory
          // The repository is passed in by the caller instead of taken from a component, so all
          // three reflection screens work on the instance their caller hands over.
          return (T) new AgeOfMoneyViewModelFactory() {
            @Override
            public AgeOfMoneyDetailsViewModel create(ReflectionsRepository repository) {
              return new AgeOfMoneyDetailsViewModel(repository, ClockProvider2.provideClock());
            }
          };

          case 25: // ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory
          return (T) new NetWorthDetailsViewModelFactory() {
            @Override
            public NetWorthDetailsViewModel create(ReflectionsRepository repository) {
              return new NetWorthDetailsViewModel(applicationComponentImpl.budgetContextProvider.get(), ClockProvider2.provideClock(), repository);
            }
          };

          case 26: // ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory
          // Two budget sources are used here: the id from currentBudgetId() and the budget repository;
          // both come from the application component.
          return (T) new ReflectionsOverviewViewModelFactory() {
            @Override
            public ReflectionsOverviewViewModel create(ReflectionsRepository repository) {
              return new ReflectionsOverviewViewModel(applicationComponentImpl.currentBudgetId(), applicationComponentImpl.budgetContextProvider.get(), ClockProvider2.provideClock(), applicationComponentImpl.fetchSpendingBreakdownUseCase(), applicationComponentImpl.fetchSpendingBreakdownCategoriesUseCase(), fragmentComponentImpl.createPruneSpendingBreakdownFilteringDataUseCase(), repository, applicationComponentImpl.spendingBreakdownFilteringStorage());
            }
          };

          // Only ids 0 to 26 map to a factory; any other id fails fast with an AssertionError
          // carrying the id, so adding a factory means adding its case and passing the new id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
  // The view-with-fragment component: no view declares an entry point on it, so it holds only its parents.
  private static final class ViewWithFragmentCImpl extends SecondaryAppBase {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedCImpl activityRetainedComponentImpl;

    private final ActivityCImpl activityComponentImpl;

    private final FragmentCImpl fragmentComponentImpl;

    private ViewWithFragmentCImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedCImpl activityRetainedComponentImpl, ActivityCImpl activityComponentImpl, FragmentCImpl fragmentComponentImpl, View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }
}
