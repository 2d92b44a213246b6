/*
 * Produces the two navigation actions leading away from the OTP-disabled screen, one toward
 * invite-code validation and one toward log-in. Callers use the companion factory, which keeps the
 * direction classes private and defaults the transition to FORWARD. The navigation controller then
 * reads actionId and arguments. Each direction packs its ScreenTransition into a Bundle under a
 * fixed literal key, and the destination must read it back with the identical string.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.ViewIdResources
import ynab.uicomponents.transitions.ScreenTransition

class AcceptInviteDirections private constructor() {
    private data class ActionOtpDisabledToLogIn(
        val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD
    ) : NavDirections {
        override val actionId: Int = ViewIdResources.actionOtpDisabledToLogIn

        override val arguments: Bundle
            get() {
            // Parcelable is checked before Serializable, so a type implementing both is stored as
            // Parcelable. If it implements neither, the bundle comes back empty and the
            // destination receives no transition.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                result.putParcelable("@string/screen_transition_argument_key",
                        this.StringScreenTransitionArgumentKey as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                result.putSerializable("@string/screen_transition_argument_key", this.StringScreenTransitionArgumentKey)
            }
            return result
            }
    }

    private data class ActionOtpDisabledToValidateInviteCode(
        val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD
    ) : NavDirections {
        override val actionId: Int = ViewIdResources.actionOtpDisabledToValidateInviteCode

        override val arguments: Bundle
            get() {
            // Same packing as the log-in action, under the same key.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                result.putParcelable("@string/screen_transition_argument_key",
                        this.StringScreenTransitionArgumentKey as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                result.putSerializable("@string/screen_transition_argument_key", this.StringScreenTransitionArgumentKey)
            }
            return result
            }
    }

    companion object ActionFactory {
        /**
         * Both factory methods return NavDirections, so callers never name the private concrete
         * classes.
         */
        fun actionToValidateInviteCode(transition: ScreenTransition =
                ScreenTransition.FORWARD): NavDirections = ActionOtpDisabledToValidateInviteCode(transition)

        fun actionToLogIn(transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections =
                ActionOtpDisabledToLogIn(transition)
    }
}
