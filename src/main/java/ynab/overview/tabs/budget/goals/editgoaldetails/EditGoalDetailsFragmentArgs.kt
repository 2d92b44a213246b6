/*
 * Rebuilds the single required CategoryDetails navigation argument from a Bundle. It rejects a
 * missing key, a null value, or a CategoryDetails type that is neither Parcelable nor
 * Serializable.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.app.categorydetails.CategoryDetails

data class EditGoalDetailsFragmentArgs(
    val categoryDetails: CategoryDetails
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditGoalDetailsFragmentArgs {
            // Setting this class loader lets the Bundle unmarshal the app's own CategoryDetails
            // class when the value is read.
            bundle.setClassLoader(EditGoalDetailsFragmentArgs::class.java.classLoader)
            val __categoryDetails : CategoryDetails?
            if (bundle.containsKey("categoryDetails")) {
                // The type check runs before the value is read, so an unsupported CategoryDetails
                // type throws UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(CategoryDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(CategoryDetails::class.java)) {
                    __categoryDetails = bundle.get("categoryDetails") as CategoryDetails?
                } else {
                    throw UnsupportedOperationException(CategoryDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with a null value still passes containsKey, so this separate null
                // check is needed.
                if (__categoryDetails == null) {
                    throw IllegalArgumentException("Argument \"categoryDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryDetails\" is missing and does not have an android:defaultValue")
            }
            return EditGoalDetailsFragmentArgs(__categoryDetails)
        }
    }
}
