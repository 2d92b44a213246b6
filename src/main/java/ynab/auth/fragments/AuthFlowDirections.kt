/*
 * Builds the NavDirections for the auth flow graph. Callers can only get them through the
 * companion factories, because the action classes are private. Each action pairs a fixed R.id
 * action with a ScreenTransition argument. When the navigation controller reads arguments, the
 * action packs its transition into a new Bundle and picks Parcelable or Serializable storage by
 * reflection. defaultAction is the exception and carries no arguments.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

class AuthFlowDirections {
  /**
   * As a data class, two ActionLogIn values holding the same transition are equal and hash alike.
   * The constructor parameter is also the property read when the Bundle is built.
   */
  private data class ActionLogIn(val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD) :
      NavDirections {
    override val actionId: Int = R.id.action_logIn

    /**
     * This is a getter, not a stored value, so every read builds a new Bundle. Changes made to one
     * returned Bundle are not seen by the next read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check tests the ScreenTransition class, not this instance. Parcelable is tried first,
      // so a type implementing both is stored as a Parcelable. A type implementing neither leaves
      // the Bundle empty.
      if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
        // The key is this exact literal text, not a resolved resource string, so the destination
        // must read with the same text to find the value.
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
   * Packs its arguments exactly like ActionLogIn; only the reported action id differs.
   */
  private data class ActionValidateInviteCode(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_validateInviteCode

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
   * Same argument packing again, reporting the reset-password action id.
   */
  private data class ActionResetPassword(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_resetPassword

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
   * Same argument packing again, reporting the testOtp action id.
   */
  private data class ActionTestOtp(val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD) :
      NavDirections {
    override val actionId: Int = R.id.action_testOtp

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
   * Each transition-taking factory below defaults to FORWARD, so logIn() and
   * logIn(ScreenTransition.FORWARD) return equal directions.
   */
  companion object {
    /**
     * CheckResult lets lint flag calls whose returned direction is thrown away. defaultAction
     * takes no transition, so its arguments are an empty Bundle.
     */
    @CheckResult
    public fun defaultAction(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.default_action)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used for this action
     */
    @CheckResult
    public fun logIn(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections =
        ActionLogIn(StringScreenTransitionArgumentKey)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used for this action
     */
    @CheckResult
    public fun validateInviteCode(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionValidateInviteCode(StringScreenTransitionArgumentKey)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used for this action
     */
    @CheckResult
    public fun resetPassword(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections
        = ActionResetPassword(StringScreenTransitionArgumentKey)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used for this action
     */
    @CheckResult
    public fun testOtp(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections =
        ActionTestOtp(StringScreenTransitionArgumentKey)
  }
}
