/*
 * Defines every analytics event as a subclass of one sealed class. Each subclass fixes a literal
 * event name and turns its typed constructor fields into an ordered params list of Property
 * wrappers, built in the superclass constructor call. Events without fields are data objects with
 * an empty list. Events with fields are data classes whose equals, hashCode and copy come from
 * those fields rather than from params. Raw takes any name and any list of Property.Raw, and the
 * companion's isKnownEvent checks a name string against a literal list kept apart from the
 * subclasses' names.
 */
package app.analytics2

/**
 * Analytics event with its name and the properties tracked with it.
 */
sealed class AnalyticsEvent(open val eventName: String, open val params: List<Property>) {

    /**
     * Because the class is sealed, a `when` over AnalyticsEvent that has no else branch must list
     * every subclass, so adding one here requires updating each such `when`. Each data object is a
     * single instance with a fixed name and an empty params list. Its toString prints the object
     * name, such as "ClickedAddAccount", and not eventName.
     */
    data object ClickedAddAccount : AnalyticsEvent(
        eventName = "Clicked Add Account",
        params = emptyList())

    /**
     * Each of the three constructor values is wrapped in its own Property type and put into params
     * in this order: end state, type, count. params is built from the arguments when the instance
     * is created. For example, copy(sectionHeaderEndState = x) creates a new instance whose fresh
     * list holds x, and the list of the original instance keeps its old value.
     */
    data class ClickedSectionHeader(
        val sectionHeaderEndState: DisplayOption.ExpansionState,
        val sectionHeaderType: DisplayOption.ScheduleStatus,
        val transactionCount: DisplayOption.SearchValue,
    ) : AnalyticsEvent(
        eventName = "Clicked Section Header",
        params = listOf(
            Property.SectionHeaderEndState(sectionHeaderEndState),
            Property.SectionHeaderType(sectionHeaderType),
            Property.TransactionCount(transactionCount),
        ))

    /**
     * Three fields give three params entries in declaration order. params is not a property of
     * this data class, so equals and hashCode compare only adjustmentAmount,
     * adjustmentTransactionCreated and currency, never the list.
     */
    data class FinishedReconciliation(
        val adjustmentAmount: DisplayOption.CustomValue,
        val adjustmentTransactionCreated: DisplayOption.BooleanChoice,
        val currency: DisplayOption.LabelValue,
    ) : AnalyticsEvent(
        eventName = "Finished Reconciliation",
        params = listOf(
            Property.AdjustmentAmount(adjustmentAmount),
            Property.AdjustmentTransactionCreated(adjustmentTransactionCreated),
            Property.Currency(currency),
        ))

    /**
     * Fifteen constructor fields map one to one, in the same order, onto fifteen Property entries,
     * and each Property type is named after its field. Each field has a different declared
     * DisplayOption type. No field has a default, so a caller must pass all fifteen values to
     * build the event, and params always has size 15.
     */
    data class SearchedAccount(
        val searchedAccount: DisplayOption.OptionalSentinel,
        val searchedApproved: DisplayOption.NullSentinel,
        val searchedCategory: DisplayOption.EmptySentinel,
        val searchedCleared: DisplayOption.MissingSentinel,
        val searchedDate: DisplayOption.UnsetSentinel,
        val searchedFlag: DisplayOption.DefaultSentinel,
        val searchedInflow: DisplayOption.PendingSentinel,
        val searchedMemo: DisplayOption.ResetSentinel,
        val searchedNeedsCategory: DisplayOption.ClearedSentinel,
        val searchedOutflow: DisplayOption.HiddenSentinel,
        val searchedPayee: DisplayOption.BlankSentinel,
        val searchedReconciled: DisplayOption.SkippedSentinel,
        val searchedUnapproved: DisplayOption.DeferredSentinel,
        val searchedUncleared: DisplayOption.ReadySentinel,
        val searchedUnreconciled: DisplayOption.DisabledSentinel,
    ) : AnalyticsEvent(
        eventName = "Searched Account",
        params = listOf(
            Property.SearchedAccount(searchedAccount),
            Property.SearchedApproved(searchedApproved),
            Property.SearchedCategory(searchedCategory),
            Property.SearchedCleared(searchedCleared),
            Property.SearchedDate(searchedDate),
            Property.SearchedFlag(searchedFlag),
            Property.SearchedInflow(searchedInflow),
            Property.SearchedMemo(searchedMemo),
            Property.SearchedNeedsCategory(searchedNeedsCategory),
            Property.SearchedOutflow(searchedOutflow),
            Property.SearchedPayee(searchedPayee),
            Property.SearchedReconciled(searchedReconciled),
            Property.SearchedUnapproved(searchedUnapproved),
            Property.SearchedUncleared(searchedUncleared),
            Property.SearchedUnreconciled(searchedUnreconciled),
        ))

