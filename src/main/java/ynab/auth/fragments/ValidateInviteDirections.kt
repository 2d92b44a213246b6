/*
 * Builds the navigation directions used after invite validation: accept-invite, log-in and
 * select-invite-path. Each direction carries a ScreenTransition that defaults to FORWARD.
 * Accept-invite also carries whether to use an existing account. Every action class writes its
 * values into a new Bundle on each read of `arguments`. The classes compare and hash by their
 * fields, so equal arguments give equal directions.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.ViewIdResources
import ynab.uicomponents.transitions.ScreenTransition

internal class ValidateInviteDirections {
    companion object {
        /**
         * The account flag is required, while the transition is optional. The validation view
         * model passes `useExistingAccount = false` when the user must join with a new account.
         */
        fun acceptInvite(useExistingAccount: Boolean, transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ValidateAcceptInviteAction(useExistingAccount, transition)

        fun logIn(transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ValidateLogInAction(transition)

        fun selectInvitePath(transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ValidateSelectInvitePathAction(transition)
    }

    // region Actions
    private class ValidateAcceptInviteAction(
        val useExistingAccount: Boolean,
        val transition: ScreenTransition
    ) : NavDirections {
        /**
         * This id is fixed for the class; only the two constructor values vary between instances.
         */
        override val actionId = ViewIdResources.actionValidateToAcceptInvite

        override val arguments: Bundle
            get() = Bundle().apply {
                // The destination must read the literal key "use_existing_account".
                putBoolean("use_existing_account", useExistingAccount)
                // The check runs at runtime on ScreenTransition's class. Parcelable is preferred
                // if both interfaces apply. If neither applies, only the account flag is sent.
                if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    // The key is the literal string "@string/screen_transition_argument_key", not
                    // a resolved resource, and it is shared by all three actions in this file.
                    putParcelable("@string/screen_transition_argument_key", transition as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putSerializable("@string/screen_transition_argument_key", transition as Serializable)
                }
            }

        /**
         * Both fields must match. Two actions that differ only in transition are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidateAcceptInviteAction) return false

            if (useExistingAccount != other.useExistingAccount) return false
            if (transition != other.transition) return false

            return true
        }

        override fun hashCode(): Int {
            // The fields are combined as 31 * flagHash + transitionHash. For example, with the
            // flag true (Boolean hash 1231), the result is 38161 plus the transition's hash, so
            // the order of the fields affects the value.
            var result = useExistingAccount.hashCode()
            result = 31 * result + transition.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionValidateToAcceptInvite(useExistingAccount=$useExistingAccount, StringScreenTransitionArgumentKey=${transition})"
        }
    }

    /**
     * The parameter default duplicates the one in `logIn`, so constructing this class directly
     * also gives FORWARD.
     */
    private class ValidateLogInAction(
        val transition: ScreenTransition = ScreenTransition.FORWARD
    ) : NavDirections {
        /**
         * This is the destination used when the alert card's LogIn button is pressed.
         */
        override val actionId = ViewIdResources.actionValidateToLogIn

        override val arguments: Bundle
            get() = Bundle().apply {
                // This uses the same runtime interface check and fallback as the accept-invite
                // action.
                if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putParcelable("@string/screen_transition_argument_key", transition as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putSerializable("@string/screen_transition_argument_key", transition as Serializable)
                }
            }

        /**
         * Equality depends only on the transition, which is the sole field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidateLogInAction) return false

            if (transition != other.transition) return false

            return true
        }

        override fun hashCode(): Int {
            return transition.hashCode()
        }

        override fun toString(): String {
            return "ActionValidateToLogIn(StringScreenTransitionArgumentKey=${transition})"
        }
    }

    /**
     * This is the destination used when validation succeeds and the user is not forced onto a new
     * account.
     */
    private class ValidateSelectInvitePathAction(
        val transition: ScreenTransition = ScreenTransition.FORWARD
    ) : NavDirections {
        override val actionId = ViewIdResources.actionValidateToSelectInvitePath

        override val arguments: Bundle
            get() = Bundle().apply {
                // If ScreenTransition is neither Parcelable nor Serializable, this direction sends
                // an empty Bundle.
                if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putParcelable("@string/screen_transition_argument_key", transition as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putSerializable("@string/screen_transition_argument_key", transition as Serializable)
                }
            }

        /**
         * Equality depends only on the transition, matching `hashCode` below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidateSelectInvitePathAction) return false

            if (transition != other.transition) return false

            return true
        }

        override fun hashCode(): Int {
            return transition.hashCode()
        }

        override fun toString(): String {
            // The label names the argument key rather than the class name.
            return "ActionValidateToSelectInvitePath(StringScreenTransitionArgumentKey=${transition})"
        }
    }
    // endregion
}
