/*
 * Rebuilds this screen's navigation arguments from a Bundle and requires a non-null
 * CategoryDetails under the "categoryDetails" key. A missing key or a null value throws
 * IllegalArgumentException, so navigation here must always supply the category.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.app.categorydetails.CategoryDetails

data class SelectGoalTypeFragmentArgs(
    val categoryDetails: CategoryDetails
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectGoalTypeFragmentArgs {
            var `categoryDetails`:CategoryDetails?
            bundle.setClassLoader(SelectGoalTypeFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("categoryDetails")) {
                // Checks the declared type, not the stored value. A type that is neither
                // Parcelable nor Serializable fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CategoryDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
                    `categoryDetails` = bundle.get("categoryDetails") as CategoryDetails?
                } else {
                    throw UnsupportedOperationException(CategoryDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`categoryDetails` == null) {
                    throw IllegalArgumentException("Argument \"categoryDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryDetails\" is missing and does not have an android:defaultValue")
            }
            return SelectGoalTypeFragmentArgs(`categoryDetails`)
        }
    }
}
