/*
 * Reads the transactions list's one required argument, a Configuration, back out of a Bundle or a
 * SavedStateHandle. Both readers take the same steps: check that the key is present, check that
 * the class is Parcelable or Serializable, cast the stored value, then reject null. A problem
 * raises IllegalArgumentException or UnsupportedOperationException instead of yielding a result.
 * The key matches the one AccountsDashboardDirections writes for the transactions list action.
 */
package ynab.overview.tabs.accounts

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TransactionsListFragmentArgs(
        val configuration: TransactionsListFragment.Configuration
) : NavArgs {

        companion object {
                @JvmStatic
                fun fromBundle(bundle: Bundle): TransactionsListFragmentArgs {
                        // Sets the class loader before reading so the Bundle can rebuild a
                        // Configuration when it unparcels its contents.
                        bundle.classLoader = TransactionsListFragmentArgs::class.java.classLoader
                        val __configuration : TransactionsListFragment.Configuration?
                        if (bundle.containsKey("configuration")) {
                                // This depends only on the declared class, so it gives the same
                                // answer on every call and never looks at the stored value.
                                if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java) ||
                                    Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                                        // A stored value of another type fails this cast with
                                        // ClassCastException, while a stored null passes through
                                        // to the null check below.
                                        __configuration =
                                                bundle.get("configuration") as TransactionsListFragment.Configuration?
                                } else {
                                        throw UnsupportedOperationException(
                                                TransactionsListFragment.Configuration::class.java.name + " must implement " +
                                                        "Parcelable or Serializable or must be an Enum.")
                                }
                                if (__configuration == null) {
                                        throw IllegalArgumentException("Argument " + "\"configuration\" is marked as non-null but was passed a null value.")
                                }
                        } else {
                                // A missing key and a null value both throw, since the argument
                                // has no default to fall back on.
                                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
                        }
                        return TransactionsListFragmentArgs(__configuration)
                }

                /**
                 * Mirrors fromBundle step for step, minus the class loader setup; without
                 * JvmStatic, Java callers reach it through Companion.
                 */
                fun fromSavedStateHandle( savedStateHandle: SavedStateHandle): TransactionsListFragmentArgs {
                        val __configuration : TransactionsListFragment.Configuration?
                        if (savedStateHandle.contains("configuration")) {
                                if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java) ||
                                    Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                                        // The cast fails on a value of the wrong type and lets
                                        // null through to the next check.
                                        __configuration =
                                                savedStateHandle["configuration"] as TransactionsListFragment.Configuration?
                                } else {
                                        throw UnsupportedOperationException(
                                                TransactionsListFragment.Configuration::class.java.name + " must implement " +
                                                        "Parcelable or Serializable or must be an Enum.")
                                }
                                if (__configuration == null) {
                                        throw IllegalArgumentException("Argument " + "\"configuration\" is marked as non-null but was passed a null value")
                                }
                        } else {
                                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
                        }
                        return TransactionsListFragmentArgs(__configuration)
                }
        }
}
