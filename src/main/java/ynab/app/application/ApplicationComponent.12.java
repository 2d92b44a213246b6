package ynab.app.application;

import androidx.fragment.app.Fragment;
import di.Provider;
import functions.Callback0;
import java.time.YearMonth;
import modules.ContextModule;
import types.Unit;
import ynab.app.account.EditAccountViewModel;
import ynab.app.account.EditAccountViewModelFactory;
import ynab.app.accountchooser.AccountChooserViewModel;
import ynab.app.accountchooser.AccountChooserViewModelFactory;
import ynab.app.accountsummary.AccountSummaryViewModel;
import ynab.app.accountsummary.AccountSummaryViewModelFactory;
import ynab.app.categorydetails.CategoryDetails;
import ynab.app.categorydetails.CategoryDetailsViewModel;
import ynab.app.categorydetails.CategoryDetailsViewModelFactory;
import ynab.app.edit.PayeeChooserFragment;
import ynab.app.moneymoves.CategoryMovesViewModel;
import ynab.app.moneymoves.CategoryMovesViewModelFactory;
import ynab.app.moneymoves.RecentMovesViewModel;
import ynab.app.moneymoves.RecentMovesViewModelFactory;
import ynab.app.movemoney.MoveMoneyFragment;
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
import ynab.auth.fragments.EntryPointRouterFragment;
import ynab.auth.fragments.ForgotPasswordFragment;
import ynab.auth.fragments.OtpBackupFragment;
import ynab.auth.fragments.ValidateInviteCodeFragment;
import ynab.developer_options.menu.DevOptionsMenuFragment;
import ynab.family.MemberDetailsViewModel;
import ynab.family.MemberDetailsViewModelFactory;
import ynab.family.PendingInviteDetailsViewModel;
import ynab.family.PendingInviteDetailsViewModelFactory;
import ynab.family.SharedBudgetMemberListViewModel;
import ynab.family.SharedBudgetMemberListViewModelFactory;
import ynab.family.TransferBudgetViewModel;
import ynab.family.TransferBudgetViewModelFactory;
import ynab.focusedviews.editview.EditViewViewModel;
import ynab.focusedviews.editview.EditViewViewModelFactory;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModel;
import ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory;
import ynab.overview.tabs.accounts.loan.LoanOverviewViewModel;
import ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory;
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetFragment;
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModel;
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModel;
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModel;
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModel;
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModel;
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorViewModelFactory;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModel;
import ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory;
import ynab.overview.tabs.reflect.ReflectionsRepository;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsViewModel;
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsViewModelFactory;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModel;
import ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModel;
import ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory;
import ynab.sharedlibrary.v8.TargetFrequency;
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior;

public final class ApplicationComponent {

  private static final class FragmentComponentImpl extends FragmentComponent {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl self = this;

    private Provider<SelectPrinoNorViewModelFactory> selectBehaviorProvider;

    private Provider<EditAccountViewModelFactory> accountProvider;

    private Provider<AccountSummaryViewModelFactory> accountSummaryProvider;

    private Provider<AcceptInviteViewModelFactory> acceptInviteFactory;

    private Provider<SharedBudgetMemberListViewModelFactory> inviteMemberProvider;

    private Provider<TransferBudgetViewModelFactory> planManagerProvider;

    private Provider<EditViewViewModelFactory> editViewProvider;

    private Provider<EditGoalDetailsViewModelFactory> editGoalDetailsProvider;

    private Provider<SelectGoalTypeViewModelFactory> selectGoalTypeProvider;

    private Provider<SetGoalAmountViewModelFactory> setGoalAmountProvider;

    private Provider<EditTargetViewModelFactory> editTargetProvider;

