/*
 * Builds the NavDirections for the two actions that leave the reset password screen. toLogIn and
 * toOtpConfirmation each wrap a ScreenTransition, FORWARD by default, in a private data class that
 * pairs it with an action id from R.id. When navigation reads arguments, the transition goes into
 * a new Bundle under a fixed literal key, as a Parcelable or a Serializable depending on which
 * interface ScreenTransition implements. Because the constructor and both data classes are
 * private, the companion functions are the only way to get instances.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

/**
 * Never instantiated; callers use only its companion object.
 */
class ResetPasswordFragmentDirections private constructor() {
  /**
   * Equality and the hash depend only on the transition, while actionId is fixed for each class.
   */
  private data class ActionResetPasswordToLogIn(
      public val StringScreenTransitionArgumentKey: ScreenTransition =
          ScreenTransition.FORWARD
  ) : NavDirections {
    public override val actionId: Int = R.id.action_resetPassword_to_logIn

    /**
     * A getter, so each read builds a new Bundle instead of sharing one.
     */
    public override val arguments: Bundle get() {
      val __result = Bundle()
      // Checks the ScreenTransition class, not the value, so every call takes the same branch; if
      // it implements neither interface, the returned Bundle holds no arguments.
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        __result.putParcelable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        __result.putSerializable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Serializable)
      }
      return __result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      // Rejects every other type, so the two action classes never compare equal, even with the
      // same transition.
      if (other !is ActionResetPasswordToLogIn) {
        return false
      }
      if (this.StringScreenTransitionArgumentKey !=
              other.StringScreenTransitionArgumentKey) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int = StringScreenTransitionArgumentKey.hashCode()

    public override fun toString(): String =
        "ActionResetPasswordToLogIn(" +
            "StringScreenTransitionArgumentKey=" +
            StringScreenTransitionArgumentKey +
            ")"
  }

  private data class ActionResetPasswordToOtpConfirmation(
      public val StringScreenTransitionArgumentKey: ScreenTransition =
          ScreenTransition.FORWARD
  ) : NavDirections {
    /**
     * Argument handling matches ActionResetPasswordToLogIn; only the action id and the class
     * differ.
     */
    public override val actionId: Int = R.id.action_resetPassword_to_otpConfirmation

    public override val arguments: Bundle get() {
      val __result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        __result.putParcelable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        __result.putSerializable("@string/screen_transition_argument_key",
            this.StringScreenTransitionArgumentKey as Serializable)
      }
      return __result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ActionResetPasswordToOtpConfirmation) {
        return false
      }
      if (this.StringScreenTransitionArgumentKey !=
              other.StringScreenTransitionArgumentKey) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int = StringScreenTransitionArgumentKey.hashCode()

    public override fun toString(): String =
        "ActionResetPasswordToOtpConfirmation(" +
            "StringScreenTransitionArgumentKey=" +
            StringScreenTransitionArgumentKey +
            ")"
  }

  public companion object {
    /**
     * For example, toLogIn() called with no argument returns directions whose arguments hold
     * ScreenTransition.FORWARD under the screen transition key.
     */
    public fun toLogIn(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionResetPasswordToLogIn(StringScreenTransitionArgumentKey)

    public fun toOtpConfirmation(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionResetPasswordToOtpConfirmation(StringScreenTransitionArgumentKey)
  }
}