    /**
     * The list has one element. Property.StartedReconciliationMethod is used by no other event in
     * this class.
     */
    data class StartedReconciliation(
        val startedReconciliationMethod: DisplayOption.UnknownSentinel,
    ) : AnalyticsEvent(
        eventName = "Started Reconciliation",
        params = listOf(
            Property.StartedReconciliationMethod(startedReconciliationMethod)
        ))

    /**
     * Like the other data objects, this is one shared instance whose params is emptyList(), so
     * code that iterates params does nothing for it. "Clicked Assign More Money to Credit Card
     * Payment" is among the names isKnownEvent accepts.
     */
    data object ClickedAssignMoreMoneyToCreditCardPayment : AnalyticsEvent(
        eventName = "Clicked Assign More Money to Credit Card Payment",
        params = emptyList())

    /**
     * The list has one element. Property.NoteInitialState appears in no other event here.
     */
    data class ClickedCategoryNotes(
        val noteInitialState: DisplayOption.FillState,
    ) : AnalyticsEvent(
        eventName = "Clicked Category Notes",
        params = listOf(
            Property.NoteInitialState(noteInitialState)
        ))

    /**
     * ClickedCategoryRecentMoves, OpenedRecentMoves and ViewedCategoryMoves send three different
     * names. Only ViewedCategoryMoves carries a field.
     */
    data object ClickedCategoryRecentMoves : AnalyticsEvent(
        eventName = "Clicked Category Recent Moves",
        params = emptyList())

    data object ClickedCloseBudgetEditModeButton : AnalyticsEvent(
        eventName = "Clicked Close Budget Edit Mode Button",
        params = emptyList())

    /**
     * Collapsing all groups and expanding all groups are two separate fieldless events, this one
     * and ClickedExpandAllGroups, and neither has a direction field.
     * ClickedCollapseExpandAllMenuItem sends a third, separate name.
     */
    data object ClickedCollapseAllGroups : AnalyticsEvent(
        eventName = "Clicked Collapse All Groups",
        params = emptyList())

    /**
     * Class names carry an area prefix that eventName leaves out; for example, HidCategory
     * sends "Hid Category". The sent name here also contains a slash, "Collapse/Expand", which the
     * class name cannot hold. eventName therefore cannot be derived from the class name and has to
     * be kept as its own literal.
     */
    data object ClickedCollapseExpandAllMenuItem : AnalyticsEvent(
        eventName = "Clicked Collapse/Expand All Menu Item",
        params = emptyList())

    /**
     * "Clicked Cover Credit Overspending" is in isKnownEvent's list, while "Covered Overspending"
     * from CoveredOverspending is not, so the two events get different answers there.
     */
    data object ClickedCoverCreditOverspending : AnalyticsEvent(
        eventName = "Clicked Cover Credit Overspending",
        params = emptyList())

    data object ClickedCreateDebtPayoffTarget : AnalyticsEvent(
        eventName = "Clicked Create Debt Payoff Target",
        params = emptyList())

    /**
     * The click on this button and the entry itself (EnteredBudgetEditMode) are different objects
     * with different names. The same holds for ClickedCloseBudgetEditModeButton and
     * ClosedBudgetEditMode. A caller picks one of the four by choosing the object, not by setting
     * a flag.
     */
    data object ClickedEnterBudgetEditModeButton : AnalyticsEvent(
        eventName = "Clicked Enter Budget Edit Mode Button",
        params = emptyList())

    data object ClickedExpandAllGroups : AnalyticsEvent(
        eventName = "Clicked Expand All Groups",
        params = emptyList())

