/*
 * Defines a closed hierarchy of string-labelled options, and each one carries its text in `value`.
 * Open wrapper classes such as TitleValue or SearchValue take any string at construction. The
 * nested sealed groups list fixed choices as data objects whose `value` is a readable label. Many
 * groups also add an Ignored object whose `value` is AnalyticsDefaults.ignoredMarker. Because each
 * group is its own type, a `when` over a group must name each of its objects. Objects from
 * different groups never compare equal, even when their labels match.
 */
package app.analytics2

import app.analytics.AnalyticsDefaults

/**
 * `value` is open so that Raw can redeclare it as a data-class property; every other subclass
 * passes its string straight up through the constructor.
 */
sealed class DisplayOption(open val value: String) {
    /**
     * These open wrappers have no body and so compare by identity: two TitleValue("x") instances
     * are not equal, unlike two Raw("x") instances.
     */
    open class TitleValue(value: String) : DisplayOption(value)
    open class NameValue(value: String) : DisplayOption(value)
    open class KeyValue(value: String) : DisplayOption(value)
    open class LabelValue(value: String) : DisplayOption(value)
    open class TextValue(value: String) : DisplayOption(value)
    /**
     * As a data class, Raw derives equals, hashCode and toString from `value`: Raw("a") ==
     * Raw("a") is true, and it prints as Raw(value=a).
     */
    data class Raw(override val value: String) : DisplayOption(value)
    open class PlainValue(value: String) : DisplayOption(value)
    open class DataValue(value: String) : DisplayOption(value)
    open class CustomValue(value: String) : DisplayOption(value)

