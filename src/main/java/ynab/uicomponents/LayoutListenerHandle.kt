/*
 * Pairs a view with its global layout listener as a DisposableEffect result, so disposing
 * unregisters that listener.
 */
package ynab.uicomponents

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

internal class LayoutListenerHandle(
  private val view: View,
  private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
  override fun dispose() {
    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
  }
}
