/*
 * Provides a RippleTheme whose ripple colour and alpha both come from the Material defaults for
 * one fixed base colour, with the light or dark variant chosen from the system dark-theme setting
 * at composition time.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.uicomponents.util

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal open class ColorRippleTheme2(private val defaultColor: Color) : RippleTheme {
  @Composable
  override fun defaultColor(): Color {
    return RippleTheme.defaultRippleColor(defaultColor, isSystemInDarkTheme() == false)
  }

  @Composable
  override fun rippleAlpha(): RippleAlpha {
    // Uses the same light-theme flag as defaultColor so colour and alpha stay in step.
    return RippleTheme.defaultRippleAlpha(defaultColor, isSystemInDarkTheme() == false)
  }
}