    data object ClickedViewUncategorizedCreditTransactions : AnalyticsEvent(
        eventName = "Clicked View Uncategorized Credit Transactions",
        params = emptyList())

    data object ClosedBudgetEditMode : AnalyticsEvent(
        eventName = "Closed Budget Edit Mode",
        params = emptyList())

    /**
     * Coverage is the only Property here built from a DisplayOption.CompletionStatus.
     */
    data class CoveredOverspending(
        val coverage: DisplayOption.CompletionStatus,
    ) : AnalyticsEvent(
        eventName = "Covered Overspending",
        params = listOf(
            Property.Coverage(coverage)
        ))

    /**
     * A DisplayOption.ScreenId is wrapped in Property.Location2 here. The same wrapping is used in
     * DeletedCategory, SelectedPushNotificationConsent,
     * ClickedExpandableTextCard, ClickedSplitTransaction and
     * UsedCalculator. Changing the wrapper for one of these without the others would
     * give the same location value a different Property type depending on the event.
     */
    data class CreatedCategory(
        val location: DisplayOption.ScreenId,
    ) : AnalyticsEvent(
        eventName = "Created Category",
        params = listOf(
            Property.Location2(location)
        ))

    /**
     * On top of the shared Location2 wrapping, this event adds UserJourneyState. That gives a
     * two-entry list with the location first.
     */
    data class DeletedCategory(
        val location: DisplayOption.ScreenId,
        val userJourneyState: DisplayOption.IdleSentinel,
    ) : AnalyticsEvent(
        eventName = "Deleted Category",
        params = listOf(
            Property.Location2(location),
            Property.UserJourneyState(userJourneyState),
        ))

    data object EnteredBudgetEditMode : AnalyticsEvent(
        eventName = "Entered Budget Edit Mode",
        params = emptyList())

    /**
     * "Expanded Credit Card Payment Detail" is one of the field-carrying names isKnownEvent
     * accepts. The detail value plays no part in that check.
     */
    data class ExpandedCreditCardPaymentDetail(
        val detail: DisplayOption.BalanceType,
    ) : AnalyticsEvent(
        eventName = "Expanded Credit Card Payment Detail",
        params = listOf(
            Property.Detail(detail)
        ))

    data object FixedOverbudgeting : AnalyticsEvent(
        eventName = "Fixed Overbudgeting",
        params = emptyList())

    /**
     * Hiding and showing are four fieldless events: this one, HidCategoryGroup, ShowedCategory and
     * ShowedCategoryGroup. None of their names is in isKnownEvent's list, so each one gets false
     * there.
     */
    data object HidCategory : AnalyticsEvent(
        eventName = "Hid Category",
        params = emptyList())

    data object HidCategoryGroup : AnalyticsEvent(
        eventName = "Hid Category Group",
        params = emptyList())

    data object LeftAssignMode : AnalyticsEvent(
        eventName = "Left Assign Mode",
        params = emptyList())

    /**
     * The two category types are separate fields with separate wrappers, FromCategoryType and
     * ToCategoryType. params always holds the source entry before the destination entry.
     */
    data class MovedMoney(
        val fromCategoryType: DisplayOption.KeyValue,
        val toCategoryType: DisplayOption.QueryValue,
    ) : AnalyticsEvent(
        eventName = "Moved Money",
        params = listOf(
            Property.FromCategoryType(fromCategoryType),
            Property.ToCategoryType(toCategoryType),
        ))

    /**
     * The name contains a hyphen, "Auto-Assign", which cannot appear in a class name. It is kept
     * as a literal for the same reason as the slash in ClickedCollapseExpandAllMenuItem.
     */
    data object OpenedAutoAssign : AnalyticsEvent(
        eventName = "Opened Auto-Assign",
        params = emptyList())

    data object OpenedRecentMoves : AnalyticsEvent(
        eventName = "Opened Recent Moves",
        params = emptyList())

    data object Overbudgeted : AnalyticsEvent(
        eventName = "Overbudgeted",
        params = emptyList())

    data object ShowedCategory : AnalyticsEvent(
        eventName = "Showed Category",
        params = emptyList())

    data object ShowedCategoryGroup : AnalyticsEvent(
        eventName = "Showed Category Group",
        params = emptyList())

