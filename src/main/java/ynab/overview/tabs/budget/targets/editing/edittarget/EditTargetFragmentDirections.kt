/*
 * Builds the two navigation actions that leave the edit-target screen. One goes to the behavior
 * picker and carries a Configuration; the other goes to the target-amount screen with an initial
 * amount and a request key. The companion factories return private data classes typed only as
 * NavDirections. Each action pairs a fixed destination id with a Bundle that is built anew on
 * every read of arguments. Its key names must match what the destination reads back.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.R
import ynab.overview.tabs.budget.targets.editing.selectbehavior.SelectPrinoNorFragment

/**
 * With the private constructor, the companion factories are the only usable members.
 */
public class EditTargetFragmentDirections private constructor() {
  private data class ActionEditTargetToSelectPrinoNor(
    public val configuration: SelectPrinoNorFragment.Configuration,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_editTarget_to_selectPrinoNor

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a Configuration implementing both is written with
        // putParcelable. The key "configuration" must match what
        // SelectPrinoNorFragmentArgs.fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(SelectPrinoNorFragment.Configuration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectPrinoNorFragment.Configuration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          // Reached only if Configuration implements neither interface; the
          // SelectPrinoNorFragment.Configuration shown is Parcelable, so the putParcelable branch
          // is taken.
          throw UnsupportedOperationException(SelectPrinoNorFragment.Configuration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionEditTargetToSetTargetAmount(
    public val initialAmount: Long,
    public val requestKey: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_editTarget_to_setTargetAmount

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // These key names must match the argument names the destination declares; a mismatch
        // leaves its argument missing on arrival.
        result.putLong("initialAmount", this.initialAmount)
        result.putString("requestKey", this.requestKey)
        return result
      }
  }

  public companion object {
    /**
     * Because the actions are data classes, two built with equal arguments compare equal and share
     * a hash code.
     */
    public fun actionEditTargetToSelectPrinoNor(configuration: SelectPrinoNorFragment.Configuration): NavDirections =
        ActionEditTargetToSelectPrinoNor(configuration)

    public fun actionEditTargetToSetTargetAmount(initialAmount: Long, requestKey: String): NavDirections =
        ActionEditTargetToSetTargetAmount(initialAmount, requestKey)
  }
}
