/*
 * Converts the sheet's single required argument, the starting KusMLLChild, to and from a Bundle or
 * a SavedStateHandle under the key "mll_child". The writers check at runtime, through reflection
 * on the class, whether KusMLLChild is Parcelable or Serializable, and store it in that form. The
 * readers accept either form and cast it back. A missing key or a null value is rejected with
 * IllegalArgumentException. If the class implements neither interface, both writing and reading
 * throw UnsupportedOperationException.
 */
package com.dranebex.ui.ui.chat.mll

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.dranebex.core.models.chat.KusMLLChild
import java.io.Serializable

data class KusMLLBottomSheetArgs(
  val mllChild: KusMLLChild
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class implementing both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
      result.putParcelable("mll_child", this.mllChild as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
      result.putSerializable("mll_child", this.mllChild as Serializable)
    } else {
      throw UnsupportedOperationException(KusMLLChild::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same Parcelable-then-Serializable order as toBundle.
    if (Parcelable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
      result.set("mll_child", this.mllChild as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
      result.set("mll_child", this.mllChild as Serializable)
    } else {
      throw UnsupportedOperationException(KusMLLChild::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): KusMLLBottomSheetArgs {
      // The class loader is set so that a stored Parcelable can be unmarshalled with this app's
      // classes.
      bundle.classLoader = KusMLLBottomSheetArgs::class.java.classLoader
      val __mllChild : KusMLLChild?
      if (bundle.containsKey("mll_child")) {
        if (Parcelable::class.java.isAssignableFrom(KusMLLChild::class.java) ||
            Serializable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
          // bundle.get returns the value whichever way it was stored, so one cast covers both
          // forms.
          __mllChild = bundle.get("mll_child") as KusMLLChild?
        } else {
          throw UnsupportedOperationException(KusMLLChild::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key is present but holds null, which the non-null field cannot accept.
        if (__mllChild == null) {
          throw IllegalArgumentException("Argument \"mll_child\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so an absent key always throws.
        throw IllegalArgumentException("Required argument \"mll_child\" is missing and does not have an android:defaultValue")
      }
      return KusMLLBottomSheetArgs(__mllChild)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KusMLLBottomSheetArgs {
      val __mllChild : KusMLLChild?
      if (savedStateHandle.contains("mll_child")) {
        if (Parcelable::class.java.isAssignableFrom(KusMLLChild::class.java) ||
            Serializable::class.java.isAssignableFrom(KusMLLChild::class.java)) {
          // A value of another type stored under this key would fail at this cast.
          __mllChild = savedStateHandle.get<KusMLLChild?>("mll_child")
        } else {
          throw UnsupportedOperationException(KusMLLChild::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mllChild == null) {
          throw IllegalArgumentException("Argument \"mll_child\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mll_child\" is missing and does not have an android:defaultValue")
      }
      return KusMLLBottomSheetArgs(__mllChild)
    }
  }
}
