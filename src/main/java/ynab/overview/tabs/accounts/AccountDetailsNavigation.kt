/*
 * Builds argument-free NavDirections for the account details action, used when accounts change.
 */
package ynab.overview.tabs.accounts

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ynab.app.ViewIds

class AccountDetailsNavigation {
    companion object {
        fun accountDetailsAction(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.accountDetailsAction)
        }
    }
}
