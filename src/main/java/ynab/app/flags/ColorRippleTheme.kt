/*
 * Supplies a ripple theme tinted by one fixed color, and reads whether the palette is light from
 * the current MaterialTheme colors.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.app.flags

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ColorRippleTheme(private val color: Color) : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return RippleTheme.defaultRippleColor(color, MaterialTheme.colors.isLight)
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The alpha comes from onSurface, not from the supplied color, so only the ripple hue
        // follows the constructor argument.
        return RippleTheme.defaultRippleAlpha(MaterialTheme.colors.onSurface, MaterialTheme.colors.isLight)
    }
}
