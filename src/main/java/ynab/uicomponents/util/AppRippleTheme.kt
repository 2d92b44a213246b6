/*
 * Ripple theme tinting ripples with the current content color and the shared alphas; the
 * suppression allows implementing the error-level deprecated RippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.uicomponents.util

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

object AppRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = LocalContentColor.current

    @Composable
    override fun rippleAlpha() = defaultRippleAlpha
}
