/*
 * Builds the navigation requests that the budget tab hands to the Navigation component. Callers
 * use the companion's factory functions. Those needing no input return ActionOnlyNavDirections
 * carrying just an action id, and those with input wrap it in one of the private NavDirections
 * classes below. Each private class keeps its values, exposes a fixed action id, and builds a
 * fresh Bundle every time arguments is read, choosing putParcelable or putSerializable from each
 * value's declared type. Their equals and hashCode compare the same fields, so two requests built
 * from equal inputs compare equal.
 */
package ynab.overview.tabs.budget

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.YearMonth
import ynab.app.R
import ynab.app.ViewIds
import ynab.app.category.TypedCategory
import ynab.app.categorydetails.CategoryDetails
import ynab.app.edit.CategoryChooserFragment
import ynab.app.moneymoves.CategoryMovesFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment

/**
 * Holds no state of its own. The private direction classes can only be created through the
 * companion functions, so those functions are the sole entry point.
 */
class BudgetTabActions {
    /**
     * A named companion, so its functions can be called either as BudgetTabActions.toX() or
     * through BudgetTabActions.BudgetActions.
     */
    companion object BudgetActions {
        /**
         * ActionOnlyNavDirections carries only the action id, with no arguments. This form is used
         * for every destination here that needs no input.
         */
        fun toBudgetHome(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetHome)

        /**
         * The configuration and requestKey go into the bundle under the keys configuration and
         * requestKey.
         */
        fun toCategoryChooser(configuration: CategoryChooserFragment.Configuration, requestKey: String): NavDirections =
            DefaultToCategoryChooser(configuration, requestKey)

        /**
         * Category and month travel as separate entries under the keys category and month.
         */
        fun toCategoryDetails(category: TypedCategory, month: YearMonth): NavDirections =
            DefaultToCategoryDetails(category, month)

        fun toAppSettings(settingsState: SettingsState): NavDirections =
            ToAppSettings(settingsState)

        fun toCategoryMoves(configuration: CategoryMovesFragment.Configuration): NavDirections =
            ToCategoryMoves(configuration)

        fun toBudgetDefaults(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetDefaults)

        /**
         * Apart from requestKey, this is the only argument stored as a plain string, so it never
         * goes through the Parcelable or Serializable check.
         */
        fun toEditView(viewId: String): NavDirections =
            ToEditView(viewId)

        fun toGoalEditing(categoryDetails: CategoryDetails): NavDirections =
            ToGoalEditing(categoryDetails)

        fun toBudgetTabDefault(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetTabDefault)

        fun toMoveMoney(configuration: MoveMoneyFragment.Configuration): NavDirections =
            ToMoveMoney(configuration)

        fun toBudgetSettings(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetSettings)

        fun toBudgetSummary(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetSummary)

        fun toBudgetPlanning(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetPlanning)

        fun toTargetEditing(configuration: EditTargetFragment.Configuration): NavDirections =
            ToTargetEditing(configuration)

        fun toTransactionsList(configuration: TransactionsListFragment.Configuration): NavDirections =
            ToTransactionsList(configuration)

        fun toBudgetHelp(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetHelp)

        fun toBudgetTour(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToBudgetTour)

        /**
         * From here on the ids come from R.id instead of ViewIds. Both are plain Int action ids
         * and are passed to ActionOnlyNavDirections the same way.
         */
        fun toManageViews(): NavDirections = ActionOnlyNavDirections(R.id.actionToManageViews)

        fun toReorderGroups(): NavDirections = ActionOnlyNavDirections(R.id.actionToReorderGroups)

        fun toRecentMoves(): NavDirections = ActionOnlyNavDirections(R.id.actionToRecentMoves)

        fun toCurrencySettings(): NavDirections = ActionOnlyNavDirections(R.id.actionToCurrencySettings)

        fun toAutoAssign(): NavDirections = ActionOnlyNavDirections(R.id.actionToAutoAssign)

        fun toHiddenCategories(): NavDirections = ActionOnlyNavDirections(R.id.actionToHiddenCategories)
    }

