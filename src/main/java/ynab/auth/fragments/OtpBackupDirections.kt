/*
 * Provides one navigation direction for the otpBackup-to-otpDisabled action, built through the
 * companion factory. It holds a ScreenTransition and writes it into a new Bundle each time its
 * arguments are read.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.R
import ynab.uicomponents.transitions.ScreenTransition

class OtpBackupDirections {
  private data class ActionOtpBackupToOtpDisabled(val StringScreenTransitionArgumentKey: ScreenTransition =
      ScreenTransition.FORWARD) : NavDirections {
    override val actionId: Int = R.id.action_otpBackup_to_otpDisabled

    override val arguments: Bundle get() {
      val result = Bundle()
      // Calling otpBackupToOtpDisabled() with no argument stores FORWARD under the literal key. A
      // ScreenTransition type that is neither Parcelable nor Serializable leaves the Bundle empty.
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
     * @param StringScreenTransitionArgumentKey Screen transition to be used when moving from otpBackup to otpDisabled
     */
    @CheckResult
    public fun otpBackupToOtpDisabled(StringScreenTransitionArgumentKey: ScreenTransition = ScreenTransition.FORWARD):
        NavDirections = ActionOtpBackupToOtpDisabled(StringScreenTransitionArgumentKey)
  }
}
