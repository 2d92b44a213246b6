/*
 * Supplies the navigation directions that leave the create-account destination: two actions that
 * carry a transition, plus a default. The two transition actions are private data classes reached
 * only through the companion factories. Each one builds its argument Bundle on demand from the
 * stored ScreenTransition. The default is a plain ActionOnlyNavDirections with no arguments.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

class CreateAccountDirections {
  /**
   * Equality covers only the transition, so directions built with the same ScreenTransition
   * compare equal no matter when they were created.
   */
  private data class ActionContinueToLogIn(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_continue_to_logIn

    override val arguments: Bundle get() {
      val result = Bundle()
      // The storage method is chosen by the ScreenTransition class itself: Parcelable first, then
      // Serializable. If the class is neither, the destination gets an empty Bundle.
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
   * Packs its arguments exactly like ActionContinueToLogIn; only the reported action id differs.
   */
  private data class ActionCreateAccountToSignInWithApple(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_createAccount_to_signInWithApple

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

  companion object {
    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving to logIn
     */
    @CheckResult
    public fun continueToLogIn(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionContinueToLogIn(StringScreenTransitionArgumentKey)

    /**
     * Unlike the other two factories, this one takes no transition, so the destination receives no
     * screen transition argument.
     */
    @CheckResult
    public fun defaultAction(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_createAccount_default)

    /**
     *
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving to SignInWithApple
     */
    @CheckResult
    public fun createAccountToSignInWithApple(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionCreateAccountToSignInWithApple(StringScreenTransitionArgumentKey)
  }
}