    /**
     * Both fields are fixed at construction. The bundle is rebuilt from them on each arguments
     * read, so changing a value means creating a new instance.
     */
    private class DefaultToCategoryChooser(
        private val configuration: CategoryChooserFragment.Configuration,
        private val requestKey: String,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetDefaultToCategoryChooser

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the runtime object. Parcelable
                // is tested first, so a type implementing both interfaces is stored with
                // putParcelable. Once a check passes, the cast cannot fail, because the value is
                // an instance of that declared class.
                if (Parcelable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    // Thrown from the getter on every read of arguments, not at construction. An
                    // unsupported type therefore surfaces only when navigation asks for the
                    // bundle.
                    throw UnsupportedOperationException(CategoryChooserFragment.Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Keys are literal strings, so a typo here produces a bundle without the expected
                // entry rather than a compile error.
                result.putString("requestKey", this.requestKey)
                return result
            }

        /**
         * Uses the common 31-multiplier combination over the same two fields that equals compares,
         * which keeps equal objects with equal hashes. For example, a configuration hash of 1 and
         * a requestKey hash of 2 give 31 * 1 + 2 = 33.
         */
        override fun hashCode(): Int {
            var result = configuration.hashCode()
            result = 31 * result + requestKey.hashCode()
            return result
        }

        /**
         * The type check is against this exact private class. A request of another direction class
         * never equals this one, even if its fields compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultToCategoryChooser) return false
            if (configuration != other.configuration) return false
            if (requestKey != other.requestKey) return false
            return true
        }

        /**
         * The text uses the action name rather than the class name, so searching output for
         * DefaultToCategoryChooser will not match it.
         */
        override fun toString(): String {
            return "ActionBudgetDefaultToCategoryChooser(configuration=$configuration, requestKey=$requestKey)"
        }
    }

    /**
     * Same pattern as above, but each of the two values gets its own Parcelable or Serializable
     * check. One value can then be stored as Parcelable and the other as Serializable.
     */
    private class DefaultToCategoryDetails(
        private val category: TypedCategory,
        private val month: YearMonth,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetDefaultToCategoryDetails

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TypedCategory::class.java)) {
                    result.putParcelable("category", this.category as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TypedCategory::class.java)) {
                    result.putSerializable("category", this.category as Serializable)
                } else {
                    throw UnsupportedOperationException(TypedCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // java.time.YearMonth implements Serializable but not Parcelable, so month always
                // takes the putSerializable branch.
                if (Parcelable::class.java.isAssignableFrom(YearMonth::class.java)) {
                    result.putParcelable("month", this.month as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(YearMonth::class.java)) {
                    result.putSerializable("month", this.month as Serializable)
                } else {
                    // Not reachable for YearMonth given the branch above. Reaching it would need a
                    // different month type.
                    throw UnsupportedOperationException(YearMonth::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            // For example, a category hash of 3 and a month hash of 5 give 31 * 3 + 5 = 98.
            // Swapping the roles of the fields would change the result, so the order must match
            // equals.
            var result = category.hashCode()
            result = 31 * result + month.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultToCategoryDetails) return false
            if (category != other.category) return false
            if (month != other.month) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetDefaultToCategoryDetails(category=$category, month=$month)"
        }
    }

    /**
     * Wraps a single settingsState. With one field, hashCode is just that field's hash, and equals
     * compares only that field.
     */
    private class ToAppSettings(
        private val settingsState: SettingsState,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToAppSettings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If SettingsState implements neither interface, the exception is raised from the
                // getter below only when the bundle is requested.
                if (Parcelable::class.java.isAssignableFrom(SettingsState::class.java)) {
                    result.putParcelable("settingsState", this.settingsState as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SettingsState::class.java)) {
                    result.putSerializable("settingsState", this.settingsState as Serializable)
                } else {
                    throw UnsupportedOperationException(SettingsState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            return settingsState.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAppSettings) return false
            if (settingsState != other.settingsState) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToAppSettings(settingsState=$settingsState)"
        }
    }

    /**
     * Single-field direction whose key, configuration, is shared with several other classes here.
     * Only the action id tells them apart at the destination.
     */
    private class ToCategoryMoves(
        private val configuration: CategoryMovesFragment.Configuration,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToCategoryMoves

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same declared-type test as the other classes. Parcelable wins over Serializable.
                if (Parcelable::class.java.isAssignableFrom(CategoryMovesFragment.Configuration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CategoryMovesFragment.Configuration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    throw UnsupportedOperationException(CategoryMovesFragment.Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            return configuration.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCategoryMoves) return false
            if (configuration != other.configuration) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToCategoryMoves(configuration=$configuration)"
        }
    }

    /**
     * Needs no type test because String goes straight in with putString.
     */
    private class ToEditView(
        private val viewId: String,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToEditView

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The bundle entry is keyed viewId and holds the same string passed to toEditView.
                result.putString("viewId", this.viewId)
                return result
            }

        /**
         * Delegates to String.hashCode, so two requests for the same viewId hash and compare
         * equal.
         */
        override fun hashCode(): Int {
            return viewId.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToEditView) return false
            if (viewId != other.viewId) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToEditView(viewId=$viewId)"
        }
    }

    /**
     * Carries the whole CategoryDetails object under the key categoryDetails. It goes through the
     * same Parcelable or Serializable check as the configuration types.
     */
    private class ToGoalEditing(
        private val categoryDetails: CategoryDetails,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToGoalEditing

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If CategoryDetails implements neither interface, every read of arguments throws.
                // Building the direction itself still succeeds.
                if (Parcelable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
                    result.putParcelable("categoryDetails", this.categoryDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
                    result.putSerializable("categoryDetails", this.categoryDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(CategoryDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            return categoryDetails.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToGoalEditing) return false
            if (categoryDetails != other.categoryDetails) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToGoalEditing(categoryDetails=$categoryDetails)"
        }
    }

    /**
     * Like ToCategoryMoves, but it holds a MoveMoneyFragment configuration and uses its own action
     * id.
     */
    private class ToMoveMoney(
        private val configuration: MoveMoneyFragment.Configuration,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToMoveMoney

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test uses MoveMoneyFragment.Configuration's class, so a subclass that alone
                // implements Parcelable falls through to the Serializable check.
                if (Parcelable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    throw UnsupportedOperationException(MoveMoneyFragment.Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            return configuration.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMoveMoney) return false
            if (configuration != other.configuration) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToMoveMoney(configuration=$configuration)"
        }
    }

    /**
     * Holds an EditTargetFragment configuration. Its action id and toString text carry a V2 suffix
     * that the class name lacks.
     */
    private class ToTargetEditing(
        private val configuration: EditTargetFragment.Configuration,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToTargetEditingV2

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored under the same configuration key used by the other configuration-carrying
                // classes.
                if (Parcelable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    throw UnsupportedOperationException(EditTargetFragment.Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equality and hashing depend entirely on EditTargetFragment.Configuration's own equals
         * and hashCode.
         */
        override fun hashCode(): Int {
            return configuration.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTargetEditing) return false
            if (configuration != other.configuration) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToTargetEditingV2(configuration=$configuration)"
        }
    }

    /**
     * Last of the configuration wrappers. It sends a TransactionsListFragment configuration along
     * the action id returned below.
     */
    private class ToTransactionsList(
        private val configuration: TransactionsListFragment.Configuration,
    ) : NavDirections {
        override val actionId: Int
            get() = ViewIds.actionBudgetToTransactionsList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // As in every class here, putParcelable is preferred when the declared type allows
                // it, and putSerializable is the fallback.
                if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    // Raised only on reading arguments, and again on each later read, since
                    // nothing caches the bundle.
                    throw UnsupportedOperationException(TransactionsListFragment.Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            return configuration.hashCode()
        }

        /**
         * Two instances are equal only when both are ToTransactionsList and their configurations
         * are equal, matching the single-field hashCode above.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTransactionsList) return false
            if (configuration != other.configuration) return false
            return true
        }

        override fun toString(): String {
            return "ActionBudgetToTransactionsList(configuration=$configuration)"
        }
    }
}
