/*
 * Holds the Configuration given to the behavior picker and restores it from a navigation Bundle
 * under the key "configuration", the key EditTargetFragmentDirections writes. fromBundle throws
 * rather than returning a partial result when the key is missing or its value is null. The
 * fragment's navArgs delegate therefore gets either a full instance or an exception. Equality,
 * hash and string form come from configuration alone.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class SelectPrinoNorFragmentArgs(
  public val configuration: SelectPrinoNorFragment.Configuration,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectPrinoNorFragmentArgs) return false
    if (this.configuration != other.configuration) return false
    return true
  }

  public override fun hashCode(): Int = this.configuration.hashCode()

  public override fun toString(): String = "SelectPrinoNorFragmentArgs(configuration=$configuration)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectPrinoNorFragmentArgs {
      // Needed so the Bundle can restore the app's Parcelable Configuration class during the read
      // below.
      bundle.setClassLoader(SelectPrinoNorFragmentArgs::class.java.classLoader)
      val __configuration : SelectPrinoNorFragment.Configuration?
      if (bundle.containsKey("configuration")) {
        // This is a type-level check on Configuration, not on the stored value, so it passes or
        // fails the same way on every call.
        if (Parcelable::class.java.isAssignableFrom(SelectPrinoNorFragment.Configuration::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectPrinoNorFragment.Configuration::class.java)) {
          __configuration = bundle.get("configuration") as SelectPrinoNorFragment.Configuration?
        } else {
          throw UnsupportedOperationException(SelectPrinoNorFragment.Configuration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Guards against a present key holding null, which the non-null constructor parameter
        // cannot accept.
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return SelectPrinoNorFragmentArgs(__configuration)
    }
  }
}
