/*
 * Provides the three navigation directions out of the otpConfirmation destination: to logIn, to
 * otpBackup and to validateInviteCode. Each is a private data class created only by its companion
 * factory. Each holds one ScreenTransition that defaults to FORWARD. When arguments are read, the
 * transition is written into a new Bundle under a fixed literal key. There is no default action
 * here, so every exit carries a transition argument.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

class OtpConfirmationDirections {
  /**
   * As a data class, equality and hashing depend only on the stored transition.
   */
  private data class ActionOtpConfirmationToLogIn(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_otpConfirmation_to_logIn

    /**
     * The getter recomputes the Bundle on every access and never caches it.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Reflection on the declared class picks the storage kind. Parcelable wins when both
      // interfaces apply, and if neither applies the method returns an empty Bundle.
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        // The destination must read the value with this same literal key text, because it is not
        // resolved as a resource.
        result.putParcelable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        result.putSerializable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Serializable)
      }
      return result
    }
  }

  /**
   * Packs its arguments the same way as ActionOtpConfirmationToLogIn; only the action id differs.
   */
  private data class ActionOtpConfirmationToOtpBackup(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_otpConfirmation_to_otpBackup

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        result.putParcelable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        result.putSerializable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Serializable)
      }
      return result
    }
  }

  /**
   * Same packing again, reporting the validateInviteCode action id.
   */
  private data class ActionOtpConfirmationToValidateInviteCode(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_otpConfirmation_to_validateInviteCode

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        result.putParcelable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        result.putSerializable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Serializable)
      }
      return result
    }
  }

  /**
   * For example, otpConfirmationToOtpBackup() gives a direction whose action id is
   * action_otpConfirmation_to_otpBackup and whose Bundle holds FORWARD.
   */
  companion object {
    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving from
     * otpConfirmation to logIn
     */
    @CheckResult
    public fun otpConfirmationToLogIn(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionOtpConfirmationToLogIn(StringScreenTransitionArgumentKey)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving from otpConfirmation to
     * otpBackup
     */
    @CheckResult
    public fun otpConfirmationToOtpBackup(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionOtpConfirmationToOtpBackup(StringScreenTransitionArgumentKey)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving from
     * otpConfirmation to validateInviteCode
     */
    @CheckResult
    public fun otpConfirmationToValidateInviteCode(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionOtpConfirmationToValidateInviteCode(StringScreenTransitionArgumentKey)
  }
}
