/*
 * Builds NavDirections for actions that leave the spending breakdown. Two of the actions carry no
 * arguments. Opening a configured transactions list wraps its Configuration in a private
 * NavDirections, whose arguments getter builds a new Bundle each time it is read.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.overview.tabs.accounts.TransactionsListFragment

class SpendingBreakdownDirections {
  companion object {
    fun openTransactionsListUnconfigured(): NavDirections = ActionOnlyNavDirections(ViewIds.open_TransactionsList_unconfigured)

    fun openTransactionsList(configuration: TransactionsListFragment.Configuration): NavDirections = OpenTransactionsList(configuration)

    /** Opens the category filter of the spending breakdown. */
    fun showSpendFilterDialog(): NavDirections = ActionOnlyNavDirections(ViewIds.showSpendFilterDialog)
  }

  private data class OpenTransactionsList(
    private val configuration: TransactionsListFragment.Configuration
  ) : NavDirections {
    override val actionId: Int = ViewIds.open_TransactionsList

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the instance, so every call takes the same
        // branch. Parcelable is tried first, so a class that implements both interfaces is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
          // The value goes under the key "configuration", so whatever reads the arguments must use
          // the same key.
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          // This runs only if Configuration implements neither interface. It throws each time
          // arguments is read, not when the directions object is created.
          throw UnsupportedOperationException(TransactionsListFragment.Configuration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
