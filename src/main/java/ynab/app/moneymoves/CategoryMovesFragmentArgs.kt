/*
 * Rebuilds the category-moves screen's navigation arguments from a Bundle and insists on a
 * non-null Configuration stored under the "configuration" key.
 */
package ynab.app.moneymoves

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.app.moneymoves.CategoryMovesFragment.Configuration

data class CategoryMovesFragmentArgs(
    val configuration: Configuration
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryMovesFragmentArgs {
            // The bundle's class loader is set to this class's loader so that it can unmarshal the
            // app's own Configuration class.
            bundle.classLoader = CategoryMovesFragmentArgs::class.java.classLoader
            val __configuration : Configuration?
            if (bundle.containsKey("configuration")) {
                // The value is read with bundle.get and cast only if Configuration is Parcelable
                // or Serializable. Otherwise the method fails with UnsupportedOperationException
                // before it reads anything.
                if (Parcelable::class.java.isAssignableFrom(Configuration::class.java) ||
                        Serializable::class.java.isAssignableFrom(Configuration::class.java)) {
                    __configuration = bundle.get("configuration") as Configuration?
                } else {
                    throw UnsupportedOperationException(Configuration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (__configuration == null) {
                    throw IllegalArgumentException("Argument \"configuration\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // No default value exists, so an absent key always throws.
                throw IllegalArgumentException("Required argument \"configuration\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CategoryMovesFragmentArgs(__configuration)
        }
    }
}
