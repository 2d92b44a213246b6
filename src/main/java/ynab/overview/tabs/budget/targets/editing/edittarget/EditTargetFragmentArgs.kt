/*
 * Wraps the one Configuration that the edit-target screen needs and rebuilds it from a navigation
 * argument Bundle. fromBundle checks that the key is present, reads the value and rejects null, so
 * an instance built by it always holds a configuration. Equality, hashing and toString all depend
 * on that single field.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class EditTargetFragmentArgs(
  public val configuration: EditTargetFragment.Configuration,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditTargetFragmentArgs) return false
    if (this.configuration != other.configuration) return false
    return true
  }

  public override fun hashCode(): Int = this.configuration.hashCode()

  public override fun toString(): String = "EditTargetFragmentArgs(configuration=$configuration)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditTargetFragmentArgs {
      // The class loader is set before reading so the Bundle can restore Configuration, which is
      // an app class and not a framework one.
      bundle.setClassLoader(EditTargetFragmentArgs::class.java.classLoader)
      val __configuration : EditTargetFragment.Configuration?
      if (bundle.containsKey("configuration")) {
        // Both checks test the Configuration type rather than the stored value, so the result is
        // the same on every call; the throw is reached only if the type implements neither
        // interface.
        if (Parcelable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java) ||
            Serializable::class.java.isAssignableFrom(EditTargetFragment.Configuration::class.java)) {
          __configuration = bundle.get("configuration") as EditTargetFragment.Configuration?
        } else {
          throw UnsupportedOperationException(EditTargetFragment.Configuration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, apart from the missing-key case
        // below.
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return EditTargetFragmentArgs(__configuration)
    }
  }
}
