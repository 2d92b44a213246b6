/*
 * Builds the navigation actions that leave the accept-invite screen, each pairing an action id
 * from ViewIdResources with a Bundle of arguments. Callers reach them only through the companion
 * factories, which return private data classes typed as NavDirections, so two directions with
 * equal arguments compare equal. Each action stores its ScreenTransition under the key that
 * AcceptInviteFragmentArgs.fromBundle reads, and every factory defaults it to FORWARD when the
 * caller passes none.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.ViewIdResources
import ynab.uicomponents.transitions.ScreenTransition

/**
 * The private constructor allows no instances; the class only namespaces the companion factories.
 */
public class AcceptInviteFragmentDirections private constructor() {
  /**
   * The only action with a required value: useExistingAccount has no default, so callers must pass
   * it, while the factory supplies FORWARD for the transition.
   */
  private data class ActionAcceptInvite(
    public val useExistingAccount: Boolean,
    public val StringScreenTransitionArgumentKey: ScreenTransition,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionAcceptInvite

    /**
     * A getter rather than a stored value, so each access builds a fresh Bundle from the current
     * properties.
     */
    public override val arguments: Bundle
      get() {
        val infinity = Bundle()
        // Written unconditionally, matching the required key that fromBundle rejects when missing.
        infinity.putBoolean("use_existing_account", this@ActionAcceptInvite.useExistingAccount)
        // The type check tries Parcelable first and Serializable second; if ScreenTransition were
        // neither, the transition would be left out and fromBundle would read it back as FORWARD.
        if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = this@ActionAcceptInvite.StringScreenTransitionArgumentKey
          infinity.putParcelable("@string/screen_transition_argument_key",
              screenTransition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          val screenTransition = this@ActionAcceptInvite.StringScreenTransitionArgumentKey
          infinity.putSerializable("@string/screen_transition_argument_key",
              screenTransition as Serializable)
        }
        return infinity
      }
  }

  /**
   * Same shape as the three transition-only actions below it: only the action id differs, and the
   * Bundle carries just the transition key.
   */
  private data class ActionAcceptInviteToForgotPassword(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionAcceptInviteToForgotPassword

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

  private data class ActionAcceptInviteToOtpConfirmation(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionAcceptInviteToOtpConfirmation

    public override val arguments: Bundle
      get() {
        val infinity = Bundle()
        // Both branches use the same key, so the reader needs only bundle.get with a cast, as
        // fromBundle does.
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

  private data class ActionAcceptInviteToSignInWithApple(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionAcceptInviteToSignInWithApple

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

  private data class ActionAcceptInviteToValidateInviteCode(
    public val StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD,
  ) : NavDirections {
    public override val actionId: Int = ViewIdResources.actionAcceptInviteToValidateInviteCode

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
     * For example, actionAcceptInvite(true) yields a Bundle with use_existing_account = true and
     * transition FORWARD, which fromBundle turns back into AcceptInviteFragmentArgs(true,
     * FORWARD).
     */
    public fun actionAcceptInvite(useExistingAccount: Boolean,
        StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD): NavDirections = ActionAcceptInvite(useExistingAccount, StringScreenTransitionArgumentKey)

    /**
     * The remaining factories each take only an optional transition and differ solely in the
     * action id they target.
     */
    public fun actionAcceptInviteToForgotPassword(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionAcceptInviteToForgotPassword(StringScreenTransitionArgumentKey)

    public fun actionAcceptInviteToOtpConfirmation(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionAcceptInviteToOtpConfirmation(StringScreenTransitionArgumentKey)

    public fun actionAcceptInviteToSignInWithApple(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionAcceptInviteToSignInWithApple(StringScreenTransitionArgumentKey)

    public fun actionAcceptInviteToValidateInviteCode(StringScreenTransitionArgumentKey: ScreenTransition =
        ScreenTransition.FORWARD): NavDirections = ActionAcceptInviteToValidateInviteCode(StringScreenTransitionArgumentKey)
  }
}