    /**
     * Ignored is nested inside the open class and extends it, so it can be passed wherever an
     * EmptyValue is expected. Its `value` is AnalyticsDefaults.ignoredMarker, not a literal.
     */
    open class EmptyValue(value: String) : DisplayOption(value) {
        /**
         * toString returns IGNORED instead of the data-object default Ignored, and it differs from
         * `value`, so read `value` when the marker string itself is needed.
         */
        data object Ignored : EmptyValue(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * Same pattern as EmptyValue: callers may build a ZeroValue with any text, while
     * ZeroValue.Ignored is the one shared instance that holds the marker.
     */
    open class ZeroValue(value: String) : DisplayOption(value) {
        data object Ignored : ZeroValue(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * ErrorValue.Ignored is a ZeroValue-style singleton, and being a data object it equals only
     * itself, not a separately built ErrorValue holding the same marker text.
     */
    open class ErrorValue(value: String) : DisplayOption(value) {
        data object Ignored : ErrorValue(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    open class SearchValue(value: String) : DisplayOption(value)
    open class QueryValue(value: String) : DisplayOption(value)

    /**
     * SentinelValue stays open like the wrappers above, so callers can build new SentinelValue
     * instances as well as use the Ignored singleton.
     */
    open class SentinelValue(value: String) : DisplayOption(value) {
        data object Ignored : SentinelValue(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * Data objects print their own name by default, so CategoryDetails.toString() gives
     * CategoryDetails while `value` holds Category Details; read `value` for the label.
     */
    sealed class MenuContext(label: String) : DisplayOption(label) {
        data object CategoryDetails : MenuContext("Category Details")
        data object BudgetRowContextMenu : MenuContext("Budget Row Context Menu")
    }

    /**
     * Being sealed with two objects, a `when` over ConnectionMode is exhaustive with just Online
     * and Offline branches.
     */
    sealed class ConnectionMode(label: String) : DisplayOption(label) {
        data object Online : ConnectionMode("Online")
        data object Offline : ConnectionMode("Offline")
    }

    /**
     * Sentinel groups like this hold only Ignored, so any value typed as IdleSentinel is that
     * marker object and a `when` needs one branch.
     */
    sealed class IdleSentinel(label: String) : DisplayOption(label) {
        data object Ignored : IdleSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    sealed class NoneSentinel(label: String) : DisplayOption(label) {
        data object Ignored : NoneSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * Frequency2 mixes real choices with Ignored, so a `when` over it must also handle Ignored,
     * whose `value` is the marker rather than a frequency label.
     */
    sealed class Frequency2(label: String) : DisplayOption(label) {
        data object Monthly : Frequency2("Monthly")
        data object Annual : Frequency2("Annual")
        data object Ignored : Frequency2(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * DetailsMode.BulkEdit and ViewMode.BulkEdit both hold Bulk Edit but are different types, so
     * == between them is false; compare `value` to match by label.
     */
    sealed class DetailsMode(label: String) : DisplayOption(label) {
        data object TransactionDetailsView : DetailsMode("Transaction Details View")
        data object BulkEdit : DetailsMode("Bulk Edit")
    }

    /**
     * BulkEditMenu has a single object, so any BulkEditMenu value is BulkEdit.
     */
    sealed class BulkEditMenu(label: String) : DisplayOption(label) {
        data object BulkEdit : BulkEditMenu("Bulk Edit")
    }

    sealed class SubscriptionProvider(label: String) : DisplayOption(label) {
        data object GoogleInAppPurchase : SubscriptionProvider("Google In-App Purchase")
        data object Recurly : SubscriptionProvider("Recurly")
    }

    sealed class ScheduleFilter(label: String) : DisplayOption(label) {
        /**
         * This label is one string joining both words as Scheduled, Pending; the object is
         * distinct from Scheduled and Pending below.
         */
        data object ScheduledPending : ScheduleFilter("Scheduled, Pending")
        data object Scheduled : ScheduleFilter("Scheduled")
        data object Pending : ScheduleFilter("Pending")
        data object Ignored : ScheduleFilter(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    /**
     * ScheduleStatus reuses the Pending and Scheduled labels of ScheduleFilter but has no combined
     * or Ignored case.
     */
    sealed class ScheduleStatus(label: String) : DisplayOption(label) {
        data object Pending : ScheduleStatus("Pending")
        data object Scheduled : ScheduleStatus("Scheduled")
    }

    /**
     * LoginProvider and LoginMethod further down hold the same three labels but are separate
     * sealed types that cannot substitute for each other.
     */
    sealed class LoginProvider(label: String) : DisplayOption(label) {
        data object Google : LoginProvider("Google")
        data object Apple : LoginProvider("Apple")
        data object Email : LoginProvider("Email")
    }

    sealed class ThemeMode(label: String) : DisplayOption(label) {
        data object Light : ThemeMode("Light")
        data object Dark : ThemeMode("Dark")
        data object MatchSystem : ThemeMode("Match System")
    }

    sealed class SearchTrigger(label: String) : DisplayOption(label) {
        data object Searched : SearchTrigger("Searched")
        data object Suggestions : SearchTrigger("Suggestions")
        data object Scrolled : SearchTrigger("Scrolled")
    }

    /**
     * BooleanChoice labels its objects with the words True and False, so `value` is a string, not
     * a Kotlin Boolean.
     */
    sealed class BooleanChoice(label: String) : DisplayOption(label) {
        data object True : BooleanChoice("True")
        data object False : BooleanChoice("False")

        companion object {
            /**
             * Maps true to True and false to False; for example fromBoolean(false).value is False,
             * and both results are the shared singletons.
             */
            fun fromBoolean(value: Boolean): BooleanChoice =
                if (value) True else False
        }
    }

    /**
     * ToggleChoice has the same True/False labels as BooleanChoice but no fromBoolean, so callers
     * pick the object directly.
     */
    sealed class ToggleChoice(label: String) : DisplayOption(label) {
        data object True : ToggleChoice("True")
        data object False : ToggleChoice("False")

        /**
         * An empty companion object still lets extension functions be declared on
         * ToggleChoice.Companion and called as ToggleChoice.name(...).
         */
        companion object
    }

    sealed class FlagChoice(label: String) : DisplayOption(label) {
        data object True : FlagChoice("True")
        data object False : FlagChoice("False")

        companion object
    }

    /**
     * FillState has no Ignored case, so an exhaustive `when` needs only Empty and Filled.
     */
    sealed class FillState(label: String) : DisplayOption(label) {
        data object Empty : FillState("Empty")
        data object Filled : FillState("Filled")
    }

    /**
     * Each sentinel group from here on pairs a lone Ignored object with an empty companion that
     * can host companion extension functions.
     */
    sealed class UnsetSentinel(label: String) : DisplayOption(label) {
        data object Ignored : UnsetSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class PendingSentinel(label: String) : DisplayOption(label) {
        data object Ignored : PendingSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class DefaultSentinel(label: String) : DisplayOption(label) {
        data object Ignored : DefaultSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class BlankSentinel(label: String) : DisplayOption(label) {
        data object Ignored : BlankSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class DisabledSentinel(label: String) : DisplayOption(label) {
        data object Ignored : DisabledSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class OptionalSentinel(label: String) : DisplayOption(label) {
        data object Ignored : OptionalSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class NullSentinel(label: String) : DisplayOption(label) {
        data object Ignored : NullSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class MissingSentinel(label: String) : DisplayOption(label) {
        data object Ignored : MissingSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class EmptySentinel(label: String) : DisplayOption(label) {
        data object Ignored : EmptySentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    /**
     * Unlike the sentinel groups around it, UnknownSentinel has no companion object, so companion
     * extensions cannot target it.
     */
    sealed class UnknownSentinel(label: String) : DisplayOption(label) {
        data object Ignored : UnknownSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }
    }

    sealed class ReadySentinel(label: String) : DisplayOption(label) {
        data object Ignored : ReadySentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class ResetSentinel(label: String) : DisplayOption(label) {
        data object Ignored : ResetSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class DeferredSentinel(label: String) : DisplayOption(label) {
        data object Ignored : DeferredSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class ClearedSentinel(label: String) : DisplayOption(label) {
        data object Ignored : ClearedSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class HiddenSentinel(label: String) : DisplayOption(label) {
        data object Ignored : HiddenSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class SkippedSentinel(label: String) : DisplayOption(label) {
        data object Ignored : SkippedSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    sealed class PlaceholderSentinel(label: String) : DisplayOption(label) {
        data object Ignored : PlaceholderSentinel(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object
    }

    /**
     * ViewMode repeats DetailsMode's labels exactly; the two types stay distinct for equality and
     * for `when` checks.
     */
    sealed class ViewMode(label: String) : DisplayOption(label) {
        data object TransactionDetailsView : ViewMode("Transaction Details View")
        data object BulkEdit : ViewMode("Bulk Edit")
    }

    sealed class BooleanFlag(label: String) : DisplayOption(label) {
        data object True : BooleanFlag("True")
        data object False : BooleanFlag("False")

        companion object {
            /**
             * Same mapping as BooleanChoice.fromBoolean, but it returns BooleanFlag objects:
             * fromBoolean(true) is BooleanFlag.True, whose `value` is True.
             */
            fun fromBoolean(value: Boolean): BooleanFlag =
                if (value) True else False
        }
    }

    /**
     * These labels are written without spaces and match the object names, e.g. FullyOrOverFunded,
     * whereas CreditCardAlert below uses spaced text such as Credit Card Underfunded.
     */
    sealed class CreditStatus(label: String) : DisplayOption(label) {
        data object FullyPaid : CreditStatus("FullyPaid")
        data object FullyOrOverFunded : CreditStatus("FullyOrOverFunded")
        data object UncategorizedTransactions : CreditStatus("UncategorizedTransactions")
        data object CreditOverspending : CreditStatus("CreditOverspending")
        data object Underfunded : CreditStatus("Underfunded")
        data object UnfundedPaymentMade : CreditStatus("UnfundedPaymentMade")
    }

    sealed class ExpansionState(label: String) : DisplayOption(label) {
        data object Expanded : ExpansionState("Expanded")
        data object Collapsed : ExpansionState("Collapsed")
    }

    /**
     * Operation labels are the words Addition, Subtraction and Equals; Equals here is an object
     * name, distinct from the equals method every object inherits.
     */
    sealed class Operation(label: String) : DisplayOption(label) {
        data object Addition : Operation("Addition")
        data object Subtraction : Operation("Subtraction")
        data object Equals : Operation("Equals")
    }

    sealed class LoginMethod(label: String) : DisplayOption(label) {
        data object Google : LoginMethod("Google")
        data object Apple : LoginMethod("Apple")
        data object Email : LoginMethod("Email")
    }

    sealed class CompletionStatus(label: String) : DisplayOption(label) {
        data object Complete : CompletionStatus("Complete")
        data object Partial : CompletionStatus("Partial")
    }

    /**
     * ToggleState labels are Toggled On and Toggled Off, not the True/False words used by the
     * boolean-style groups.
     */
    sealed class ToggleState(label: String) : DisplayOption(label) {
        data object ToggledOn : ToggleState("Toggled On")
        data object ToggledOff : ToggleState("Toggled Off")
    }

    sealed class BooleanSwitch(label: String) : DisplayOption(label) {
        data object True : BooleanSwitch("True")
        data object False : BooleanSwitch("False")

        companion object
    }

    sealed class BooleanOption(label: String) : DisplayOption(label) {
        data object True : BooleanOption("True")
        data object False : BooleanOption("False")

        companion object
    }

    /**
     * OptionalBoolean adds a third case to True and False, so a `when` over it must cover the
     * marker object too.
     */
    sealed class OptionalBoolean(label: String) : DisplayOption(label) {
        data object True : OptionalBoolean("True")
        data object False : OptionalBoolean("False")
        /**
         * This object is named IgnoredOption rather than Ignored, so code that refers to Ignored
         * in other groups does not carry over here by name.
         */
        data object IgnoredOption : OptionalBoolean(AnalyticsDefaults.ignoredMarker) {
            override fun toString(): String = "IGNORED"
        }

        companion object {
            /**
             * Returns only True or False and never IgnoredOption, which is reachable only by
             * naming it directly.
             */
            fun fromBoolean(value: Boolean): OptionalBoolean =
                if (value) True else False
        }
    }

    /**
     * BulkEditScope and BulkEditMode below each wrap a single Bulk Edit object, the same label as
     * BulkEditMenu, yet the three are unrelated types.
     */
    sealed class BulkEditScope(label: String) : DisplayOption(label) {
        data object BulkEdit : BulkEditScope("Bulk Edit")
    }

    sealed class BulkEditMode(label: String) : DisplayOption(label) {
        data object BulkEdit : BulkEditMode("Bulk Edit")
    }

    sealed class ListEditMode(label: String) : DisplayOption(label) {
        data object TransactionDetailsView : ListEditMode("Transaction Details View")
        data object BulkEdit : ListEditMode("Bulk Edit")
    }

    /**
     * TransactionViewMode offers only TransactionDetailsView, while ListMode below adds BulkEdit
     * under the same labels as ListEditMode.
     */
    sealed class TransactionViewMode(label: String) : DisplayOption(label) {
        data object TransactionDetailsView : TransactionViewMode("Transaction Details View")
    }

    sealed class ListMode(label: String) : DisplayOption(label) {
        data object TransactionDetailsView : ListMode("Transaction Details View")
        data object BulkEdit : ListMode("Bulk Edit")
    }

    /**
     * ScreenId.CategoryDetails shares its label with MenuContext.CategoryDetails, and
     * TransactionDetailsView shares its label with the mode groups; equality still follows the
     * type.
     */
    sealed class ScreenId(label: String) : DisplayOption(label) {
        data object AccountList : ScreenId("Account List")
        data object CategoryDetails : ScreenId("Category Details")
        data object CategorySheet : ScreenId("Category Sheet")
        data object SettingsMenu : ScreenId("Settings Menu")
        data object AddAccountsIntro : ScreenId("Add Accounts Intro")
        data object TransactionDetailsView : ScreenId("Transaction Details View")
    }

    /**
     * AllDates is the only case, so every DateRangeFilter value carries All Dates.
     */
    sealed class DateRangeFilter(label: String) : DisplayOption(label) {
        data object AllDates : DateRangeFilter("All Dates")
    }

    sealed class TransactionOption(label: String) : DisplayOption(label) {
        data object AssignMoneyOption : TransactionOption("Assign Money Option")
        data object MoveMoneyOption : TransactionOption("Move Money Option")
        data object AddTransactionOption : TransactionOption("Add Transaction Option")
        data object RecordPayment : TransactionOption("Record Payment")
        /**
         * Labels keep their punctuation as written, e.g. Snooze/Unsnooze Target Option and Create
         * Goal / Edit Goal Option with spaces around the slash.
         */
        data object SnoozeUnsnoozeTargetOption : TransactionOption("Snooze/Unsnooze Target Option")
        data object CreateGoalEditGoalOption : TransactionOption("Create Goal / Edit Goal Option")
        data object PinUnpinCategoryOption : TransactionOption("Pin / Unpin Category Option")
        data object ViewActivityOption : TransactionOption("View Activity Option")
        data object ViewAssignedOption : TransactionOption("View Assigned Option")
    }

    /**
     * ShowFilter further down holds the same three labels in a different order; order of
     * declaration does not affect `value` or equality.
     */
    sealed class VisibilityFilter(label: String) : DisplayOption(label) {
        data object ShowNone : VisibilityFilter("Show None")
        data object ShowAll : VisibilityFilter("Show All")
        data object ShowSelection : VisibilityFilter("Show Selection")
    }

    /**
     * Each alert label prefixes Credit Card to a condition, mostly matching CreditStatus names;
     * CreditCardMinimumPayments has no CreditStatus counterpart.
     */
    sealed class CreditCardAlert(label: String) : DisplayOption(label) {
        data object CreditCardUnderfunded : CreditCardAlert("Credit Card Underfunded")
        data object CreditCardCreditOverspending : CreditCardAlert("Credit Card Credit Overspending")
        data object CreditCardUnfundedPaymentMade : CreditCardAlert("Credit Card Unfunded Payment Made")
        data object CreditCardUncategorizedTransactions : CreditCardAlert("Credit Card Uncategorized Transactions")
        data object CreditCardMinimumPayments : CreditCardAlert("Credit Card Minimum Payments")
    }

    sealed class ReportType(label: String) : DisplayOption(label) {
        data object NetWorth : ReportType("Net Worth")
        data object SpendingBreakdown : ReportType("Spending Breakdown")
    }

    sealed class ShowFilter(label: String) : DisplayOption(label) {
        data object ShowAll : ShowFilter("Show All")
        data object ShowNone : ShowFilter("Show None")
        data object ShowSelection : ShowFilter("Show Selection")
    }

    /**
     * PlatformType has the single case Android, so its `value` is always Android.
     */
    sealed class PlatformType(label: String) : DisplayOption(label) {
        data object Android : PlatformType("Android")
    }

    sealed class BalanceType(label: String) : DisplayOption(label) {
        data object CurrentBalance : BalanceType("Current Balance")
        /**
         * Available for Payment keeps a lowercase for, unlike the title-cased labels around it;
         * `value` stores that exact casing.
         */
        data object AvailableForPayment : BalanceType("Available for Payment")
    }

    /**
     * Each DataSource label equals its object name, so here toString() and `value` give the same
     * text, e.g. Braze.
     */
    sealed class DataSource(label: String) : DisplayOption(label) {
        data object Local : DataSource("Local")
        data object Server : DataSource("Server")
        data object Braze : DataSource("Braze")
    }
}
