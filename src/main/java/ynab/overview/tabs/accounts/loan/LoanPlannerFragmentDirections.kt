/*
 * Builds the navigation actions available from the loan planner screen, each as a NavDirections
 * value that pairs an action id with its argument Bundle. The class cannot be instantiated, and
 * its action data classes are private. Callers get actions only through the companion functions,
 * which return them typed as NavDirections. Each arguments getter builds a fresh Bundle on every
 * read. Strings are stored directly, and object arguments are stored as Parcelable or Serializable
 * according to their declared class. If that class is neither, the getter throws
 * UnsupportedOperationException.
 */
package ynab.overview.tabs.accounts.loan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.R
import ynab.app.categorydetails.CategoryDetails
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment

class LoanPlannerFragmentDirections private constructor() {
    private data class ActionLoanPlannerToEditAccount(
        val accountId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_loanPlanner_to_editAccount

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("accountId", this.accountId)
                return result
            }
    }

    private data class ActionLoanPlannerToTargetEditingV2(
        val configuration: EditTargetFragment.Configuration
    ) : NavDirections {
        override val actionId: Int = R.id.action_loanPlanner_to_targetEditingV2

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a class implementing both interfaces is stored
                // as Parcelable.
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
    }

    /**
     * The property is TRANSACTIONID, but its value is stored under the key TRANSACTION_ID, with an
     * underscore.
     */
    private data class ActionLoanPlannerToTransactionActivity(
        val TRANSACTIONID: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_loanPlanner_to_transactionActivity

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("TRANSACTION_ID", this.TRANSACTIONID)
                return result
            }
    }

    private data class ActionTargetEditingFlow(
        val categoryDetails: CategoryDetails
    ) : NavDirections {
        override val actionId: Int = R.id.action_target_editing_flow

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This makes the same Parcelable-first choice as the configuration action above,
                // here under the categoryDetails key.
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
    }

    /**
     * Each function wraps its argument in the matching private action. Being data classes, two
     * actions built from equal arguments compare equal.
     */
    companion object {
        public fun actionEditAccount(accountId: String): NavDirections = ActionLoanPlannerToEditAccount(accountId)

        public fun actionTargetEditingFlow(categoryDetails: CategoryDetails): NavDirections =
                ActionTargetEditingFlow(categoryDetails)

        public fun actionTargetEditingV2(configuration: EditTargetFragment.Configuration):
                NavDirections = ActionLoanPlannerToTargetEditingV2(configuration)

        public fun actionTransactionActivity(TRANSACTIONID: String): NavDirections =
                ActionLoanPlannerToTransactionActivity(TRANSACTIONID)
    }
}
