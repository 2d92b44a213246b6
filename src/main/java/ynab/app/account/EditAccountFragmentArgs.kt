package ynab.app.account

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The edit-account screen's navigation argument: the account to edit, under the key the
 * directions to it write.
 */
data class EditAccountFragmentArgs(val accountId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditAccountFragmentArgs =
            EditAccountFragmentArgs(requireNotNull(bundle.getString("accountId")) { "accountId is missing" })
    }
}
