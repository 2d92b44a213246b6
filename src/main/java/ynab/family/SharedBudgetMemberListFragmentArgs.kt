/*
 * Reads the required budgetId argument from a navigation Bundle into a typed object, and throws
 * instead of returning a value when that argument is unusable.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavArgs

data class SharedBudgetMemberListFragmentArgs(
    public val budgetId: String
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SharedBudgetMemberListFragmentArgs {
            // Setting the class loader lets the Bundle unparcel its contents with this app's
            // classes.
            bundle.setClassLoader(SharedBudgetMemberListFragmentArgs::class.java.classLoader)
            val __budgetId : String?
            if (bundle.containsKey("budgetId")) {
                __budgetId = bundle.getString("budgetId")
                // A key that is present but holds null is rejected just like a missing key, so
                // budgetId is never null past this check.
                if (__budgetId == null) {
                    throw IllegalArgumentException("Argument \"budgetId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"budgetId\" is missing and does not have an android:defaultValue")
            }
            return SharedBudgetMemberListFragmentArgs(__budgetId)
        }
    }
}
