/*
 * Builds the navigation directions that leave the accounts dashboard. Each companion function
 * returns a NavDirections whose actionId names the navigation action and whose arguments Bundle
 * carries the values the destination reads. The overview and list targets take no arguments and
 * use ActionOnlyNavDirections. Account details passes three strings. Loan planner and transactions
 * list each pass one object, stored as Parcelable or Serializable depending on what its class
 * implements. The private constructor and private direction classes leave the companion functions
 * as the only way to get these directions.
 */
package ynab.overview.tabs.accounts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.overview.tabs.accounts.loan.LoanAccount

class AccountsDashboardDirections private constructor() {
        /**
         * Being a data class, two directions built from equal values compare equal.
         */
        private data class ActionAccountsDashboardToAccountDetails(
                val accountId: String,
                val accountName: String,
                val accountType: String?
        ) : NavDirections {
                override val actionId: Int = ViewIds.action_account_details

                /**
                 * A new Bundle is built on each read of arguments. Its keys must match the
                 * argument names the account details destination reads, and a null accountType is
                 * stored as a null string.
                 */
                override val arguments: Bundle
                        get() = Bundle().apply {
                                this.putString("accountId", accountId)
                                this.putString("accountType", accountType)
                                this.putString("accountName", accountName)
                        }
        }

        private data class ActionAccountsDashboardToLoanPlanner(
                val account: LoanAccount
        ) : NavDirections {
                override val actionId: Int = ViewIds.action_loan_planner

                override val arguments: Bundle
                        get() {
                                val result = Bundle()
                                 // The check runs on the declared class, not the instance, so
                                 // every call takes the same branch; Parcelable wins when the
                                 // class implements both interfaces.
                                 if (Parcelable::class.java.isAssignableFrom(LoanAccount::class.java)) {
                                        result.putParcelable("account", this.account as Parcelable)
                                } else if (Serializable::class.java.isAssignableFrom(LoanAccount::class.java)) {
                                        result.putSerializable("account", this.account as Serializable)
                                } else {
                                         // Reached only when LoanAccount implements neither
                                         // interface, and then it throws on every read of
                                         // arguments rather than when the direction is built.
                                         throw UnsupportedOperationException(
                                                LoanAccount::class.java.name + " must implement Parcelable or " +
                                                        "Serializable or must be an Enum.")
                                }
                                return result
                        }
        }

        private data class ActionAccountsDashboardToTxnsList(
                val configuration: TransactionsListFragment.Configuration
        ) : NavDirections {
                override val actionId: Int = ViewIds.action_txns_list

                override val arguments: Bundle
                        get() {
                                val result = Bundle()
                                 // Follows the loan planner pattern under the key configuration,
                                 // which TransactionsListFragmentArgs reads back.
                                 if (Parcelable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                                        result.putParcelable("configuration",
                                                this.configuration as Parcelable)
                                } else if (Serializable::class.java.isAssignableFrom(TransactionsListFragment.Configuration::class.java)) {
                                        result.putSerializable("configuration",
                                                this.configuration as Serializable)
                                } else {
                                         throw UnsupportedOperationException(
                                                TransactionsListFragment.Configuration::class.java.name + " must implement " +
                                                        "Parcelable or Serializable or must be an Enum.")
                                }
                                return result
                        }
        }

        companion object {
               /**
                * Hands its three values straight to the private data class; accountType may be
                * null.
                */
               fun actionAccountDetails(
                        accountId: String,
                        accountName: String,
                        accountType: String?
                ) : NavDirections =
                        ActionAccountsDashboardToAccountDetails(accountId, accountName, accountType)

          /**
           * Carries no arguments, so only the action id travels.
           */
          fun actionToAccountsOverview(): NavDirections =
                        ActionOnlyNavDirections(ViewIds.action_to_accounts_overview)

          fun actionToAccountsList(): NavDirections =
                        ActionOnlyNavDirections(ViewIds.action_to_accounts_list)

          /**
           * The account is only stored here; the Parcelable or Serializable check happens later,
           * when arguments is read.
           */
          fun actionLoanPlanner(account: LoanAccount): NavDirections =
                        ActionAccountsDashboardToLoanPlanner(account)

          fun actionTxnsList(configuration: TransactionsListFragment.Configuration): NavDirections =
                        ActionAccountsDashboardToTxnsList(configuration)
        }
}
