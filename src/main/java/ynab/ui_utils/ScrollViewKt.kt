package ynab.ui_utils

import accessibility.getOsAccessibilitySettings
import android.widget.ScrollView

fun ScrollView.scrollToAdaptive(x: Int, y: Int) =
    getOsAccessibilitySettings(context).run {
        // Animates to x, y when isAnimatorEnabled; otherwise moves there at once.
        if (isAnimatorEnabled) {
            smoothScrollTo(x, y)
        } else {
            scrollTo(x, y)
        }
    }
