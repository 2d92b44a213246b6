/*
 * Exposes the IME visibility of an Activity's window as a cold Flow. Each collection adds a
 * global-layout listener on the decor root view, emits the inset visibility on every layout pass,
 * and removes the listener when collection ends. Nothing is emitted until the first layout pass
 * after collecting starts, and distinctUntilChanged drops the repeats that frequent layout passes
 * produce.
 */
package ynab.keyboard

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class KeyboardVisibilityWatcher(private val activity: Activity) {

    private val rootView: View = activity.window.decorView.rootView

    private fun isImeVisible(): Boolean {
        // Without root insets, for example before the view is attached, the keyboard counts as
        // hidden.
        val insets = ViewCompat.getRootWindowInsets(rootView) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }

    val isVisible: Flow<Boolean>
        get() =
            callbackFlow {
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    trySend(isImeVisible())
                }

                rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

                awaitClose {
                    // Runs when the flow collector stops collecting (cancelled, scope cancelled, etc.)
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }.distinctUntilChanged()
}
