/*
 * Builds a ripple theme from one color resource, using the deprecated ripple theme API that the
 * file-level suppression allows. Both ripple color and alpha come from the library defaults, given
 * that color and whether the system is in dark mode.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.uicomponents.util

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * The class is open so that a subclass can fix one color; defaultColorRes is a color resource id,
 * resolved during composition.
 */
internal open class ColorRippleTheme(private val defaultColorRes: Int) : RippleTheme {
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
        contentColor = colorResource(defaultColorRes),
        lightTheme = !isSystemInDarkTheme(),
    )

    /**
     * Alpha uses the same color and dark-mode check, so opacity follows the system theme too.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = colorResource(defaultColorRes),
        lightTheme = !isSystemInDarkTheme(),
    )
}