    /**
     * The field onOff is wrapped in Property.On_off, whose name has a different form from the
     * field's name. A search for the wrapper by the field's spelling will not find it.
     */
    data class ToggledProgressBars(
        val onOff: DisplayOption.ToggleState,
    ) : AnalyticsEvent(
        eventName = "Toggled Progress Bars",
        params = listOf(
            Property.On_off(onOff)
        ))

    /**
     * The chosen item goes into BudgetContextMenuSelection. The fieldless ViewedBudgetContextMenu
     * sends its own name and no selection.
     */
    data class UsedBudgetContextMenu(
        val budgetContextMenuSelection: DisplayOption.TransactionOption,
    ) : AnalyticsEvent(
        eventName = "Used Budget Context Menu",
        params = listOf(
            Property.BudgetContextMenuSelection(budgetContextMenuSelection)
        ))

    data object ViewedBudgetContextMenu : AnalyticsEvent(
        eventName = "Viewed Budget Context Menu",
        params = emptyList())

    data object ViewedCategoryDetails : AnalyticsEvent(
        eventName = "Viewed Category Details",
        params = emptyList())

    /**
     * monthDelta is declared as DisplayOption.NameValue, not as a numeric Kotlin type. The caller
     * must supply a value of that type before the event can be built.
     */
    data class ViewedCategoryMoves(
        val monthDelta: DisplayOption.NameValue,
    ) : AnalyticsEvent(
        eventName = "Viewed Category Moves",
        params = listOf(
            Property.MonthDelta(monthDelta)
        ))

    /**
     * Two entries, in order: CreditCardPaymentStatus, then MultipleWarnings. The event's name is
     * in isKnownEvent's list no matter which warning value is passed.
     */
    data class ViewedCreditCardPaymentInspector(
        val creditCardPaymentStatus: DisplayOption.CreditStatus,
        val multipleWarnings: DisplayOption.BooleanFlag,
    ) : AnalyticsEvent(
        eventName = "Viewed Credit Card Payment Inspector",
        params = listOf(
            Property.CreditCardPaymentStatus(creditCardPaymentStatus),
            Property.MultipleWarnings(multipleWarnings),
        ))

    data object AskedToReviewApp : AnalyticsEvent(
        eventName = "Asked to Review App",
        params = emptyList())

    /**
     * OptedIn is also used by SelectedPushNotificationConsent, so both events take the
     * same value type.
     */
    data class ClickedPreNotificationMessage(
        val optedIn: DisplayOption.BooleanSwitch,
    ) : AnalyticsEvent(
        eventName = "Clicked Pre Notification Message",
        params = listOf(
            Property.OptedIn(optedIn)
        ))

    data object ClickedShareBanner : AnalyticsEvent(
        eventName = "Clicked Share Banner",
        params = emptyList())

    data object CreatedNewBudget : AnalyticsEvent(
        eventName = "Created New Budget",
        params = emptyList())

    /**
     * The log-in method is declared as DisplayOption.LoginProvider, while CompletedSignUp declares
     * its sign-up method as DisplayOption.LoginMethod. The two events do not share a method type.
     */
    data class LoggedIn(
        val logInMethod: DisplayOption.LoginProvider,
    ) : AnalyticsEvent(
        eventName = "Logged In",
        params = listOf(
            Property.LogInMethod(logInMethod)
        ))

    data object LoggedOut : AnalyticsEvent(
        eventName = "Logged Out",
        params = emptyList())

    data object MadeFreshStart : AnalyticsEvent(
        eventName = "Made Fresh Start",
        params = emptyList())

    /**
     * "Opened Push Notification" is the last string in isKnownEvent's list. The check gives true
     * for this event whatever notificationType holds.
     */
    data class OpenedPushNotification(
        val notificationType: DisplayOption.DataSource,
    ) : AnalyticsEvent(
        eventName = "Opened Push Notification",
        params = listOf(
            Property.NotificationType(notificationType)
        ))

    /**
     * Combines two shared wrappers: Location2, as in CreatedCategory, and OptedIn, as in
     * ClickedPreNotificationMessage. The location entry comes first.
     */
    data class SelectedPushNotificationConsent(
        val location: DisplayOption.ScreenId,
        val optedIn: DisplayOption.BooleanSwitch,
    ) : AnalyticsEvent(
        eventName = "Selected Push Notification Consent",
        params = listOf(
            Property.Location2(location),
            Property.OptedIn(optedIn),
        ))

