/*
 * Rebuilds the amount screen's navigation arguments from a Bundle. Both an initial amount and a
 * non-null request key are required, and an IllegalArgumentException is thrown otherwise.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetTargetAmountFragmentArgs(
    val initialAmount: Long,
    val requestKey: String
) : NavArgs {
    companion object {
        /**
         * @return a new [SetTargetAmountFragmentArgs] from the [Bundle] `bundle`.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetTargetAmountFragmentArgs {
            // The class loader is set before reading so the bundle unmarshals its values with this
            // class's loader.
            bundle.classLoader = SetTargetAmountFragmentArgs::class.java.classLoader
            val __initialAmount : Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would hide an absent argument.
            if (bundle.containsKey("initialAmount")) {
                __initialAmount = bundle.getLong("initialAmount")
            } else {
                throw IllegalArgumentException("Required argument \"initialAmount\" is missing and does not have an android:defaultValue")
            }
            val __requestKey : String?
            if (bundle.containsKey("requestKey")) {
                __requestKey = bundle.getString("requestKey")
                // A key that is present but holds null is rejected separately from a missing key.
                if (__requestKey == null) {
                    throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
            }
            return SetTargetAmountFragmentArgs(__initialAmount, __requestKey)
        }
    }
}
