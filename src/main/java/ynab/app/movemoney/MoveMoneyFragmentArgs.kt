/*
 * Restores the move-money screen's required configuration from a navigation Bundle and wraps it
 * with value equality. fromBundle is the entry point. A missing or null configuration raises
 * IllegalArgumentException. A type that is neither Parcelable nor Serializable raises
 * UnsupportedOperationException.
 */
package ynab.app.movemoney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class MoveMoneyFragmentArgs(
  val configuration: MoveMoneyFragment.Configuration
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as MoveMoneyFragmentArgs

    if (configuration != other.configuration) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses only the configuration's hash, matching equals, which compares only that field.
    return configuration.hashCode()
  }

  override fun toString(): String {
    return "MoveMoneyFragmentArgs(configuration=$configuration)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoveMoneyFragmentArgs {
      // The class loader is set before reading so a Parcelable or Serializable value of this app's
      // own classes can be rebuilt from the bundle.
      bundle.setClassLoader(MoveMoneyFragmentArgs::class.java.classLoader)
      val __configuration : MoveMoneyFragment.Configuration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java) ||
            Serializable::class.java.isAssignableFrom(MoveMoneyFragment.Configuration::class.java)) {
          // The cast is to the nullable type, so a stored null passes here and is rejected by the
          // check just below.
          __configuration = bundle.get("configuration") as MoveMoneyFragment.Configuration?
        } else {
          throw UnsupportedOperationException(MoveMoneyFragment.Configuration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return MoveMoneyFragmentArgs(__configuration)
    }
  }
}
