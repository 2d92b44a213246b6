/*
 * Builds the navigation action from the move-money screen to the category chooser, carrying a
 * chooser configuration and a request key. The action class is private, so the companion factory
 * is the only way to get an instance. The navigation library then reads actionId and arguments
 * from it. Equality and hashing use both carried values.
 */
package ynab.app.movemoney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.app.ViewIds
import ynab.app.edit.CategoryChooserFragment

class MoveMoneyDirections {

  companion object {
    fun actionMoveMoneyToCategoryChooser(configuration: CategoryChooserFragment.Configuration, requestKey: String): NavDirections = ActionMoveMoneyToCategoryChooser(configuration, requestKey)
  }

  private class ActionMoveMoneyToCategoryChooser(
    private val configuration: CategoryChooserFragment.Configuration,
    private val requestKey: String
  ) : NavDirections {
    override val actionId: Int = ViewIds.actionMoveMoneyToCategoryChooser

    override val arguments: Bundle get() {
      // A new Bundle is built on each read of arguments, so changes to one result do not reach the
      // next.
      val result = Bundle()
      // The check is on the declared type: the configuration goes under key "configuration" as a
      // Parcelable if the type allows it, else as a Serializable. A type that is neither throws on
      // every read of arguments.
      if (Parcelable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration::class.java)) {
        result.putParcelable("configuration", this.configuration as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CategoryChooserFragment.Configuration::class.java)) {
        result.putSerializable("configuration", this.configuration as Serializable)
      } else {
        throw UnsupportedOperationException(CategoryChooserFragment.Configuration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("requestKey", this.requestKey)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing runtime classes makes null and instances of any other class unequal, so the cast
      // below cannot fail.
      if (javaClass != other?.javaClass) return false

      other as ActionMoveMoneyToCategoryChooser

      if (configuration != other.configuration) return false
      if (requestKey != other.requestKey) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines both fields, e.g. hashes 2 and 5 give 31*2+5 = 67, so actions differing only in
      // request key usually hash differently.
      var result = configuration.hashCode()
      result = 31 * result + requestKey.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionMoveMoneyToCategoryChooser(configuration=$configuration, requestKey=$requestKey)"
    }
  }
}
