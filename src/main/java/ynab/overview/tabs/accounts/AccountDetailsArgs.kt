package ynab.overview.tabs.accounts

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The account details screen's arguments, under the keys AccountsDashboardDirections writes:
 * "accountId" (required), "accountType" (the raw account type, may be null) and "accountName".
 */
data class AccountDetailsArgs(
    val accountId: String,
    val accountTypeRaw: String?,
    val accountName: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountDetailsArgs {
            val accountId = requireNotNull(bundle.getString("accountId")) { "Required argument \"accountId\" is missing" }
            return AccountDetailsArgs(accountId, bundle.getString("accountType"), bundle.getString("accountName"))
        }
    }
}
