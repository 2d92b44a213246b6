/*
 * Holds the category and month the category details screen needs and rebuilds them from a
 * navigation Bundle. fromBundle reads "category" first and then "month". Each value must be
 * present, non-null and of a Parcelable or Serializable type, or the method throws before any args
 * object is built, so neither argument has a default.
 */
package ynab.app.categorydetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.YearMonth
import ynab.app.category.TypedCategory

data class CategoryDetailsFragmentArgs(
    val category: TypedCategory,
    val month: YearMonth,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryDetailsFragmentArgs {
            // Set first so that values of app classes such as TypedCategory can be unparcelled
            // when they are read from the bundle.
            bundle.classLoader = CategoryDetailsFragmentArgs::class.java.classLoader
            val __category : TypedCategory?
            if (bundle.containsKey("category")) {
                // This checks the declared class, not the stored value, so it gives the same
                // result on every call; a stored value of another type fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(TypedCategory::class.java) ||
                        Serializable::class.java.isAssignableFrom(TypedCategory::class.java)) {
                    __category = bundle.get("category") as TypedCategory?
                } else {
                    throw UnsupportedOperationException(TypedCategory::class.java.name
                            + " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                if (__category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A missing key and a present null are reported as separate
                // IllegalArgumentException messages.
                throw IllegalArgumentException("Required argument \"category\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __month : YearMonth?
            if (bundle.containsKey("month")) {
                if (Parcelable::class.java.isAssignableFrom(YearMonth::class.java) ||
                        Serializable::class.java.isAssignableFrom(YearMonth::class.java)) {
                    __month = bundle.get("month") as YearMonth?
                } else {
                    throw UnsupportedOperationException(YearMonth::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__month == null) {
                    throw IllegalArgumentException("Argument \"month\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"month\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // Both locals passed every check by this point, so both are non-null.
            return CategoryDetailsFragmentArgs(__category, __month)
        }
    }
}