    /**
     * completedShare has the declared type DisplayOption.SentinelValue, the same as
     * CompletedSignUp.utmCampaign. shareLocation uses DataValue, not the ScreenId taken by the
     * location fields of other events.
     */
    data class SharedYnab(
        val completedShare: DisplayOption.SentinelValue,
        val shareLocation: DisplayOption.DataValue,
    ) : AnalyticsEvent(
        eventName = "Shared YNAB",
        params = listOf(
            Property.CompletedShare(completedShare),
            Property.ShareLocation(shareLocation),
        ))

    data object ClickedHowYnabWorksButton : AnalyticsEvent(
        eventName = "Clicked How YNAB Works Button",
        params = emptyList())

    data object StartedHowYnabWorksVideo : AnalyticsEvent(
        eventName = "Started How YNAB Works Video",
        params = emptyList())

    data class ClickedExpandableTextCard(
        val location: DisplayOption.ScreenId,
    ) : AnalyticsEvent(
        eventName = "Clicked Expandable Text Card",
        params = listOf(
            Property.Location2(location)
        ))

    data object ClosedAddAccountIntro : AnalyticsEvent(
        eventName = "Closed Add Account Intro",
        params = emptyList())

    data object CompletedAddAccountIntro : AnalyticsEvent(
        eventName = "Completed Add Account Intro",
        params = emptyList())

    data object TriggeredCategoryWizardExistingAccountError : AnalyticsEvent(
        eventName = "Triggered Category Wizard Existing Account Error",
        params = emptyList())

    data object ViewedAddAccountsIntro : AnalyticsEvent(
        eventName = "Viewed Add Accounts Intro",
        params = emptyList())

    data object ViewedMobileLandingScreen : AnalyticsEvent(
        eventName = "Viewed Mobile Landing Screen",
        params = emptyList())

    /**
     * "Viewed Account", "Viewed Account List" and "Viewed All Accounts" are three separate exact
     * strings in isKnownEvent. The shorter name is not matched as a prefix of the longer one; each
     * one matches only itself.
     */
    data object ViewedAccount : AnalyticsEvent(
        eventName = "Viewed Account",
        params = emptyList())

    data object ViewedAccountList : AnalyticsEvent(
        eventName = "Viewed Account List",
        params = emptyList())

    data object ViewedAgeOfMoneyReport : AnalyticsEvent(
        eventName = "Viewed Age of Money Report",
        params = emptyList())

    data object ViewedAllAccounts : AnalyticsEvent(
        eventName = "Viewed All Accounts",
        params = emptyList())

    data object ViewedBudget : AnalyticsEvent(
        eventName = "Viewed Budget",
        params = emptyList())

    /**
     * The name is accepted by isKnownEvent. Because that check reads only the name, every
     * viewedActivityMethod value gives the same true result.
     */
    data class ViewedCategoryActivity(
        val viewedActivityMethod: DisplayOption.MenuContext,
    ) : AnalyticsEvent(
        eventName = "Viewed Category Activity",
        params = listOf(
            Property.ViewedActivityMethod(viewedActivityMethod)
        ))

    data object ViewedFamilySettings : AnalyticsEvent(
        eventName = "Viewed Family Settings",
        params = emptyList())

    data object ViewedHelp : AnalyticsEvent(
        eventName = "Viewed Help",
        params = emptyList())

    /**
     * The name is in isKnownEvent's list, like ViewedCategoryActivity, and the article value does
     * not affect that check.
     */
    data class ViewedModalHelpArticle(
        val article: DisplayOption.CreditCardAlert,
    ) : AnalyticsEvent(
        eventName = "Viewed Modal Help Article",
        params = listOf(
            Property.Article(article)
        ))

    data object ViewedNetWorthReport : AnalyticsEvent(
        eventName = "Viewed Net Worth Report",
        params = emptyList())

