/*
 * Builds the navigation directions from the select-invite-path screen to accept-invite. The
 * companion factory returns a private data class implementing NavDirections, which carries the
 * action id and a Bundle with the existing-account flag and the screen transition. Equality and
 * hashing cover both arguments.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

public class SelectInvitePathDirections private constructor() {
  private data class SelectInvitePathToAcceptInviteAction(
    public val useExistingAccount: Boolean,
    public val transition: ScreenTransition
  ) : NavDirections {
    public override val actionId: Int = R.id.ActionSelectInvitePathToAcceptInvite

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of `arguments`.
        val result = Bundle()
        result.putBoolean("use_existing_account", this.useExistingAccount)
        // The runtime check picks Parcelable or Serializable for the transition. If
        // ScreenTransition is neither, the transition is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          // The key is this literal text, so the receiving screen must read the transition under
          // exactly the same string.
          result.putParcelable("@string/screen_transition_argument_key",
              this.transition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
          result.putSerializable("@string/screen_transition_argument_key",
              this.transition as Serializable)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SelectInvitePathDirections.SelectInvitePathToAcceptInviteAction) return false
      if (this.useExistingAccount != other.useExistingAccount) return false
      if (this.transition != other.transition) return false
      return true
    }

    public override fun hashCode(): Int {
      // Combines the two field hashes with the usual multiply-by-31 scheme.
      var result = this.useExistingAccount.hashCode()
      result = 31 * result + this.transition.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionSelectInvitePathToAcceptInvite(useExistingAccount=${this.useExistingAccount}, StringScreenTransitionArgumentKey=${this.transition})"
  }

  public companion object {
    /**
     * The transition defaults to FORWARD. The NavDirections return type keeps the private action
     * class hidden from callers.
     */
    public fun actionSelectInvitePathToAcceptInvite(useExistingAccount: Boolean,
        transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections =
        SelectInvitePathToAcceptInviteAction(useExistingAccount, transition)
  }
}
