/*
 * Reads the optional viewId navigation argument out of a Bundle into an immutable args object.
 */
package ynab.focusedviews.editview

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditViewFragmentArgs(
  val viewId: String? = null,
) : NavArgs {

  companion object {
    @JvmStatic
    @Suppress("USELESS_CAST", "UNCHECKED_CAST", "DEPRECATION")
    fun fromBundle(bundle: Bundle): EditViewFragmentArgs {
      bundle.setClassLoader(EditViewFragmentArgs::class.java.classLoader)
      val viewId: String?
      if (bundle.containsKey("viewId")) {
        viewId = bundle.getString("viewId")
      } else {
        viewId = null
      }
      return EditViewFragmentArgs(viewId)
    }
  }
}