    /**
     * Of the report-area view events, "Viewed Reports", "Viewed Net Worth Report" and "Viewed Age
     * of Money Report" are in isKnownEvent's list. "Viewed Reflect Tab" and "Viewed Spending
     * Breakdown" are not, so these two get false.
     */
    data object ViewedReflectTab : AnalyticsEvent(
        eventName = "Viewed Reflect Tab",
        params = emptyList())

    data object ViewedReports : AnalyticsEvent(
        eventName = "Viewed Reports",
        params = emptyList())

    data object ViewedSettings : AnalyticsEvent(
        eventName = "Viewed Settings",
        params = emptyList())

    data object ViewedSpendingBreakdown : AnalyticsEvent(
        eventName = "Viewed Spending Breakdown",
        params = emptyList())

    /**
     * Raw is the only subclass that takes its name from the caller. Its params type is narrowed to
     * List<Property.Raw>, which List's covariance allows in place of List<Property>. Both
     * properties are overridden and also passed up, so the superclass fields hold the same values
     * as the overrides. Here params is a constructor property, so equality compares eventName and
     * then the lists element by element, in order. An empty list is accepted. A Raw named "Viewed
     * Help" is not equal to ViewedHelp, yet isKnownEvent gives true for both.
     */
    data class Raw(
        override val eventName: String,
        override val params: List<Property.Raw>,
    ) : AnalyticsEvent(
        eventName = eventName,
        params = params)

    /**
     * Four filters give four entries in declaration order: accounts, categories, date, then
     * reflectionPath. All four are required.
     */
    data class FilteredReport(
        val accountsFilter: DisplayOption.ShowFilter,
        val categoriesFilter: DisplayOption.VisibilityFilter,
        val dateFilter: DisplayOption.DateRangeFilter,
        val reflectionPath: DisplayOption.ReportType,
    ) : AnalyticsEvent(
        eventName = "Filtered Report",
        params = listOf(
            Property.AccountsFilter(accountsFilter),
            Property.CategoriesFilter(categoriesFilter),
            Property.DateFilter(dateFilter),
            Property.ReflectionPath(reflectionPath),
        ))

    data object ClickedSignUp : AnalyticsEvent(
        eventName = "Clicked Sign Up",
        params = emptyList())

    /**
     * Five fields give five entries in declaration order, starting with the sign-up method. Each
     * of the four utm fields has a different declared DisplayOption type: SentinelValue,
     * ErrorValue, EmptyValue and ZeroValue.
     */
    data class CompletedSignUp(
        val signUpMethod: DisplayOption.LoginMethod,
        val utmCampaign: DisplayOption.SentinelValue,
        val utmContent: DisplayOption.ErrorValue,
        val utmMedium: DisplayOption.EmptyValue,
        val utmSource: DisplayOption.ZeroValue,
    ) : AnalyticsEvent(
        eventName = "Completed Sign Up",
        params = listOf(
            Property.SignUpMethod(signUpMethod),
            Property.UtmCampaign(utmCampaign),
            Property.UtmContent(utmContent),
            Property.UtmMedium(utmMedium),
            Property.UtmSource(utmSource),
        ))

    data object ClickedSubscribeNow : AnalyticsEvent(
        eventName = "Clicked Subscribe Now",
        params = emptyList())

    data object SkippedPlanSelection : AnalyticsEvent(
        eventName = "Skipped Plan Selection",
        params = emptyList())

    /**
     * Two entries, plan then provider. "Started Trial" is not among isKnownEvent's names, while
     * the three screen events that follow are.
     */
    data class StartedTrial(
        val subscriptionPlan: DisplayOption.Frequency2,
        val subscriptionProvider: DisplayOption.SubscriptionProvider,
    ) : AnalyticsEvent(
        eventName = "Started Trial",
        params = listOf(
            Property.SubscriptionPlan(subscriptionPlan),
            Property.SubscriptionProvider(subscriptionProvider),
        ))

    /**
     * This event, ViewedPlanSelectionScreen and
     * ViewedSubscriptionChangeScreen take the same single YnabPlatform field and
     * differ only in eventName.
     */
    data class ViewedIneligibleForTrialScreen(
        val ynabPlatform: DisplayOption.PlatformType,
    ) : AnalyticsEvent(
        eventName = "Viewed Ineligible for Trial Screen",
        params = listOf(
            Property.YnabPlatform(ynabPlatform)
        ))

