/*
 * Defines a closed set of analytics properties, each pairing a fixed display name with a value of
 * one specific DisplayOption subtype. Every nested data class passes its name as a literal to the
 * Property constructor and forwards its value, so callers can supply only the value. Because the
 * class is sealed, a `when` over Property can list every subclass without an else branch. Raw is
 * the only subclass whose name comes from the caller. Generated equals, hashCode and toString
 * cover only each subclass's own constructor parameters, so the fixed name plays no part in them.
 */
package app.analytics2

/**
 * A model for a generic property value pair
 */

sealed class Property(
    open val propertyName: String,
    open val propertyValue: DisplayOption
) {

    /**
     * The override narrows propertyValue from DisplayOption to ShowFilter, so code holding an
     * AccountsFilter reads the specific subtype while code holding a Property sees DisplayOption;
     * both reads return the reference passed in. propertyName is not overridden here and yields
     * "Accounts Filter". toString prints something like AccountsFilter(propertyValue=...) with no
     * name, since only constructor properties are included.
     */
    data class AccountsFilter(override val propertyValue: DisplayOption.ShowFilter): Property("Accounts Filter", propertyValue)
    data class AdjustmentAmount(override val propertyValue: DisplayOption.CustomValue): Property("Adjustment Amount", propertyValue)
    data class AdjustmentTransactionCreated(override val propertyValue: DisplayOption.BooleanChoice): Property("Adjustment Transaction Created", propertyValue)
    data class ApprovedTransactionMethod(override val propertyValue: DisplayOption.ViewMode): Property("Approved Transaction Method", propertyValue)
    data class Article(override val propertyValue: DisplayOption.CreditCardAlert): Property("Article", propertyValue)
    data class BudgetContextMenuSelection(override val propertyValue: DisplayOption.TransactionOption): Property("Budget Context Menu Selection", propertyValue)
    data class CategoriesFilter(override val propertyValue: DisplayOption.VisibilityFilter): Property("Categories Filter", propertyValue)
    /**
     * CompletedShare and UtmCampaign both take DisplayOption.SentinelValue, so the same value fits
     * either; they differ only in class and in the name sent.
     */
    data class CompletedShare(override val propertyValue: DisplayOption.SentinelValue): Property("Completed Share", propertyValue)
    data class Coverage(override val propertyValue: DisplayOption.CompletionStatus): Property("Coverage", propertyValue)
    data class CreditCardPaymentStatus(override val propertyValue: DisplayOption.CreditStatus): Property("Credit Card Payment Status", propertyValue)
    data class Currency(override val propertyValue: DisplayOption.LabelValue): Property("Currency", propertyValue)
    data class CustomFlagName(override val propertyValue: DisplayOption.OptionalBoolean): Property("Custom Flag Name", propertyValue)
    data class DateFilter(override val propertyValue: DisplayOption.DateRangeFilter): Property("Date Filter", propertyValue)
    data class DeletedTransactionMethod(override val propertyValue: DisplayOption.ListMode): Property("Deleted Transaction Method", propertyValue)
    data class Detail(override val propertyValue: DisplayOption.BalanceType): Property("Detail", propertyValue)
    data class DeviceConnectivity(override val propertyValue: DisplayOption.ConnectionMode): Property("Device Connectivity", propertyValue)
    data class DuplicatedTransactionMethod(override val propertyValue: DisplayOption.BulkEditMode): Property("Duplicated Transaction Method", propertyValue)
    data class FromCategoryType(override val propertyValue: DisplayOption.KeyValue): Property("From Category Type", propertyValue)
    /**
     * Location and Location2 below take the same ScreenId type and report the same name
     * "Location", so reading propertyName or propertyValue cannot tell them apart. Only the class
     * does: Location(x) equals Location(x) but never Location2(x), because data-class equality
     * also compares the runtime class.
     */
    data class Location(override val propertyValue: DisplayOption.ScreenId): Property("Location", propertyValue)
    data class Location2(override val propertyValue: DisplayOption.ScreenId): Property("Location", propertyValue)
    data class LogInMethod(override val propertyValue: DisplayOption.LoginProvider): Property("Log In Method", propertyValue)
    data class MatchedTransactionMethod(override val propertyValue: DisplayOption.BulkEditScope): Property("Matched Transaction Method", propertyValue)
    data class MonthDelta(override val propertyValue: DisplayOption.NameValue): Property("Month Delta", propertyValue)
    data class MultipleWarnings(override val propertyValue: DisplayOption.BooleanFlag): Property("Multiple Warnings", propertyValue)
    data class NoteInitialState(override val propertyValue: DisplayOption.FillState): Property("Note Initial State", propertyValue)
    data class NotificationType(override val propertyValue: DisplayOption.DataSource): Property("Notification Type", propertyValue)
    data class On_off(override val propertyValue: DisplayOption.ToggleState): Property("On/Off", propertyValue)
    /**
     * The value type is written as DisplayOption.Operation because, inside Property, the plain
     * name Operation resolves to this nested class and would make the property refer to its own
     * type.
     */
    data class Operation(override val propertyValue: DisplayOption.Operation): Property("Operation", propertyValue)
    data class OptedIn(override val propertyValue: DisplayOption.BooleanSwitch): Property("Opted In", propertyValue)
    data class Position(override val propertyValue: DisplayOption.TitleValue): Property("Position", propertyValue)
    /**
     * Raw overrides both members, so its name comes from the caller and takes part in equality:
     * Raw("a", v) and Raw("b", v) are unequal, unlike the fixed-name subclasses. The name is
     * handed to the constructor unchecked, so an empty string or a name matching a fixed one, such
     * as "Location", is accepted as given.
     */
    data class Raw(override val propertyName: String, override val propertyValue: DisplayOption.Raw): Property(propertyName, propertyValue)
    data class ReflectionPath(override val propertyValue: DisplayOption.ReportType): Property("Reflection Path", propertyValue)
    data class RejectedTransactionMethod(override val propertyValue: DisplayOption.TransactionViewMode): Property("Rejected Transaction Method", propertyValue)
    /**
     * Each Searched entry declares its own sentinel-named DisplayOption subtype, so constructing
     * one means choosing a value of exactly that declared type.
     */
    data class SearchedAccount(override val propertyValue: DisplayOption.OptionalSentinel): Property("Searched Account", propertyValue)
    data class SearchedApproved(override val propertyValue: DisplayOption.NullSentinel): Property("Searched Approved", propertyValue)
    data class SearchedCategory(override val propertyValue: DisplayOption.EmptySentinel): Property("Searched Category", propertyValue)
    data class SearchedCleared(override val propertyValue: DisplayOption.MissingSentinel): Property("Searched Cleared", propertyValue)
    data class SearchedDate(override val propertyValue: DisplayOption.UnsetSentinel): Property("Searched Date", propertyValue)
    data class SearchedFlag(override val propertyValue: DisplayOption.DefaultSentinel): Property("Searched Flag", propertyValue)
    data class SearchedInflow(override val propertyValue: DisplayOption.PendingSentinel): Property("Searched Inflow", propertyValue)
    data class SearchedMemo(override val propertyValue: DisplayOption.ResetSentinel): Property("Searched Memo", propertyValue)
    data class SearchedNeedsCategory(override val propertyValue: DisplayOption.ClearedSentinel): Property("Searched Needs Category", propertyValue)
    data class SearchedOutflow(override val propertyValue: DisplayOption.HiddenSentinel): Property("Searched Outflow", propertyValue)
    data class SearchedPayee(override val propertyValue: DisplayOption.BlankSentinel): Property("Searched Payee", propertyValue)
    data class SearchedReconciled(override val propertyValue: DisplayOption.SkippedSentinel): Property("Searched Reconciled", propertyValue)
    data class SearchedUnapproved(override val propertyValue: DisplayOption.DeferredSentinel): Property("Searched Unapproved", propertyValue)
    data class SearchedUncleared(override val propertyValue: DisplayOption.ReadySentinel): Property("Searched Uncleared", propertyValue)
    data class SearchedUnreconciled(override val propertyValue: DisplayOption.DisabledSentinel): Property("Searched Unreconciled", propertyValue)
    data class SectionHeaderEndState(override val propertyValue: DisplayOption.ExpansionState): Property("Section Header End State", propertyValue)
    data class SectionHeaderType(override val propertyValue: DisplayOption.ScheduleStatus): Property("Section Header Type", propertyValue)
    data class SetAccountMethod(override val propertyValue: DisplayOption.BulkEditMenu): Property("Set Account Method", propertyValue)
    data class SetCategorySource(override val propertyValue: DisplayOption.SearchTrigger): Property("Set Category Source", propertyValue)
    data class SetFlagMethod(override val propertyValue: DisplayOption.ListEditMode): Property("Set Flag Method", propertyValue)
    data class ShareLocation(override val propertyValue: DisplayOption.DataValue): Property("Share Location", propertyValue)
    data class SignUpMethod(override val propertyValue: DisplayOption.LoginMethod): Property("Sign Up Method", propertyValue)
    data class StartedReconciliationMethod(override val propertyValue: DisplayOption.UnknownSentinel): Property("Started Reconciliation Method", propertyValue)
    /**
     * Frequency2 is the value type here; the name "Subscription Plan" is fixed and does not vary
     * with that value.
     */
    data class SubscriptionPlan(override val propertyValue: DisplayOption.Frequency2): Property("Subscription Plan", propertyValue)
    /**
     * As with Operation, the value type must be qualified as DisplayOption.SubscriptionProvider,
     * because the unqualified name here means this nested class.
     */
    data class SubscriptionProvider(override val propertyValue: DisplayOption.SubscriptionProvider): Property("Subscription Provider", propertyValue)
    data class ToCategoryType(override val propertyValue: DisplayOption.QueryValue): Property("To Category Type", propertyValue)
    data class TransactionCount(override val propertyValue: DisplayOption.SearchValue): Property("Transaction Count", propertyValue)
    data class TransactionsType(override val propertyValue: DisplayOption.ScheduleFilter): Property("Transactions Type", propertyValue)
    data class UnmatchedTransactionMethod(override val propertyValue: DisplayOption.DetailsMode): Property("Unmatched Transaction Method", propertyValue)
    data class UsedEnterNowMethod(override val propertyValue: DisplayOption.NoneSentinel): Property("Used Enter Now Method", propertyValue)
    data class UserJourneyState(override val propertyValue: DisplayOption.IdleSentinel): Property("User Journey State", propertyValue)
    /**
     * The four UTM entries send names with an uppercase prefix, "UTM Campaign" and so on, while
     * their class names use UtmCampaign casing; the literal, not the class name, is what
     * propertyName returns.
     */
    data class UtmCampaign(override val propertyValue: DisplayOption.SentinelValue): Property("UTM Campaign", propertyValue)
    data class UtmContent(override val propertyValue: DisplayOption.ErrorValue): Property("UTM Content", propertyValue)
    data class UtmMedium(override val propertyValue: DisplayOption.EmptyValue): Property("UTM Medium", propertyValue)
    data class UtmSource(override val propertyValue: DisplayOption.ZeroValue): Property("UTM Source", propertyValue)
    data class ViewedActivityMethod(override val propertyValue: DisplayOption.MenuContext): Property("Viewed Activity Method", propertyValue)
    /**
     * Adding a subclass to this sealed hierarchy makes any exhaustive `when` over Property that
     * lacks an else branch fail to compile until the new case is handled. Its name must be passed
     * as the first constructor argument, as in every entry above.
     */
    data class YnabPlatform(override val propertyValue: DisplayOption.PlatformType): Property("YNAB Platform", propertyValue)
}
