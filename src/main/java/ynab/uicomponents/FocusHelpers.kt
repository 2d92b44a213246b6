/*
 * Keeps a focused composable visible as the surrounding layout shifts. A global layout listener is
 * attached to the hosting View inside a DisposableEffect. Each time it fires, it launches
 * bringIntoView on the composition's coroutine scope, but only when the shared isFocused state is
 * true. Disposing the effect removes the listener through LayoutListenerHandle.
 */
package ynab.uicomponents

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * While [isFocused] is true, brings [bringIntoViewRequester] into view each time the layout of the
 * hosting view changes, rather than doing it immediately.
 */
@Composable
fun bringIntoViewWhenFocusedOnLayoutChange(
  isFocused: MutableState<Boolean>,
  bringIntoViewRequester: BringIntoViewRequester,
) {
  val coroutineScope = rememberCoroutineScope()
  val view = LocalView.current

  DisposableEffect(view) {
    // Returning the handle makes it the effect's dispose action, so a new view or leaving
    // composition unregisters this listener before another is added.
    val handle = attachLayoutListener(view, isFocused, coroutineScope, bringIntoViewRequester, this)
    handle
  }
}

private fun attachLayoutListener(
  view: View,
  isFocused: MutableState<Boolean>,
  coroutineScope: CoroutineScope,
  bringIntoViewRequester: BringIntoViewRequester,
  disposableEffectScope: DisposableEffectScope,
): DisposableEffectResult {
  // Fires after layout passes anywhere in the view tree, not just this composable's, so it can run
  // often.
  val listener = ViewTreeObserver.OnGlobalLayoutListener {
    launchBringIntoView(isFocused, coroutineScope, bringIntoViewRequester)
  }
  view.viewTreeObserver.addOnGlobalLayoutListener(listener)
  return LayoutListenerHandle(view, listener)
}

private fun launchBringIntoView(
  isFocused: MutableState<Boolean>,
  coroutineScope: CoroutineScope,
  bringIntoViewRequester: BringIntoViewRequester,
) {
  // The state is read when the callback runs rather than at registration, so later focus changes
  // take effect without re-registering.
  if (isFocused.value) {
    // bringIntoView suspends, so it runs in a coroutine; the remembered scope is cancelled when
    // the composable leaves composition.
    coroutineScope.launch {
      bringIntoViewRequester.bringIntoView()
    }
  }
}