    data class ViewedPlanSelectionScreen(
        val ynabPlatform: DisplayOption.PlatformType,
    ) : AnalyticsEvent(
        eventName = "Viewed Plan Selection Screen",
        params = listOf(
            Property.YnabPlatform(ynabPlatform)
        ))

    data class ViewedSubscriptionChangeScreen(
        val ynabPlatform: DisplayOption.PlatformType,
    ) : AnalyticsEvent(
        eventName = "Viewed Subscription Change Screen",
        params = listOf(
            Property.YnabPlatform(ynabPlatform)
        ))

    /**
     * Of the two expired-screen events, only "Viewed Trial Expired Screen" is in isKnownEvent's
     * list. ViewedSubscriptionExpiredScreen.eventName gives false.
     */
    data object ViewedSubscriptionExpiredScreen : AnalyticsEvent(
        eventName = "Viewed Subscription Expired Screen",
        params = emptyList())

    data object ViewedTrialExpiredScreen : AnalyticsEvent(
        eventName = "Viewed Trial Expired Screen",
        params = emptyList())

    /**
     * ApprovedTransaction and the other transaction-method events below each carry one method
     * field, and each field has its own DisplayOption type: ViewMode, ListMode, BulkEditMode,
     * BulkEditScope, TransactionViewMode, BulkEditMenu and DetailsMode. A value built for one of
     * these events does not share a declared type with the others.
     */
    data class ApprovedTransaction(
        val approvedTransactionMethod: DisplayOption.ViewMode,
    ) : AnalyticsEvent(
        eventName = "Approved Transaction",
        params = listOf(
            Property.ApprovedTransactionMethod(approvedTransactionMethod)
        ))

    /**
     * This is the only transaction event declared here whose name isKnownEvent accepts. Approved,
     * Deleted, Duplicated, Matched, Rejected and Unmatched Transaction all give false.
     */
    data class ClickedSplitTransaction(
        val location: DisplayOption.ScreenId,
    ) : AnalyticsEvent(
        eventName = "Clicked Split Transaction",
        params = listOf(
            Property.Location2(location)
        ))

    data class DeletedTransaction(
        val deletedTransactionMethod: DisplayOption.ListMode,
    ) : AnalyticsEvent(
        eventName = "Deleted Transaction",
        params = listOf(
            Property.DeletedTransactionMethod(deletedTransactionMethod)
        ))

    data class DuplicatedTransaction(
        val duplicatedTransactionMethod: DisplayOption.BulkEditMode,
    ) : AnalyticsEvent(
        eventName = "Duplicated Transaction",
        params = listOf(
            Property.DuplicatedTransactionMethod(duplicatedTransactionMethod)
        ))

    data class MatchedTransaction(
        val matchedTransactionMethod: DisplayOption.BulkEditScope,
    ) : AnalyticsEvent(
        eventName = "Matched Transaction",
        params = listOf(
            Property.MatchedTransactionMethod(matchedTransactionMethod)
        ))

    data class RejectedTransaction(
        val rejectedTransactionMethod: DisplayOption.TransactionViewMode,
    ) : AnalyticsEvent(
        eventName = "Rejected Transaction",
        params = listOf(
            Property.RejectedTransactionMethod(rejectedTransactionMethod)
        ))

    data class SetAccount(
        val setAccountMethod: DisplayOption.BulkEditMenu,
    ) : AnalyticsEvent(
        eventName = "Set Account",
        params = listOf(
            Property.SetAccountMethod(setAccountMethod)
        ))

    /**
     * position comes before setCategorySource in params, matching the field order. position has
     * the declared type DisplayOption.TitleValue.
     */
    data class SetCategory(
        val position: DisplayOption.TitleValue,
        val setCategorySource: DisplayOption.SearchTrigger,
    ) : AnalyticsEvent(
        eventName = "Set Category",
        params = listOf(
            Property.Position(position),
            Property.SetCategorySource(setCategorySource),
        ))

