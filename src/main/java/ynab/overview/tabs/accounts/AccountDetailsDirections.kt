/*
 * Builds navigation directions out of the account details screen: one action with no arguments and
 * one that carries an account id to the edit screen. The edit action is a private NavDirections
 * whose argument bundle is rebuilt on every read and whose equality and hash rest on the account
 * id alone.
 */
package ynab.overview.tabs.accounts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.ViewIds

class AccountDetailsDirections {
    companion object {
        fun actionAccountDetails(): NavDirections = ActionOnlyNavDirections(ViewIds.action_account_details)

        fun actionToEditAccount(accountId: String): NavDirections = ActionAccountDetailsToEditAccount(accountId)
    }

    private class ActionAccountDetailsToEditAccount(private val accountId: String) : NavDirections {
        override val actionId: Int = ViewIds.action_account_details_to_edit_account

        /**
         * A new Bundle is created on each access, so a caller that changes it has no effect on
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("accountId", this.accountId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other?.javaClass != ActionAccountDetailsToEditAccount::class.java) {
                return false
            }
            other as ActionAccountDetailsToEditAccount
            if (this.accountId != other.accountId) {
                return false
            }
            return true
        }

        /**
         * Uses only accountId, matching equals, so two edit actions for the same account are equal
         * keys.
         */
        override fun hashCode(): Int = this.accountId.hashCode()

        override fun toString(): String = "ActionAccountDetailsToEditAccount(accountId=$accountId)"
    }
}
