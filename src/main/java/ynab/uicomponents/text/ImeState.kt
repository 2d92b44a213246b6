/*
 * Tracks whether the soft keyboard is visible as Compose state. rememberImeState registers a
 * global layout listener on the hosting view inside a DisposableEffect. Each layout pass rereads
 * the root window insets into the remembered state. ImeListenerDisposable removes the listener
 * when the effect ends.
 */
package ynab.uicomponents.text

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@SuppressLint("ComposableNaming")
@Composable
fun rememberImeState(): State<Boolean> {
    val imeState = remember { mutableStateOf(false) }

    val view: View = LocalView.current
    // Keyed on the view, so a new host view unregisters the old listener before a fresh one is
    // registered.
    DisposableEffect(view) {
        registerImeListener(view, imeState, this)
    }

    return imeState
}

private fun registerImeListener(
    view: View,
    imeState: MutableState<Boolean>,
    disposableEffect: DisposableEffectScope
): DisposableEffectResult {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { updateImeState(view, imeState) }

    view.viewTreeObserver.addOnGlobalLayoutListener(listener)

    return ImeListenerDisposable(view, listener)
}

private fun updateImeState(view: View, imeState: MutableState<Boolean>) {
    // Yields false when the view has no root window insets, such as before attachment.
    imeState.value = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}