    /**
     * customFlagName has the declared type DisplayOption.OptionalBoolean, and setFlagMethod uses
     * ListEditMode, which no other transaction event here uses. The flag name entry comes first.
     */
    data class SetFlag(
        val customFlagName: DisplayOption.OptionalBoolean,
        val setFlagMethod: DisplayOption.ListEditMode,
    ) : AnalyticsEvent(
        eventName = "Set Flag",
        params = listOf(
            Property.CustomFlagName(customFlagName),
            Property.SetFlagMethod(setFlagMethod),
        ))

    data class UnmatchedTransaction(
        val unmatchedTransactionMethod: DisplayOption.DetailsMode,
    ) : AnalyticsEvent(
        eventName = "Unmatched Transaction",
        params = listOf(
            Property.UnmatchedTransactionMethod(unmatchedTransactionMethod)
        ))

    /**
     * Two entries: Location2 first, then Operation. Operation is used by no other event here.
     */
    data class UsedCalculator(
        val location: DisplayOption.ScreenId,
        val operation: DisplayOption.Operation,
    ) : AnalyticsEvent(
        eventName = "Used Calculator",
        params = listOf(
            Property.Location2(location),
            Property.Operation(operation),
        ))

    /**
     * TransactionCount is also used by ClickedSectionHeader, so a change to that
     * PropertyValue type affects both events.
     */
    data class UsedEnterNow(
        val transactionCount: DisplayOption.SearchValue,
        val transactionsType: DisplayOption.ScheduleFilter,
        val usedEnterNowMethod: DisplayOption.NoneSentinel,
    ) : AnalyticsEvent(
        eventName = "Used Enter Now",
        params = listOf(
            Property.TransactionCount(transactionCount),
            Property.TransactionsType(transactionsType),
            Property.UsedEnterNowMethod(usedEnterNowMethod),
        ))

    /**
     * The function reads only a name string, so a Raw event and a typed subclass with the same
     * eventName get the same answer, and an event's fields never change the result. The list holds
     * 34 strings, and 24 of them are the name of a subclass declared here. The other ten, such as
     * "Selected Focused View" and "Viewed Help Resource", can give true only for a Raw event or a
     * string passed in directly. "Viewed Help Resource" does not match ViewedHelp, because the
     * comparison is on the whole string.
     */
    companion object {
        /**
         * Whether the given event name belongs to the fixed set of names listed here.
         */
        fun isKnownEvent(event: String): Boolean {
            // The match is on the exact, case-sensitive string, so "viewed help" or "Viewed Help "
            // with a trailing space returns false, and so does an empty string. Only the literals
            // listed here return true. A subclass's eventName is not added automatically: "Viewed
            // Help" from ViewedHelp gives true, while "Logged In" from LoggedIn
            // gives false. A new event whose name should count as known needs its string added
            // here as well.
            return when (event) {
                "Clicked Suggestions Tooltip" -> true
                "Viewed Help" -> true
                "Viewed Settings" -> true
                "Clicked Category Suggestion" -> true
                "Viewed Net Worth Report" -> true
                "Viewed Family Settings" -> true
                "Viewed Plan Selection Screen" -> true
                "Viewed Budget" -> true
                "Clicked Create Debt Payoff Target" -> true
                "Clicked View Uncategorized Credit Transactions" -> true
                "Viewed All Accounts" -> true
                "Clicked Category Search Result" -> true
                "Selected Focused View" -> true
                "Restarted Category Wizard" -> true
                "Advanced Category Wizard Step" -> true
                "Viewed Help Resource" -> true
                "Selected Playlist Video" -> true
                "Viewed Reports" -> true
                "Viewed Category Activity" -> true
                "Viewed Ineligible for Trial Screen" -> true
                "Clicked Assign More Money to Credit Card Payment" -> true
                "Viewed Trial Expired Screen" -> true
                "Clicked Cover Credit Overspending" -> true
                "Viewed Credit Card Payment Inspector" -> true
                "Viewed Modal Help Article" -> true
                "Viewed Account List" -> true
                "Expanded Credit Card Payment Detail" -> true
                "Viewed Subscription Change Screen" -> true
                "Clicked Split Transaction" -> true
                "Saved Credit Card Payment Transaction" -> true
                "Viewed Account" -> true
                "Selected Spending Recipients" -> true
                "Viewed Age of Money Report" -> true
                "Opened Push Notification" -> true
                else -> false
            }
        }
    }
}
