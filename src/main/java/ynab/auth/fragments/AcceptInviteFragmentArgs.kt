/*
 * Rebuilds the accept-invite screen's arguments from a navigation Bundle, reading the two keys
 * that AcceptInviteFragmentDirections.ActionAcceptInvite writes. The boolean is required, while
 * the screen transition is optional and falls back to FORWARD when its key is absent.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.uicomponents.transitions.ScreenTransition

public data class AcceptInviteFragmentArgs(
  public val useExistingAccount: Boolean,
  public val StringScreenTransitionArgumentKey: ScreenTransition,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AcceptInviteFragmentArgs {
        // The loader is set before any read so that a stored Parcelable or Serializable transition
        // can be resolved to ScreenTransition.
        bundle.setClassLoader(AcceptInviteFragmentArgs::class.java.classLoader)
        val useExistingAccount = if (bundle.containsKey("use_existing_account")) {
            bundle.getBoolean("use_existing_account")
        } else {
            throw IllegalArgumentException("Required argument \"use_existing_account\" is missing and does not have an android:defaultValue")
        }
        var transition = ScreenTransition.FORWARD
        if (bundle.containsKey("@string/screen_transition_argument_key")) {
            if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java) || Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                // A key that is present but holds null throws here instead of falling back to
                // FORWARD; only a missing key gets the default.
                transition = bundle.get("@string/screen_transition_argument_key") as ScreenTransition? ?: throw IllegalArgumentException("Argument \"@string/screen_transition_argument_key\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(ScreenTransition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        return AcceptInviteFragmentArgs(useExistingAccount, transition)
    }
  }
}
