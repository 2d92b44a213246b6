package ynab.ui_utils

import accessibility.getOsAccessibilitySettings
import android.widget.ScrollView

fun ScrollView.scrollToAdaptive(x: Int, y: Int) =
    context.getOsAccessibilitySettings().run {
        // Animates to x, y when isEnabled; otherwise moves there at once.
        if (isEnabled) {
            smoothScrollTo(x, y)
        } else {
            scrollTo(x, y)
        }
    }
