/*
 * Reads the transfer-budget screen's single required budgetId argument out of a navigation Bundle
 * into a typed NavArgs object.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class TransferBudgetFragmentArgs(
  public val budgetId: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TransferBudgetFragmentArgs {
      bundle.classLoader = TransferBudgetFragmentArgs::class.java.classLoader
      val __budgetId: String
      // A missing key and a key holding null both throw IllegalArgumentException. Only a non-null
      // string produces args, so budgetId "abc" yields TransferBudgetFragmentArgs("abc").
      if (bundle.containsKey("budgetId")) {
        __budgetId = bundle.getString("budgetId") ?:
            throw IllegalArgumentException("Argument \"budgetId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"budgetId\" is missing and does not have an android:defaultValue")
      }
      return TransferBudgetFragmentArgs(__budgetId)
    }
  }
}
