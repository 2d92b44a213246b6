package ynab.ui_utils

import accessibility.getOsAccessibilitySettings
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionAdaptive(position: Int) =
    getOsAccessibilitySettings(context).run {
        // Animates only when the OS accessibility settings report isAnimatorEnabled; otherwise it jumps.
        if (isAnimatorEnabled) {
            smoothScrollToPosition(position)
        } else {
            scrollToPosition(position)
        }
    }
