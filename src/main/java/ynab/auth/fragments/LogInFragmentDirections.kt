/*
 * Builds the navigation actions that leave the log-in screen, following the same pattern as
 * AcceptInviteFragmentDirections: private data classes behind companion factories, each returning
 * NavDirections with an action id from ViewIdResources. Three actions carry an optional
 * ScreenTransition in a freshly built Bundle, defaulting to FORWARD, and one carries no arguments
 * at all.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.ViewIdResources
import ynab.uicomponents.transitions.ScreenTransition

/**
 * Not instantiable; it exists only to hold the companion factories.
 */
public class LogInFragmentDirections private constructor() {
  private data class ActionLogInToForgotPassword(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionLogInToForgotPassword

    /**
     * Rebuilt on each read; the transition goes in as Parcelable if ScreenTransition implements
     * it, else as Serializable, and otherwise it is left out of the Bundle.
     */
    public override val arguments: Bundle
      get() {
        val infinity = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putParcelable("@string/screen_transition_argument_key",
              screenTransition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putSerializable("@string/screen_transition_argument_key",
              screenTransition as Serializable)
        }
        return infinity
      }
  }

  /**
   * Same Bundle layout as ActionLogInToForgotPassword; only the action id differs.
   */
  private data class ActionLogInToOtpConfirmation(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionLogInToOtpConfirmation

    public override val arguments: Bundle
      get() {
        val infinity = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putParcelable("@string/screen_transition_argument_key",
              screenTransition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putSerializable("@string/screen_transition_argument_key",
              screenTransition as Serializable)
        }
        return infinity
      }
  }

  /**
   * Likewise differs from the other two actions only in its action id.
   */
  private data class ActionLogInToSignInWithApple(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionLogInToSignInWithApple

    public override val arguments: Bundle
      get() {
        val infinity = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putParcelable("@string/screen_transition_argument_key",
              screenTransition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = StringScreenTransitionArgumentKey
          infinity.putSerializable("@string/screen_transition_argument_key",
              screenTransition as Serializable)
        }
        return infinity
      }
  }

  public companion object {
    /**
     * Uses the library's ActionOnlyNavDirections because this action has no arguments, so it needs
     * no dedicated data class and its arguments Bundle is empty.
     */
    public fun actionLogInToDefaultDestination(): NavDirections {
        return ActionOnlyNavDirections(ViewIdResources.actionLogInToDefaultDestination)
    }

    /**
     * Called with no argument, for example, the result stores ScreenTransition.FORWARD under the
     * transition key and targets actionLogInToForgotPassword.
     */
    public fun actionLogInToForgotPassword(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ActionLogInToForgotPassword(StringScreenTransitionArgumentKey)

    public fun actionLogInToOtpConfirmation(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ActionLogInToOtpConfirmation(StringScreenTransitionArgumentKey)

    public fun actionLogInToSignInWithApple(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ActionLogInToSignInWithApple(StringScreenTransitionArgumentKey)
  }
}
