package ynab.ui_utils

import accessibility.getOsAccessibilitySettings
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionAdaptive(position: Int) =
    context.getOsAccessibilitySettings().run {
        // Animates only when the OS accessibility settings report isEnabled; otherwise it jumps.
        if (isEnabled) {
            smoothScrollToPosition(position)
        } else {
            scrollToPosition(position)
        }
    }
