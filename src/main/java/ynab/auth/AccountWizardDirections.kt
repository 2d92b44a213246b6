/*
 * Builds navigation directions from the account wizard into account creation. One route takes a
 * screen transition and packs it into the argument Bundle. The other is a bare action with no
 * arguments.
 */
package ynab.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.uicomponents.transitions.ScreenTransition

class AccountWizardDirections {

    companion object {
        /**
         * The transition defaults to FORWARD, so callers that pass nothing get a forward
         * animation.
         */
        fun toCreateAccount(
            StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
        ): NavDirections = ActionCategoryWizardToCreateAccount(StringScreenTransitionArgumentKey)

        fun toCreateAccountWithDefaults(): NavDirections =
            ActionOnlyNavDirections(AccountsAction.ACTION_TO_CREATE_ACCOUNT_WITH_DEFAULTS)
    }

    private data class ActionCategoryWizardToCreateAccount(
        val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
    ) : NavDirections {
        override val actionId = AccountsAction.ACTION_TO_CREATE_ACCOUNT

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle is chosen by the type of ScreenTransition: Parcelable if it
                // implements it, else Serializable. If it implements neither, the Bundle is
                // returned empty. The key is the literal text shown, so readers must look it up by
                // that exact string.
                if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    result.putParcelable(
                        "@string/screen_transition_argument_key",
                        this.StringScreenTransitionArgumentKey as Parcelable,
                    )
                } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    result.putSerializable(
                        "@string/screen_transition_argument_key",
                        this.StringScreenTransitionArgumentKey as Serializable,
                    )
                }
                return result
            }
    }
}
