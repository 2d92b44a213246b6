/*
 * Builds navigation actions from the closed-accounts screen: one carrying account id, name and
 * type strings, one carrying a LoanAccount for the loan planner. Callers can only use the
 * companion factory functions, since the constructor and both action classes are private. Each
 * read of arguments builds a fresh Bundle.
 */
package ynab.app.closedaccounts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.overview.tabs.accounts.loan.LoanAccount

class ClosedAccountsFragmentDirections private constructor() {
    private data class ActionClosedAccountsToAccountDetails(
        val accountId: String,
        val accountName: String,
        val accountType: String?
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionClosedAccountsToAccountDetails

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("accountId", this.accountId)
            // accountType may be null, and the null is stored under its key.
            result.putString("accountType", this.accountType)
            result.putString("accountName", this.accountName)

            return result
        }
    }

    private data class ActionClosedAccountsToLoanPlanner(val account: LoanAccount) :
        NavDirections {
        override val actionId: Int = ViewIds.actionClosedAccountsToLoanPlanner

        override val arguments: Bundle get() {
            val result = Bundle()
            // Checks the class rather than the instance to pick Parcelable or Serializable
            // storage; if LoanAccount implements neither, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(LoanAccount::class.java)) {
                result.putParcelable("account", this.account as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoanAccount::class.java)) {
                result.putSerializable("account", this.account as Serializable)
            } else {
                throw UnsupportedOperationException(LoanAccount::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    /**
     * Factories return the NavDirections interface, so callers never depend on the private action
     * classes.
     */
    companion object {
        fun actionClosedAccountsToAccountDetails(
            accountId: String,
            accountName: String,
            accountType: String?
        ): NavDirections =
            ActionClosedAccountsToAccountDetails(accountId, accountName, accountType)

        fun actionClosedAccountsToLoanPlanner(account: LoanAccount): NavDirections =
            ActionClosedAccountsToLoanPlanner(account)
    }
}
