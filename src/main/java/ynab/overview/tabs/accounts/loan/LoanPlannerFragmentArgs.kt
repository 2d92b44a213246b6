/*
 * Holds the loan account passed to the loan planner screen and rebuilds it from a navigation
 * Bundle. fromBundle requires the account key to be present with a non-null value and throws
 * IllegalArgumentException otherwise.
 */
package ynab.overview.tabs.accounts.loan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LoanPlannerFragmentArgs(
    val account: LoanAccount
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoanPlannerFragmentArgs {
            // The class loader is set first so that the LoanAccount class can be resolved when the
            // entry is read.
            bundle.classLoader = LoanPlannerFragmentArgs::class.java.classLoader
            val __account : LoanAccount?
            if (bundle.containsKey("account")) {
                // This check looks at the declared class, not the stored value, so it gives the
                // same result on every call.
                if (Parcelable::class.java.isAssignableFrom(LoanAccount::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoanAccount::class.java)) {
                    // The cast allows null so that a key which is present but holds null reaches
                    // the null check below.
                    __account = bundle.get("account") as LoanAccount?
                } else {
                    throw UnsupportedOperationException(LoanAccount::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__account == null) {
                    throw IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            }
            return LoanPlannerFragmentArgs(__account)
        }
    }
}
