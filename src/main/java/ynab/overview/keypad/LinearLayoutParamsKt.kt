package ynab.overview.keypad

import android.widget.LinearLayout

/**
 * Creates a [LinearLayout.LayoutParams] with the specified [weight].
 * The original parameters are copied to preserve any existing width/height settings.
 */
fun LinearLayout.LayoutParams.applyWeight(weight: Float): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(this).apply {
        // Only the copy gets the weight; the receiver keeps its original weight.
        this.weight = weight
    }