    private FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragment) {
      this.applicationComponent = applicationComponentImpl;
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
    public void injectValidateInviteCode(
        final ValidateInviteCodeFragment validateInviteCodeFragment) {
    }

    /**
     * No members are injected into this fragment; the call returns without touching it.
     */
    @Override
    public void injectForgotPassword(final ForgotPasswordFragment forgotPasswordFragment) {
    }

    /**
     * Injection is delegated to a private helper that takes the same fragment.
     */
    @Override
    public void injectDevOptionsMenu(final DevOptionsMenuFragment devOptionsMenuFragment) {
      injectDevOptionsMenuFragment(devOptionsMenuFragment);
    }

    @Override
    public void injectPayeeChooser(final PayeeChooserFragment payeeChooserFragment) {
      injectPayeeChooserFragment(payeeChooserFragment);
    }

    @Override
    public void injectOtpBackup(final OtpBackupFragment otpBackupFragment) {
      injectOtpBackupFragment(otpBackupFragment);
    }

    /**
     * No members are injected into this bottom sheet; the call returns without touching it.
     */
    @Override
    public void injectBulkAssignBottomSheet(
        final BulkAssignBottomSheetFragment bulkAssignBottomSheetFragment) {
    }

    /**
     * The modal fragment is nested in Lifeboat and is injected through its own helper.
     */
    @Override
    public void injectLifeboat(final Lifeboat.ModalFragment modalFragment) {
      injectModalFragment(modalFragment);
    }

    @Override
    public void injectEntryPointRouter(final EntryPointRouterFragment entryPointRouterFragment) {
      injectEntryPointRouterFragment(entryPointRouterFragment);
    }

    /**
     * One provider class serves every factory in this component, chosen by id. It keeps references
     * to all four components so any case can reach application, activity-retained, activity or
     * fragment bindings, and those components stay reachable as long as the provider does.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl,
          FragmentComponentImpl fragmentComponentImpl, int id) {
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
              return new EditAccountViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), id, applicationComponentImpl.analyticsTrackerProvider.get());
            }
          };

          case 1: // ynab.app.accountchooser.AccountChooserViewModelFactory
          // Two ids reach this view model: the caller's id and the budget id read from the
          // application component at creation time.
          return (T) new AccountChooserViewModelFactory() {
            @Override
            public AccountChooserViewModel create(String id) {
              return new AccountChooserViewModel(id, applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.getBudgetId(), fragmentComponentImpl.getAccountsForTransactionUseCase());
            }
          };

          case 2: // ynab.app.accountsummary.AccountSummaryViewModelFactory
          return (T) new AccountSummaryViewModelFactory() {
            // The header state flow comes from the caller; the dispatcher comes from a static
            // provider call, not from this component.
            @Override
            public AccountSummaryViewModel create(String id,
                kotlinx.coroutines.flow.d_2<? extends ReconciliationHeaderState> headerState) {
              return new AccountSummaryViewModel(id, applicationComponentImpl.budgetSwitcherProvider.get(), headerState, fragmentComponentImpl.accountComponent(), CoroutineDispatcherProvider.provideCoroutineDispatcher());
            }
          };

          case 3: // ynab.app.reconciliation.ReconciliationViewModelFactory
          // Besides the caller's id, this view model reads an account editor and an account state
          // provider built by the fragment component, and a zoned clock from a static provider.
          return (T) new ReconciliationViewModelFactory() {
            @Override
            public ReconciliationViewModel createViewModel(String id) {
              return new ReconciliationViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.IO(), applicationComponentImpl.userSession(), fragmentComponentImpl.accountComponent(), applicationComponentImpl.budgetSwitcherProvider.get(), fragmentComponentImpl.accountEditor(), applicationComponentImpl.userStoreProvider.get(), fragmentComponentImpl.accountStateProvider(), ZonedClockProvider.provideZonedClock(), id);
            }
          };

          case 4: // ynab.app.categorydetails.CategoryDetailsViewModelFactory
          // The category details object is forwarded last, after seventeen component-supplied
          // dependencies; reordering the use case arguments must follow the view model constructor
          // exactly.
          return (T) new CategoryDetailsViewModelFactory() {
            @Override
            public CategoryDetailsViewModel create(CategoryDetails details) {
              return new CategoryDetailsViewModel(applicationComponentImpl.IO(), applicationComponentImpl.userStoreProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), ClockProvider.provideClock(), fragmentComponentImpl.getCategoryUseCase(), fragmentComponentImpl.getLastPayeeIdForDebtAccountIdUseCase(), fragmentComponentImpl.getTargetsUseCase(), fragmentComponentImpl.getSavedTargetDetailsUseCase(), fragmentComponentImpl.getSubCategoryInspectorUseCase(), fragmentComponentImpl.getCategoryHideDeleteWorkflow(), applicationComponentImpl.analyticsTrackerProvider.get(), fragmentComponentImpl.getSetCategoryNameUseCase(), fragmentComponentImpl.getSetCategoryNoteUseCase(), fragmentComponentImpl.getSetCategoryPinnedUseCase(), fragmentComponentImpl.getSetTargetSnoozedUseCase(), applicationComponentImpl.v8SharedLibraryProvider.get(), fragmentComponentImpl.getUseNewTargetEditingFlowUseCase(), details);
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
              return new MoveMoneyViewModel(applicationComponentImpl.IO(), applicationComponentImpl.userStoreProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.getCategoryStore(), configuration, applicationComponentImpl.transactionEditorProvider.get(), applicationComponentImpl.getSaveMoneyMoveUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.uiEventDispatcherProvider.get(), activityComponentImpl.getSnapshotHelper());
            }
          };

          case 8: // ynab.app.overspentcategories.OverspentViewModelFactory
          // The month is chosen by the caller. The review check is taken from the activity
          // component while the in-app review manager comes from the application component.
          return (T) new OverspentViewModelFactory() {
            @Override
            public OverspentViewModel createViewModel(YearMonth month) {
              return new OverspentViewModel(month, applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.getBudgetId(), applicationComponentImpl.userStoreProvider.get(), applicationComponentImpl.inAppReviewManagerProvider.get(), activityComponentImpl.getShouldRequestReview(), fragmentComponentImpl.getMoveMoneyUseCase(), applicationComponentImpl.monthRepository(), applicationComponentImpl.IO());
            }
          };

          case 9: // ynab.app.settings.SettingsViewModelFactory
          // The flag is forwarded unchanged as the ninth constructor argument.
          return (T) new SettingsViewModelFactory() {
            @Override
            public SettingsViewModel createViewModel(boolean flag) {
              return new SettingsViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.budgetRepositoryProvider.get(), applicationComponentImpl.getBudgetId(), applicationComponentImpl.appSettingsProvider.get(), applicationComponentImpl.appLockProvider.get(), fragmentComponentImpl.getShouldShowWelcomeScreenUseCase(), applicationComponentImpl.userStoreProvider.get(), flag, applicationComponentImpl.userSession());
            }
          };

          case 10: // ynab.auth.fragments.AcceptInviteViewModelFactory
          // The context is taken from the application context module, not from the fragment or its
          // activity.
          return (T) new AcceptInviteViewModelFactory() {
            @Override
            public AcceptInviteViewModel create(boolean flag) {
              return new AcceptInviteViewModel(flag, ContextModule.provideContext(applicationComponentImpl.applicationContextModule), applicationComponentImpl.authContextProvider.get(), applicationComponentImpl.authNavigationHubProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get(), fragmentComponentImpl.getAcceptInviteUseCase(), fragmentComponentImpl.getAcceptInviteHelper(), fragmentComponentImpl.getLogInUseCase(), applicationComponentImpl.inviteRepository());
            }
          };

          case 11: // ynab.family.MemberDetailsViewModelFactory
          // The four family view models take the same set of dependencies and differ only in the
          // fetch use case and the view model type. The events provider comes from the
          // activity-retained component, not the application one.
          return (T) new MemberDetailsViewModelFactory() {
            @Override
            public MemberDetailsViewModel create(String id) {
              return new MemberDetailsViewModel(applicationComponentImpl.dispatchers(), fragmentComponentImpl.fetchMemberDetailsViewStateUseCase(), fragmentComponentImpl.getFamilyViewStateModelUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), activityRetainedComponentImpl.familyEventsProvider.get(), id, applicationComponentImpl.userSession());
            }
          };

          case 12: // ynab.family.PendingInviteDetailsViewModelFactory
          return (T) new PendingInviteDetailsViewModelFactory() {
            @Override
            public PendingInviteDetailsViewModel create(String id) {
              return new PendingInviteDetailsViewModel(applicationComponentImpl.dispatchers(), fragmentComponentImpl.fetchInviteDetailsViewStateUseCase(), fragmentComponentImpl.getFamilyViewStateModelUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), activityRetainedComponentImpl.familyEventsProvider.get(), id, applicationComponentImpl.userSession());
            }
          };

          case 13: // ynab.family.SharedBudgetMemberListViewModelFactory
          return (T) new SharedBudgetMemberListViewModelFactory() {
            @Override
            public SharedBudgetMemberListViewModel create(String id) {
              return new SharedBudgetMemberListViewModel(applicationComponentImpl.dispatchers(), fragmentComponentImpl.fetchShareBudgetMemberListViewStateUseCase(), fragmentComponentImpl.getFamilyViewStateModelUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), activityRetainedComponentImpl.familyEventsProvider.get(), id, applicationComponentImpl.userSession());
            }
          };

          case 14: // ynab.family.TransferBudgetViewModelFactory
          return (T) new TransferBudgetViewModelFactory() {
            @Override
            public TransferBudgetViewModel create(String id) {
              return new TransferBudgetViewModel(applicationComponentImpl.dispatchers(), fragmentComponentImpl.fetchTransferBudgetViewStateUseCase(), fragmentComponentImpl.getFamilyViewStateModelUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), activityRetainedComponentImpl.familyEventsProvider.get(), id, applicationComponentImpl.userSession());
            }
          };

          case 15: // ynab.focusedviews.editview.EditViewViewModelFactory
          return (T) new EditViewViewModelFactory() {
            @Override
            public EditViewViewModel create(String id) {
              return new EditViewViewModel(id, applicationComponentImpl.editViewRepository(), applicationComponentImpl.analyticsTrackerProvider.get());
            }
          };

          case 16: // ynab.overview.tabs.accounts.loan.LoanAccountDetailsViewModelFactory
          // The caller's id is passed last here, unlike most other factories, which pass it first
          // or near the end.
          return (T) new LoanAccountDetailsViewModelFactory() {
            @Override
            public LoanAccountDetailsViewModel createViewModel(String id) {
              return new LoanAccountDetailsViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.userSession(), id);
            }
          };

          case 17: // ynab.overview.tabs.accounts.loan.LoanOverviewViewModelFactory
          // Uses the same saved target details and target editing flow use cases as the category
          // details factory, each built again through the fragment component.
          return (T) new LoanOverviewViewModelFactory() {
            @Override
            public LoanOverviewViewModel createViewModel(String id) {
              return new LoanOverviewViewModel(applicationComponentImpl.v8SharedLibraryProvider.get(), applicationComponentImpl.budgetSwitcherProvider.get(), applicationComponentImpl.budgetTabProvider.get(), applicationComponentImpl.userSession(), id, fragmentComponentImpl.getSavedTargetDetailsUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), fragmentComponentImpl.getUseNewTargetEditingFlowUseCase());
            }
          };

          case 18: // ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsViewModelFactory
          return (T) new EditGoalDetailsViewModelFactory() {
            @Override
            public EditGoalDetailsViewModel create(
                kotlinx.coroutines.flow.t_2<GoalEditFlowViewModel.EditorState> editorState,
                CategoryDetails details) {
              return new EditGoalDetailsViewModel(ClockProvider.provideClock(), editorState, details, applicationComponentImpl.dispatchers(), applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          // The callback is passed straight through; this factory does not call it.
          case 19: // ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeViewModelFactory
          return (T) new SelectGoalTypeViewModelFactory() {
            @Override
            public SelectGoalTypeViewModel create(
                kotlinx.coroutines.flow.t_2<GoalEditFlowViewModel.EditorState> editorState,
                Callback0<Unit> callback) {
              return new SelectGoalTypeViewModel(applicationComponentImpl.userStoreProvider.get(), editorState, applicationComponentImpl.dispatchers(), applicationComponentImpl.analyticsTrackerProvider.get(), callback);
            }
          };

          case 20: // ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountViewModelFactory
          // The amount comes first in the factory signature but third in the view model
          // constructor, after the IO value and the editor state.
          return (T) new SetGoalAmountViewModelFactory() {
            @Override
            public SetGoalAmountViewModel createViewModel(long amount,
                kotlinx.coroutines.flow.t_2<GoalEditFlowViewModel.EditorState> editorState,
                Callback0<Unit> callback) {
              return new SetGoalAmountViewModel(applicationComponentImpl.IO(), editorState, amount, applicationComponentImpl.analyticsTrackerProvider.get(), callback, applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 21: // ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewModelFactory
          // The configuration comes from the caller; the delete use case and the enabled check are
          // built by the fragment component at creation time.
          return (T) new EditTargetViewModelFactory() {
            @Override
            public EditTargetViewModel create(EditTargetFragment.Configuration configuration) {
              return new EditTargetViewModel(applicationComponentImpl.IO(), ClockProvider.provideClock(), configuration, fragmentComponentImpl.deleteTargetUseCase(), applicationComponentImpl.analyticsTrackerProvider.get(), fragmentComponentImpl.ntnClogEnabledUseCase());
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
              return new SelectPrinoNorViewModel(applicationComponentImpl.IO(), amount, frequency, behavior);
            }
          };

          case 23: // ynab.overview.tabs.budget.targets.editing.setamount.SetTargetAmountViewModelFactory
          // Only the amount comes from the caller; IO, analytics and the shared library come from
          // the application component.
          return (T) new SetTargetAmountViewModelFactory() {
            @Override
            public SetTargetAmountViewModel create(long amount) {
              return new SetTargetAmountViewModel(applicationComponentImpl.IO(), amount, applicationComponentImpl.analyticsTrackerProvider.get(), applicationComponentImpl.v8SharedLibraryProvider.get());
            }
          };

          case 24: // ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyDetailsViewModelFactory
          // The repository is passed in by the caller instead of taken from a component, so all
          // three reflection screens work on the instance their caller hands over.
          return (T) new AgeOfMoneyDetailsViewModelFactory() {
            @Override
            public AgeOfMoneyDetailsViewModel create(ReflectionsRepository repository) {
              return new AgeOfMoneyDetailsViewModel(repository, ClockProvider.provideClock());
            }
          };

          case 25: // ynab.overview.tabs.reflect.features.networth.NetWorthDetailsViewModelFactory
          return (T) new NetWorthDetailsViewModelFactory() {
            @Override
            public NetWorthDetailsViewModel create(ReflectionsRepository repository) {
              return new NetWorthDetailsViewModel(applicationComponentImpl.budgetRepositoryProvider.get(), ClockProvider.provideClock(), repository);
            }
          };

          case 26: // ynab.overview.tabs.reflect.features.overview.ReflectionsOverviewViewModelFactory
          // Two budget sources are used here: the id from getBudgetId() and the budget repository;
          // both come from the application component.
          return (T) new ReflectionsOverviewViewModelFactory() {
            @Override
            public ReflectionsOverviewViewModel create(ReflectionsRepository repository) {
              return new ReflectionsOverviewViewModel(applicationComponentImpl.getBudgetId(), applicationComponentImpl.budgetRepositoryProvider.get(), ClockProvider.provideClock(), applicationComponentImpl.reflectionsSettings(), applicationComponentImpl.reflectionsStore(), fragmentComponentImpl.getReflectionsOverviewUseCase(), repository, applicationComponentImpl.reflectionsAvailability());
            }
          };

          // Only ids 0 to 26 map to a factory; any other id fails fast with an AssertionError
          // carrying the id, so adding a factory means adding its case and passing the new id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
