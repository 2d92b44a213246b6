package app.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A factory responsible for generating configured Dialog.Builders
 */
object DialogBuilderFactory {
  /**
   * Create a Builder, with configuration defaults applied, using the given theme to launch with.
   */
  fun createBuilder(context: Context, overrideThemeResId: Int = 0): AlertDialog.Builder {
    val density: Float = context.resources.displayMetrics.density
    val paddingInDp = 10

    // Converts 10dp to pixels, truncating, e.g. 10 × density 2.75 = 27.5, giving 27px.
    val marginInset = (paddingInDp * density).toInt()

    // A theme id of 0 makes the builder use the context's dialog theme.
    val builder = MaterialAlertDialogBuilder(context, overrideThemeResId)
        .setBackgroundInsetStart(marginInset)
        .setBackgroundInsetEnd(marginInset)

    return builder
  }
}
