/*
 * Builds NavDirections for two navigation actions, each pairing an action id from ViewIds with an
 * arguments Bundle that is rebuilt on every read. Callers can only use the companion functions,
 * because the constructor and both concrete direction classes are private. Both directions store
 * CategoryDetails under the key categoryDetails, as Parcelable when possible and otherwise as
 * Serializable.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.app.categorydetails.CategoryDetails

class EditGoalDetailsFragmentDirections private constructor() {
    private data class ActionEditGoalDetailsToSelectGoalType(
        val categoryDetails: CategoryDetails
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionEditGoalDetailsToSelectGoalTypeId

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type implementing both interfaces is stored as
                // Parcelable. The else branch throws only for a type implementing neither.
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
     * Carries a String identifier and a Long initialAmount alongside CategoryDetails, and all
     * three are written into one Bundle.
     */
    private data class ActionEditGoalDetailsToSetGoalAmount(
        val identifier: String,
        val initialAmount: Long,
        val categoryDetails: CategoryDetails
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionEditGoalDetailsToSetGoalAmountId

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The String and the Long are put directly. Only CategoryDetails needs the branch
                // below, which can still throw after these two puts.
                result.putString("identifier", this.identifier)
                result.putLong("initialAmount", this.initialAmount)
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

    companion object {
        /**
         * Returns the private data class typed as NavDirections, so equality between two results
         * follows their constructor arguments.
         */
        fun actionEditGoalDetailsToSelectGoalType(categoryDetails: CategoryDetails): NavDirections =
                ActionEditGoalDetailsToSelectGoalType(categoryDetails)

        fun actionEditGoalDetailsToSetGoalAmount(
            identifier: String,
            initialAmount: Long,
            categoryDetails: CategoryDetails
        ): NavDirections =
                ActionEditGoalDetailsToSetGoalAmount(identifier, initialAmount, categoryDetails)
    }
}
