/*
 * Builds the navigation actions that lead out of the category details screen. Each action pairs a
 * ViewIds action id with a single argument packed into a Bundle. Callers get them only through the
 * companion factory methods, which return private classes typed as NavDirections. Every arguments
 * getter builds a new Bundle each time it is read and chooses putParcelable or putSerializable by
 * the argument's declared class. Equality, hashing and toString depend only on that one argument
 * and the runtime class.
 */
package ynab.app.categorydetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.YearMonth
import ynab.app.ViewIds
import ynab.app.moneymoves.CategoryMovesFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment

class CategoryDetailsFragmentDirections {
    /**
     * Carries a TransactionsListFragment configuration to the category transactions destination
     * under the key "configuration".
     */
    private class ActionToCategoryTransactions(
        private val configuration: TransactionsListFragment.Configuration
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToCategoryTransactions
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // with putParcelable; the destination must read the same "configuration" key.
            if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
              result.putParcelable("configuration", this.configuration as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
              result.putSerializable("configuration", this.configuration as Serializable)
            } else {
              // Thrown only when arguments is read, not when the action is created, so a
              // configuration type that implements neither interface fails late, at navigation
              // time.
              throw UnsupportedOperationException(TransactionsListFragment.Configuration::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means an action never equals an object of another class,
            // even one that holds an equal argument.
            if (other?.javaClass != javaClass) return false

            other as ActionToCategoryTransactions

            if (configuration != other.configuration) return false

            return true
        }

        /**
         * Hashes only the configuration, which matches equals, so equal actions share a hash code.
         */
        override fun hashCode(): Int = configuration.hashCode()

        /**
         * The printed name follows the action id, ActionCategoryDetailsToCategoryTransactions,
         * rather than the class name.
         */
        override fun toString(): String = "ActionCategoryDetailsToCategoryTransactions(" +
            "configuration=$configuration)"
    }

    /**
     * Passes only the month to the cover overspending destination, under the key "month".
     */
    private class ActionToCoverOverspending(
        private val month: YearMonth
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToCoverOverspending
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // YearMonth is Serializable but not Parcelable, so the month is stored through the
            // putSerializable branch.
            if (Parcelable::class.java.isAssignableFrom(YearMonth::class.java)) {
              result.putParcelable("month", this.month as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(YearMonth::class.java)) {
              result.putSerializable("month", this.month as Serializable)
            } else {
              throw UnsupportedOperationException(YearMonth::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        /**
         * Uses the same identity, class and argument check as the other actions, with YearMonth
         * equality deciding the result.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToCoverOverspending

            if (month != other.month) return false

            return true
        }

        override fun hashCode(): Int = month.hashCode()

        override fun toString(): String = "ActionCategoryDetailsToCoverOverspending(" +
            "month=$month)"
    }

    /**
     * Sends a MoveMoneyFragment configuration under "configuration", the same key used by the
     * other configuration-based actions; each destination reads its own.
     */
    private class ActionToMoveMoney(
        private val configuration: MoveMoneyFragment.Configuration
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToMoveMoney
        override val arguments: Bundle
          get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java)) {
              result.putParcelable("configuration", this.configuration as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java)) {
              result.putSerializable("configuration", this.configuration as Serializable)
            } else {
              throw UnsupportedOperationException(MoveMoneyFragment.Configuration::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToMoveMoney

            if (configuration != other.configuration) return false

            return true
        }

        override fun hashCode(): Int = configuration.hashCode()

        override fun toString(): String = "ActionCategoryDetailsToMoveMoney(" +
            "configuration=$configuration)"
    }

    /**
     * The only action keyed "categoryDetails"; it hands the whole CategoryDetails object to the
     * target editing flow.
     */
    private class ActionToTargetEditingFlow(
        private val categoryDetails: CategoryDetails
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToTargetEditingFlow
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // Whether CategoryDetails goes in as a Parcelable or a Serializable depends on which
            // interface its class implements.
            if (Parcelable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
              result.putParcelable("categoryDetails", this.categoryDetails as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
              result.putSerializable("categoryDetails", this.categoryDetails as Serializable)
            } else {
              throw UnsupportedOperationException(CategoryDetails::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToTargetEditingFlow

            if (categoryDetails != other.categoryDetails) return false

            return true
        }

        override fun hashCode(): Int = categoryDetails.hashCode()

        override fun toString(): String = "ActionCategoryDetailsToTargetEditingFlow(" +
            "categoryDetails=$categoryDetails)"
    }

    /**
     * Carries a CategoryMovesFragment configuration to the category moves destination under
     * "configuration".
     */
    private class ActionToCategoryMoves(
        private val configuration: CategoryMovesFragment.Configuration
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToCategoryMoves
        override val arguments: Bundle
          get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CategoryMovesFragment.Configuration::class.java)) {
              result.putParcelable("configuration", this.configuration as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CategoryMovesFragment.Configuration::class.java)) {
              result.putSerializable("configuration", this.configuration as Serializable)
            } else {
              throw UnsupportedOperationException(CategoryMovesFragment.Configuration::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToCategoryMoves

            if (configuration != other.configuration) return false

            return true
        }

        override fun hashCode(): Int = configuration.hashCode()

        override fun toString(): String = "ActionCategoryDetailsToCategoryMoves(" +
            "configuration=$configuration)"
    }

    /**
     * A second target editing route that takes an EditTargetFragment configuration instead of the
     * CategoryDetails used by ActionToTargetEditingFlow.
     */
    private class ActionToTargetEditingV2(
        private val configuration: EditTargetFragment.Configuration
    ) : NavDirections {
        override val actionId: Int
          get() = ViewIds.actionCategoryDetailsToTargetEditingV2
        override val arguments: Bundle
          get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java)) {
              result.putParcelable("configuration", this.configuration as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java)) {
              result.putSerializable("configuration", this.configuration as Serializable)
            } else {
              throw UnsupportedOperationException(EditTargetFragment.Configuration::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToTargetEditingV2

            if (configuration != other.configuration) return false

            return true
        }

        override fun hashCode(): Int = configuration.hashCode()

        override fun toString(): String = "ActionCategoryDetailsToTargetEditingV2(" +
            "configuration=$configuration)"
    }

    /**
     * These factories are the only way to create the actions from outside, because the action
     * classes are private; each one wraps its argument without any checks.
     */
    companion object {
        fun actionToCategoryTransactions(configuration: TransactionsListFragment.Configuration): NavDirections = ActionToCategoryTransactions(configuration)

        /**
         * Only a month is needed here; the category is not passed to the cover overspending
         * destination.
         */
        fun actionToCoverOverspending(month: YearMonth): NavDirections = ActionToCoverOverspending(month)

        fun actionToMoveMoney(configuration: MoveMoneyFragment.Configuration): NavDirections = ActionToMoveMoney(configuration)

        /**
         * Pairs with actionToTargetEditingV2; the two routes differ in the argument they carry.
         */
        fun actionToTargetEditingFlow(categoryDetails: CategoryDetails): NavDirections = ActionToTargetEditingFlow(categoryDetails)

        fun actionToCategoryMoves(configuration: CategoryMovesFragment.Configuration): NavDirections = ActionToCategoryMoves(configuration)

        /**
         * Uses the ViewIds.actionCategoryDetailsToTargetEditingV2 id rather than the target
         * editing flow id.
         */
        fun actionToTargetEditingV2(configuration: EditTargetFragment.Configuration): NavDirections = ActionToTargetEditingV2(configuration)
    }
}
