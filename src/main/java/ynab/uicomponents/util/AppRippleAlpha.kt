/*
 * Ripple opacities per interaction state, strongest when dragged and faintest when hovered.
 */
package ynab.uicomponents.util

import androidx.compose.material.ripple.RippleAlpha

val defaultRippleAlpha = RippleAlpha(
    pressedAlpha = 0.12f,
    focusedAlpha = 0.12f,
    draggedAlpha = 0.16f,
    hoveredAlpha = 0.08f
)
