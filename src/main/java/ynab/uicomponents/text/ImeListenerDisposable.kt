/*
 * Removes a global layout listener from the view's tree observer when the owning DisposableEffect
 * is disposed.
 */
package ynab.uicomponents.text

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * A [DisposableEffectResult] that removes the registered global layout listener
 */
class ImeListenerDisposable(
        private val view: View,
        private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {

    /**
     * Compose calls this when the effect's key changes or the effect leaves composition.
     */
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

}
