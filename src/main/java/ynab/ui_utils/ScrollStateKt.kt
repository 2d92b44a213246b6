package ynab.ui_utils

import accessibility.getOsAccessibilitySettings
import android.content.Context
import androidx.compose.foundation.ScrollState

/**
 * Scrolls to the given [value] depending on the user accessibility preferences.
 * If the user does not have animations turned off, the view will be animated.
 * Otherwise, the scroll will be done abruptly.
 */
suspend fun ScrollState.scrollToValueAdaptive(context: Context, value: Int) {
    // Both branches suspend; animateScrollTo returns once the animation ends, scrollTo after an
    // instant jump, chosen only by isAnimatorEnabled.
    getOsAccessibilitySettings(context).run {
        if (isAnimatorEnabled) {
            animateScrollTo(value)
        } else {
            scrollTo(value)
        }
    }
}
