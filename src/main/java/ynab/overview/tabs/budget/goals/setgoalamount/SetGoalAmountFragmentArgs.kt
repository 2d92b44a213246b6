/*
 * Holds the three required navigation arguments for the goal-amount screen and rebuilds them from
 * a Bundle. It fails fast with IllegalArgumentException when any key is absent or a non-null
 * argument holds null.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.app.categorydetails.CategoryDetails

data class SetGoalAmountFragmentArgs(
        val identifier: String,
        val initialAmount: Long,
        val categoryDetails: CategoryDetails
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SetGoalAmountFragmentArgs {
            // Sets the class loader first so the later bundle.get can unparcel CategoryDetails,
            // whose class the default loader may not find.
            bundle.classLoader = SetGoalAmountFragmentArgs::class.java.classLoader
            val __identifier : String?
            if (bundle.containsKey("identifier")) {
                __identifier = bundle.getString("identifier")
                if (__identifier == null) {
                    throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue")
            }
            val __initialAmount : Long?
            if (bundle.containsKey("initialAmount")) {
                // getLong returns 0 when the key is absent or holds another type, so only the
                // containsKey check above enforces that this argument is required.
                __initialAmount = bundle.getLong("initialAmount")
            } else {
                throw IllegalArgumentException("Required argument \"initialAmount\" is missing and does not have an android:defaultValue")
            }
            val __categoryDetails : CategoryDetails?
            if (bundle.containsKey("categoryDetails")) {
                // This tests the class, not the stored value, so for a given CategoryDetails type
                // it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(CategoryDetails::class.java) || Serializable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
                    __categoryDetails = bundle.get("categoryDetails") as CategoryDetails?
                } else {
                    throw UnsupportedOperationException(CategoryDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected just like a missing key.
                if (__categoryDetails == null) {
                    throw IllegalArgumentException("Argument \"categoryDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryDetails\" is missing and does not have an android:defaultValue")
            }
            return SetGoalAmountFragmentArgs(__identifier, __initialAmount, __categoryDetails)
        }
    }
}
